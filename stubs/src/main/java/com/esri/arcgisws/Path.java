/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

/** One connected part of a polyline. */
public class Path implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private Point[] pointArray;

	public Point[] getPointArray() { return pointArray; }
	public void setPointArray(Point[] pointArray) { this.pointArray = pointArray; }
}
