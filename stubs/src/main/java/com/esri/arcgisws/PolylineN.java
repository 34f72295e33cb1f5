/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class PolylineN extends Geometry {

	private Path[] paths;

	public Path[] getPaths() { return paths; }
	public void setPaths(Path[] paths) { this.paths = paths; }
}
