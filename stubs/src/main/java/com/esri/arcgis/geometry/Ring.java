/* Stand-in: plain in-memory replacement for the outside GIS server's ring (a part of a polygon); written from this project's callers. */
package com.esri.arcgis.geometry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.locationtech.jts.geom.Geometry;

/**
 * A closed sequence of vertices; as a part of a polygon it is a live view of that part.
 */
public class Ring extends PointsGeometry {

	private static final long serialVersionUID = 1L;

	public static String getClsid() {
		return Ring.class.getName();
	}

	/** An empty ring, to be filled and added to a shape as a part. */
	public Ring() {
		this(new ArrayList<Point>());
	}

	Ring(List<Point> part) {
		parts.add(part);
	}

	@Override
	boolean rings() {
		return true;
	}

	public int getGeometryType() {
		return esriGeometryType.esriGeometryRing;
	}

	@Override
	public Ring copy() {
		Ring r = new Ring(copy(parts.get(0)));
		r.setSpatialReferenceByRef(getSpatialReference());
		return r;
	}

	@Override
	Geometry toJts() {
		return polygons(Collections.singletonList(parts.get(0)));
	}
}
