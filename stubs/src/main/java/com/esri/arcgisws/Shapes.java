/* Stand-in: geometry helpers of the in-process GIS server stand-in (LocalGISServer), on java.awt.geom; written from this project's callers. */
package com.esri.arcgisws;

import java.awt.BasicStroke;
import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.Collection;

/** Parses, measures and compares the server's geometries. */
final class Shapes {

	/** Half the width, in map units, that points and lines get when they are compared. */
	static final double TOLERANCE = 0.5;

	private Shapes() {
	}

	/** "x y,x y;x y,..." as a point, a polyline of paths or a polygon of rings. */
	static Geometry parse(EsriGeometryType type, String text) {
		String[] parts = text.split(";");
		Point[][] points = new Point[parts.length][];
		for (int p = 0; p < parts.length; p++) {
			String[] xy = parts[p].split(",");
			points[p] = new Point[xy.length];
			for (int i = 0; i < xy.length; i++) {
				String[] c = xy[i].trim().split("\\s+");
				points[p][i] = new PointN(Double.parseDouble(c[0]), Double.parseDouble(c[1]), null, null, null, null);
			}
		}
		if (type == EsriGeometryType.esriGeometryPoint)
			return points[0][0];
		if (type == EsriGeometryType.esriGeometryPolyline)
			return polyline(points);
		Ring[] rings = new Ring[points.length];
		for (int p = 0; p < points.length; p++) {
			rings[p] = new Ring();
			rings[p].setPoints(points[p]);
		}
		PolygonN polygon = new PolygonN();
		polygon.setRings(rings);
		return polygon;
	}

	static PolylineN polyline(Point[][] points) {
		Path[] paths = new Path[points.length];
		for (int p = 0; p < points.length; p++) {
			paths[p] = new Path();
			paths[p].setPoints(points[p]);
		}
		PolylineN line = new PolylineN();
		line.setPaths(paths);
		return line;
	}

	/** The outline of a geometry; a point is a single move. */
	static Path2D path(Geometry g) {
		Path2D.Double path = new Path2D.Double(Path2D.WIND_EVEN_ODD);
		if (g instanceof PointN) {
			path.moveTo(((PointN) g).getX(), ((PointN) g).getY());
		} else if (g instanceof EnvelopeN) {
			EnvelopeN e = (EnvelopeN) g;
			path.append(new Rectangle2D.Double(e.getXMin(), e.getYMin(), e.getXMax() - e.getXMin(), e.getYMax() - e.getYMin()), false);
		} else if (g instanceof PolylineN) {
			for (Path p : ((PolylineN) g).getPaths())
				append(path, p.getPoints(), false);
		} else if (g instanceof PolygonN) {
			for (Ring r : ((PolygonN) g).getRings())
				append(path, r.getPoints(), true);
		} else {
			throw new IllegalArgumentException("unsupported geometry " + (g == null ? null : g.getClass().getSimpleName()));
		}
		return path;
	}

	private static void append(Path2D path, Point[] points, boolean close) {
		for (int i = 0; i < points.length; i++) {
			PointN p = (PointN) points[i];
			if (i == 0)
				path.moveTo(p.getX(), p.getY());
			else
				path.lineTo(p.getX(), p.getY());
		}
		if (close)
			path.closePath();
	}

	/** The area a geometry covers; points and lines are widened by tolerance on each side. */
	static Area area(Geometry g, double tolerance) {
		if (g instanceof PointN) {
			PointN p = (PointN) g;
			return new Area(new Rectangle2D.Double(p.getX() - tolerance, p.getY() - tolerance, 2 * tolerance, 2 * tolerance));
		}
		if (g instanceof PolylineN)
			return new Area(new BasicStroke((float) (2 * tolerance)).createStrokedShape(path(g)));
		return new Area(path(g));
	}

	static boolean intersects(Geometry a, Geometry b, double tolerance) {
		Area area = area(a, tolerance);
		area.intersect(area(b, tolerance));
		return !area.isEmpty();
	}

	static EnvelopeN extent(Collection<Geometry> shapes) {
		Rectangle2D r = null;
		for (Geometry g : shapes) {
			Rectangle2D b = path(g).getBounds2D();
			if (r == null)
				r = b;
			else
				r.add(b);
		}
		return r == null ? null : new EnvelopeN(r.getMinX(), r.getMinY(), r.getMaxX(), r.getMaxY());
	}

	static double distance(Point a, Point b) {
		return Math.hypot(((PointN) a).getX() - ((PointN) b).getX(), ((PointN) a).getY() - ((PointN) b).getY());
	}
}
