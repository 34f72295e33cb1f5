/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

/** One connected part of a polyline. */
public class Path implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private Point[] points;

	public Point[] getPoints() { return points; }
	public void setPoints(Point[] points) { this.points = points; }
}
