/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class EnvelopeN extends Envelope {

	private double xMin;
	private double yMin;
	private double xMax;
	private double yMax;
	private SpatialReference spatialReference;

	public EnvelopeN() {
	}

	public EnvelopeN(double xMin, double yMin, double xMax, double yMax) {
		this.xMin = xMin;
		this.yMin = yMin;
		this.xMax = xMax;
		this.yMax = yMax;
	}

	public double getXMin() { return xMin; }
	public void setXMin(double xMin) { this.xMin = xMin; }

	public double getYMin() { return yMin; }
	public void setYMin(double yMin) { this.yMin = yMin; }

	public double getXMax() { return xMax; }
	public void setXMax(double xMax) { this.xMax = xMax; }

	public double getYMax() { return yMax; }
	public void setYMax(double yMax) { this.yMax = yMax; }

	public SpatialReference getSpatialReference() { return spatialReference; }
	public void setSpatialReference(SpatialReference spatialReference) { this.spatialReference = spatialReference; }
}
