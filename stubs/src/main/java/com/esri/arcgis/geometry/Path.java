/* Stand-in: plain in-memory replacement for the outside GIS server's path (a part of a polyline); written from this project's callers. */
package com.esri.arcgis.geometry;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;

/**
 * A connected sequence of vertices; as a part of a polyline it is a live view of that part.
 */
public class Path extends PointsGeometry {

	private static final long serialVersionUID = 1L;

	public static String getClsid() {
		return Path.class.getName();
	}

	/** An empty path, to be filled and added to a shape as a part. */
	public Path() {
		this(new ArrayList<Point>());
	}

	Path(List<Point> part) {
		parts.add(part);
	}

	public int getGeometryType() {
		return esriGeometryType.esriGeometryPath;
	}

	@Override
	public Path copy() {
		Path p = new Path(copy(parts.get(0)));
		p.setSpatialReferenceByRef(getSpatialReference());
		return p;
	}

	@Override
	Geometry toJts() {
		Coordinate[] c = coords(parts.get(0), false);
		return c.length < 2 ? GF.createLineString() : GF.createLineString(c);
	}
}
