/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class PolygonN extends Geometry {

	private Ring[] rings;

	public Ring[] getRings() { return rings; }
	public void setRings(Ring[] rings) { this.rings = rings; }
}
