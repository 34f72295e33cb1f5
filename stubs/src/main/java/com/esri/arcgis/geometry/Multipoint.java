/* Stand-in: plain in-memory replacement for the outside GIS server's multipoint; written from this project's callers. */
package com.esri.arcgis.geometry;

import java.util.List;

import org.locationtech.jts.geom.Geometry;

/**
 * A set of points (one part).
 */
public class Multipoint extends PointsGeometry {

	private static final long serialVersionUID = 1L;

	public static String getClsid() {
		return Multipoint.class.getName();
	}

	public int getGeometryType() {
		return esriGeometryType.esriGeometryMultipoint;
	}

	@Override
	public Multipoint copy() {
		Multipoint m = new Multipoint();
		m.copyParts(this);
		return m;
	}

	@Override
	Geometry toJts() {
		java.util.ArrayList<Point> all = new java.util.ArrayList<Point>();
		for (List<Point> part : parts) {
			all.addAll(part);
		}
		return GF.createMultiPointFromCoords(coords(all, false));
	}
}
