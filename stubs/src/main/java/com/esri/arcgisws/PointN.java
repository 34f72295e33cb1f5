/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

/** A point; of the constructor's measure, height, id and spatial reference, callers pass null. */
public class PointN extends Point {

	private double x;
	private double y;

	public PointN(double x, double y, Double m, Double z, Integer id, SpatialReference spatialReference) {
		this.x = x;
		this.y = y;
	}

	public double getX() { return x; }
	public double getY() { return y; }
}
