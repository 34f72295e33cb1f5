/* Stand-in: plain in-memory replacement for the outside GIS server's point; written from this project's callers. */
package com.esri.arcgis.geometry;

import com.esri.arcgis.interop.AutomationException;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.operation.overlayng.OverlayNG;
import org.locationtech.jts.operation.overlayng.OverlayNGRobust;

/**
 * A point.
 */
public class Point extends BaseGeometry implements IPoint, IHitTest, ITopologicalOperator2 {

	private static final long serialVersionUID = 1L;

	double x;

	double y;

	private boolean empty = true;

	public Point() {
	}

	Point(double x, double y) {
		putCoords(x, y);
	}

	public static String getClsid() {
		return Point.class.getName();
	}

	public int getGeometryType() {
		return esriGeometryType.esriGeometryPoint;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public void setX(double x) {
		this.x = x;
		empty = false;
	}

	public void setY(double y) {
		this.y = y;
		empty = false;
	}

	public void putCoords(double x, double y) {
		this.x = x;
		this.y = y;
		empty = false;
	}

	@Override
	public Point copy() {
		Point p = withSr(new Point());
		p.x = x;
		p.y = y;
		p.empty = empty;
		return p;
	}

	@Override
	Geometry toJts() {
		return empty ? GF.createPoint() : GF.createPoint(new Coordinate(x, y));
	}

	double distance(IPoint p) throws AutomationException {
		try {
			return Math.hypot(p.getX() - x, p.getY() - y);
		} catch (java.io.IOException e) {
			throw error(e.toString());
		}
	}

	/** Any part flag hits the point itself. */
	public boolean hitTest(IPoint queryPoint, double searchRadius, int geometryPart, IPoint hitPoint, double[] hitDistance,
			int[] hitPartIndex, int[] hitSegmentIndex, boolean[] rightSide) throws java.io.IOException {
		double d = distance(queryPoint);
		if (empty || geometryPart == 0 || d > searchRadius) {
			return false;
		}
		hitPoint.putCoords(x, y);
		hitPoint.setSpatialReferenceByRef(getSpatialReference());
		hitDistance[0] = d;
		hitPartIndex[0] = 0;
		hitSegmentIndex[0] = 0;
		rightSide[0] = false;
		return true;
	}

	/**
	 * The flag is ignored in this stub, unlike ArcObjects, which records it as the geometry's
	 * known-simple state.
	 */
	public void setIsKnownSimple(boolean knownSimple) {
	}

	public void simplify() {
	}

	public IGeometry union(IGeometry other) {
		return fromJts(OverlayNGRobust.overlay(toJts(), jts(other), OverlayNG.UNION));
	}

	@Override
	public String toString() {
		return "POINT (" + x + " " + y + ")";
	}
}
