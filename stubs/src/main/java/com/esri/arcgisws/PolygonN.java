/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class PolygonN extends Geometry {

	private Ring[] ringArray;

	public Ring[] getRingArray() { return ringArray; }
	public void setRingArray(Ring[] ringArray) { this.ringArray = ringArray; }
}
