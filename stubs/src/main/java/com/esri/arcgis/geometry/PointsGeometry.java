/* Stand-in: plain in-memory replacement for the outside GIS server's multi-vertex shapes (common part); written from this project's callers. */
package com.esri.arcgis.geometry;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.util.GeometryFixer;
import org.locationtech.jts.operation.linemerge.LineMerger;
import org.locationtech.jts.operation.overlayng.OverlayNG;
import org.locationtech.jts.operation.overlayng.OverlayNGRobust;
import org.locationtech.jts.operation.polygonize.Polygonizer;

/**
 * A shape of parts of vertices (multipoint, path, ring, polyline, polygon). The point collection indexes
 * the vertices over all parts; rings keep their closing vertex equal to their first.
 */
public abstract class PointsGeometry extends BaseGeometry implements IPointCollection, IHitTest, ITopologicalOperator2 {

	private static final long serialVersionUID = 1L;

	List<List<Point>> parts = new ArrayList<List<Point>>();

	/** True for polygons and rings: parts are rings whose last vertex repeats the first. */
	boolean rings() {
		return false;
	}

	public boolean isEmpty() {
		for (List<Point> part : parts) {
			if (!part.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	public int getPointCount() {
		int n = 0;
		for (List<Point> part : parts) {
			n += part.size();
		}
		return n;
	}

	/** {part, index in part} of a vertex index over all parts. */
	int[] locate(int index) throws AutomationException {
		int i = index;
		for (int p = 0; p < parts.size(); p++) {
			if (i < parts.get(p).size()) {
				return new int[] { p, i };
			}
			i -= parts.get(p).size();
		}
		throw error("vertex index out of range: " + index);
	}

	static boolean closed(List<Point> part) {
		return part.size() > 1 && part.get(0).x == part.get(part.size() - 1).x && part.get(0).y == part.get(part.size() - 1).y;
	}

	public IPoint getPoint(int index) throws AutomationException {
		int[] at = locate(index);
		return withSr(parts.get(at[0]).get(at[1]).copy());
	}

	public void updatePoint(int index, IPoint point) throws IOException {
		int[] at = locate(index);
		List<Point> part = parts.get(at[0]);
		boolean twin = rings() && closed(part) && (at[1] == 0 || at[1] == part.size() - 1);
		part.set(at[1], new Point(point.getX(), point.getY()));
		if (twin) {
			part.set(at[1] == 0 ? part.size() - 1 : 0, new Point(point.getX(), point.getY()));
		}
	}

	public void addPoint(IPoint point, Object before, Object after) throws IOException {
		Point p = new Point(point.getX(), point.getY());
		if ((before != null && ((Number) before).intValue() < getPointCount()) || after != null) {
			int[] at = before != null ? locate(((Number) before).intValue()) : locate(((Number) after).intValue());
			parts.get(at[0]).add(before != null ? at[1] : at[1] + 1, p);
			return;
		}
		if (parts.isEmpty()) {
			parts.add(new ArrayList<Point>());
		}
		List<Point> last = parts.get(parts.size() - 1);
		last.add(rings() && closed(last) && last.size() > 2 ? last.size() - 1 : last.size(), p);
	}

	public void removePoints(int index, int count) throws AutomationException {
		for (int c = 0; c < count; c++) {
			int[] at = locate(index);
			List<Point> part = parts.get(at[0]);
			if (rings() && closed(part) && (at[1] == 0 || at[1] == part.size() - 1)) {
				part.remove(part.size() - 1);
				part.remove(0);
				if (!part.isEmpty()) {
					part.add(part.get(0).copy());
				}
			} else {
				part.remove(at[1]);
			}
		}
	}

	public void addPointCollection(IPointCollection points) throws IOException {
		for (int i = 0; i < points.getPointCount(); i++) {
			addPoint(points.getPoint(i), null, null);
		}
	}

	/** Adds a copy of a path or ring as the last part (of a polyline or polygon). */
	public void addGeometry(IGeometry part, Object before, Object after) {
		// The before and after arguments are ignored and the part always goes last, unlike
		// ArcObjects, whose IGeometryCollection.addGeometry inserts the part before or after the
		// part at the given index.
		parts.add(copy(((PointsGeometry) ProxyBase.unwrap(part)).parts.get(0)));
	}

	/** Adds copies of the parts of another shape as the last parts. */
	public void addGeometryCollection(IGeometryCollection other) {
		for (List<Point> part : ((PointsGeometry) ProxyBase.unwrap(other)).parts) {
			parts.add(copy(part));
		}
	}

	/** Copies the parts of another shape into this one. */
	void copyParts(PointsGeometry from) {
		for (List<Point> part : from.parts) {
			parts.add(copy(part));
		}
		setSpatialReferenceByRef(from.getSpatialReference());
	}

	public boolean hitTest(IPoint queryPoint, double searchRadius, int geometryPart, IPoint hitPoint, double[] hitDistance,
			int[] hitPartIndex, int[] hitSegmentIndex, boolean[] rightSide) throws IOException {
		double qx = queryPoint.getX();
		double qy = queryPoint.getY();
		boolean vertex = (geometryPart & esriGeometryHitPartType.esriGeometryPartVertex) != 0;
		boolean boundary = (geometryPart & esriGeometryHitPartType.esriGeometryPartBoundary) != 0;
		boolean ends = (geometryPart & esriGeometryHitPartType.esriGeometryPartEndpoint) != 0;
		if (this instanceof Multipoint) {
			vertex = vertex || boundary || ends;
			boundary = false;
			ends = false;
		}
		double best = Double.MAX_VALUE;
		for (int p = 0; p < parts.size(); p++) {
			List<Point> part = parts.get(p);
			int n = part.size();
			int vertices = rings() && closed(part) ? n - 1 : n;
			for (int i = 0; i < vertices; i++) {
				boolean end = i == 0 || i == n - 1;
				if (vertex || (ends && end)) {
					Point v = part.get(i);
					double d = Math.hypot(qx - v.x, qy - v.y);
					if (d <= searchRadius && d < best) {
						best = d;
						hitPoint.putCoords(v.x, v.y);
						hitPartIndex[0] = p;
						hitSegmentIndex[0] = i;
						rightSide[0] = false;
					}
				}
			}
			if (boundary) {
				int segments = rings() && !closed(part) ? n : n - 1;
				for (int i = 0; i < segments; i++) {
					Point a = part.get(i);
					Point b = part.get((i + 1) % n);
					double[] at = nearest(a, b, qx, qy);
					double d = Math.hypot(qx - at[0], qy - at[1]);
					if (d <= searchRadius && d < best) {
						best = d;
						hitPoint.putCoords(at[0], at[1]);
						hitPartIndex[0] = p;
						hitSegmentIndex[0] = i;
						rightSide[0] = side(a, b, qx, qy) < 0;
					}
				}
			}
		}
		if (best == Double.MAX_VALUE) {
			return false;
		}
		hitDistance[0] = best;
		hitPoint.setSpatialReferenceByRef(getSpatialReference());
		return true;
	}

	/** The point of segment a-b nearest (x, y) and its fraction along the segment. */
	static double[] nearest(Point a, Point b, double x, double y) {
		double dx = b.x - a.x;
		double dy = b.y - a.y;
		double len2 = dx * dx + dy * dy;
		double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.x) * dx + (y - a.y) * dy) / len2));
		return new double[] { a.x + t * dx, a.y + t * dy, t };
	}

	/** Positive left of a-b, negative right of it. */
	static double side(Point a, Point b, double x, double y) {
		return (b.x - a.x) * (y - a.y) - (b.y - a.y) * (x - a.x);
	}

	/**
	 * The flag is ignored in this stub, unlike ArcObjects, which records it as the geometry's
	 * known-simple state.
	 */
	public void setIsKnownSimple(boolean knownSimple) {
	}

	/** Removes repeated vertices and empty parts, closes rings and repairs a polygon that crosses itself. */
	public void simplify() {
		List<List<Point>> out = new ArrayList<List<Point>>();
		for (List<Point> part : parts) {
			List<Point> c = new ArrayList<Point>();
			for (Point p : part) {
				Point last = c.isEmpty() ? null : c.get(c.size() - 1);
				if (last == null || last.x != p.x || last.y != p.y) {
					c.add(p);
				}
			}
			if (rings() && !c.isEmpty() && !closed(c)) {
				c.add(c.get(0).copy());
			}
			if (c.size() >= (rings() ? 4 : this instanceof Multipoint ? 1 : 2)) {
				out.add(c);
			}
		}
		parts = out;
		// A polygon that is still valid after this cleanup keeps each ring's vertex order as
		// given, unlike ArcObjects, whose simplify turns outer rings clockwise and holes
		// counterclockwise.
		if (rings()) {
			Geometry g = toJts();
			if (!g.isValid()) {
				parts = ((PointsGeometry) fromJts(GeometryFixer.fix(g))).parts;
			}
		}
	}

	public IGeometry union(IGeometry other) {
		Geometry u = OverlayNGRobust.overlay(toJts(), jts(other), OverlayNG.UNION);
		if (u.getDimension() == 1) {
			u = merge(u);
		}
		return fromJts(u);
	}

	static Geometry merge(Geometry lines) {
		LineMerger m = new LineMerger();
		m.add(lines);
		@SuppressWarnings("unchecked")
		Collection<LineString> merged = m.getMergedLineStrings();
		return GF.buildGeometry(merged);
	}

	/** The pieces of this polyline or polygon split along a polyline. */
	List<Geometry> pieces(PointsGeometry cutter) throws AutomationException {
		Geometry shape = toJts();
		Geometry lines = cutter.toJts();
		List<Geometry> out = new ArrayList<Geometry>();
		if (rings()) {
			Polygonizer pz = new Polygonizer();
			pz.add(OverlayNGRobust.overlay(shape.getBoundary(), lines, OverlayNG.UNION));
			for (Object o : pz.getPolygons()) {
				Geometry piece = (Geometry) o;
				if (shape.contains(piece.getInteriorPoint())) {
					out.add(piece);
				}
			}
		} else {
			Geometry rest = OverlayNGRobust.overlay(shape, lines, OverlayNG.DIFFERENCE);
			for (int i = 0; i < rest.getNumGeometries(); i++) {
				out.add(rest.getGeometryN(i));
			}
		}
		if (out.size() < 2 || (!rings() && out.size() <= parts.size())) {
			throw error("the cutter does not cut the shape");
		}
		return out;
	}

	@Override
	public IGeometry[] split(IGeometry splitter) throws AutomationException {
		Object s = ProxyBase.unwrap(splitter);
		List<IGeometry> out = new ArrayList<IGeometry>();
		if (s instanceof Point && !rings() && !(this instanceof Multipoint)) {
			return splitAt((Point) s);
		} else if (s instanceof PointsGeometry && !(s instanceof Multipoint)) {
			for (Geometry piece : pieces((PointsGeometry) s)) {
				out.add(fromJts(piece));
			}
			return out.toArray(new IGeometry[out.size()]);
		}
		return super.split(splitter);
	}

	/** Splits a polyline at the point of it nearest p. */
	IGeometry[] splitAt(Point p) throws AutomationException {
		double best = Double.MAX_VALUE;
		int part = -1;
		int seg = -1;
		double[] at = null;
		for (int i = 0; i < parts.size(); i++) {
			List<Point> pts = parts.get(i);
			for (int j = 0; j + 1 < pts.size(); j++) {
				double[] n = nearest(pts.get(j), pts.get(j + 1), p.x, p.y);
				double d = Math.hypot(p.x - n[0], p.y - n[1]);
				if (d < best) {
					best = d;
					part = i;
					seg = j;
					at = n;
				}
			}
		}
		if (part < 0) {
			throw error("the point does not split the shape");
		}
		List<Point> pts = parts.get(part);
		Point cut = new Point(at[0], at[1]);
		boolean atStart = seg == 0 && at[2] == 0;
		boolean atEnd = seg == pts.size() - 2 && at[2] == 1;
		if (atStart || atEnd) {
			throw error("the point does not split the shape");
		}
		Polyline a = withSr(new Polyline());
		Polyline b = withSr(new Polyline());
		for (int i = 0; i < part; i++) {
			a.parts.add(copy(parts.get(i)));
		}
		List<Point> first = copy(pts.subList(0, seg + 1));
		if (at[2] > 0) {
			first.add(cut.copy());
		}
		List<Point> second = new ArrayList<Point>();
		second.add(cut.copy());
		second.addAll(copy(pts.subList(at[2] == 1 ? seg + 2 : seg + 1, pts.size())));
		a.parts.add(first);
		b.parts.add(second);
		for (int i = part + 1; i < parts.size(); i++) {
			b.parts.add(copy(parts.get(i)));
		}
		return new IGeometry[] { a, b };
	}

	static List<Point> copy(List<Point> pts) {
		List<Point> c = new ArrayList<Point>();
		for (Point p : pts) {
			c.add(p.copy());
		}
		return c;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(getClass().getSimpleName().toUpperCase()).append(" (");
		for (List<Point> part : parts) {
			sb.append('(');
			for (Point p : part) {
				sb.append(p.x).append(' ').append(p.y).append(", ");
			}
			sb.append(')');
		}
		return sb.append(')').toString();
	}
}
