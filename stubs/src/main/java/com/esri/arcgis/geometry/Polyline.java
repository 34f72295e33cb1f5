/* Stand-in: plain in-memory replacement for the outside GIS server's polyline; written from this project's callers. */
package com.esri.arcgis.geometry;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;

/**
 * A shape of one or more paths.
 */
public class Polyline extends PointsGeometry implements IPolyline, IGeometryCollection {

	private static final long serialVersionUID = 1L;

	public static String getClsid() {
		return Polyline.class.getName();
	}

	public int getGeometryType() {
		return esriGeometryType.esriGeometryPolyline;
	}

	public IGeometry getGeometry(int index) {
		return withSr(new Path(parts.get(index)));
	}

	@Override
	public Polyline copy() {
		Polyline p = new Polyline();
		p.copyParts(this);
		return p;
	}

	@Override
	Geometry toJts() {
		List<LineString> lines = new ArrayList<LineString>();
		for (List<Point> part : parts) {
			Coordinate[] c = coords(part, false);
			if (c.length >= 2) {
				lines.add(GF.createLineString(c));
			}
		}
		return GF.createMultiLineString(lines.toArray(new LineString[lines.size()]));
	}
}
