/* Stand-in: plain in-memory replacement for the outside GIS server's polygon; written from this project's callers. */
package com.esri.arcgis.geometry;

import java.util.List;

import org.locationtech.jts.geom.Geometry;

/**
 * A shape of one or more rings; a ring inside another is a hole.
 */
public class Polygon extends PointsGeometry implements IPolygon, IGeometryCollection {

	private static final long serialVersionUID = 1L;

	public static String getClsid() {
		return Polygon.class.getName();
	}

	@Override
	boolean rings() {
		return true;
	}

	public int getGeometryType() {
		return esriGeometryType.esriGeometryPolygon;
	}

	public boolean isClosed() {
		for (List<Point> part : parts) {
			if (!closed(part)) {
				return false;
			}
		}
		return true;
	}

	public void close() {
		for (List<Point> part : parts) {
			if (!part.isEmpty() && !closed(part)) {
				part.add(part.get(0).copy());
			}
		}
	}

	public IGeometry getGeometry(int index) {
		return withSr(new Ring(parts.get(index)));
	}

	@Override
	public Polygon copy() {
		Polygon p = new Polygon();
		p.copyParts(this);
		return p;
	}

	@Override
	Geometry toJts() {
		return polygons(parts);
	}
}
