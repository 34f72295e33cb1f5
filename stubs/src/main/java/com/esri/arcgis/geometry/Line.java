/* Stand-in: plain in-memory replacement for the outside GIS server's line segment; written from this project's callers. */
package com.esri.arcgis.geometry;

import java.io.IOException;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;

/**
 * A straight segment between two points.
 */
public class Line extends BaseGeometry implements ILine {

	private static final long serialVersionUID = 1L;

	private Point from;

	private Point to;

	/**
	 * Gives the Java class name as the class id for ServerContext.createObject, where ArcObjects
	 * gives a GUID string.
	 */
	public static String getClsid() {
		return Line.class.getName();
	}

	public int getGeometryType() {
		return esriGeometryType.esriGeometryLine;
	}

	public void putCoords(IPoint from, IPoint to) throws IOException {
		this.from = new Point(from.getX(), from.getY());
		this.to = new Point(to.getX(), to.getY());
	}

	public IPoint getFromPoint() {
		return from == null ? null : withSr(from.copy());
	}

	public IPoint getToPoint() {
		return to == null ? null : withSr(to.copy());
	}

	@Override
	public Line copy() {
		Line l = withSr(new Line());
		l.from = from == null ? null : from.copy();
		l.to = to == null ? null : to.copy();
		return l;
	}

	@Override
	Geometry toJts() {
		return from == null ? GF.createLineString()
				: GF.createLineString(new Coordinate[] { new Coordinate(from.x, from.y), new Coordinate(to.x, to.y) });
	}
}
