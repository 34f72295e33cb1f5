/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class PolylineN extends Geometry {

	private Path[] pathArray;

	public Path[] getPathArray() { return pathArray; }
	public void setPathArray(Path[] pathArray) { this.pathArray = pathArray; }
}
