/* Stand-in: plain in-memory replacement for the outside GIS server's envelope; written from this project's callers. */
package com.esri.arcgis.geometry;

import org.locationtech.jts.geom.Geometry;

/**
 * An axis-parallel rectangle.
 */
public class Envelope extends BaseGeometry implements IEnvelope {

	private static final long serialVersionUID = 1L;

	private double xMin, yMin, xMax, yMax;

	private boolean empty = true;

	/**
	 * Returns the Java class name, which this stub's ServerContext.createObject takes as the class
	 * id, unlike ArcObjects, whose class ids are GUID strings.
	 */
	public static String getClsid() {
		return Envelope.class.getName();
	}

	public int getGeometryType() {
		return esriGeometryType.esriGeometryEnvelope;
	}

	public void putCoords(double xMin, double yMin, double xMax, double yMax) {
		this.xMin = Math.min(xMin, xMax);
		this.xMax = Math.max(xMin, xMax);
		this.yMin = Math.min(yMin, yMax);
		this.yMax = Math.max(yMin, yMax);
		empty = false;
	}

	public double getXMin() {
		return xMin;
	}

	public double getYMin() {
		return yMin;
	}

	public double getXMax() {
		return xMax;
	}

	public double getYMax() {
		return yMax;
	}

	public void setXMin(double v) {
		xMin = v;
		empty = false;
	}

	public void setYMin(double v) {
		yMin = v;
		empty = false;
	}

	public void setXMax(double v) {
		xMax = v;
		empty = false;
	}

	public void setYMax(double v) {
		yMax = v;
		empty = false;
	}

	public double getWidth() {
		return xMax - xMin;
	}

	@Override
	public Envelope copy() {
		Envelope e = withSr(new Envelope());
		e.xMin = xMin;
		e.yMin = yMin;
		e.xMax = xMax;
		e.yMax = yMax;
		e.empty = empty;
		return e;
	}

	@Override
	Geometry toJts() {
		return empty ? GF.createPolygon() : GF.toGeometry(new org.locationtech.jts.geom.Envelope(xMin, xMax, yMin, yMax));
	}
}
