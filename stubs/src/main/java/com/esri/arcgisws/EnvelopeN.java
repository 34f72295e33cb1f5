/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class EnvelopeN extends Envelope {

	private double xMin;
	private double yMin;
	private double xMax;
	private double yMax;
	private SpatialReference spatialReference;

	public EnvelopeN(double xMin, double yMin, double xMax, double yMax) {
		this.xMin = xMin;
		this.yMin = yMin;
		this.xMax = xMax;
		this.yMax = yMax;
	}

	public double getXMin() { return xMin; }
	public double getYMin() { return yMin; }
	public double getXMax() { return xMax; }
	public double getYMax() { return yMax; }
	public SpatialReference getSpatialReference() { return spatialReference; }
}
