/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class PointN extends Point {

	private double x;
	private double y;
	private Double m;
	private Double z;
	private Integer id;
	private SpatialReference spatialReference;

	public PointN() {
	}

	public PointN(double x, double y, Double m, Double z, Integer id, SpatialReference spatialReference) {
		this.x = x;
		this.y = y;
		this.m = m;
		this.z = z;
		this.id = id;
		this.spatialReference = spatialReference;
	}

	public double getX() { return x; }
	public void setX(double x) { this.x = x; }

	public double getY() { return y; }
	public void setY(double y) { this.y = y; }

	public Double getM() { return m; }
	public void setM(Double m) { this.m = m; }

	public Double getZ() { return z; }
	public void setZ(Double z) { this.z = z; }

	public Integer getID() { return id; }
	public void setID(Integer id) { this.id = id; }

	public SpatialReference getSpatialReference() { return spatialReference; }
	public void setSpatialReference(SpatialReference spatialReference) { this.spatialReference = spatialReference; }
}
