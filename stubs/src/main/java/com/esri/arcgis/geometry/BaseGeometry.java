/* Stand-in: plain in-memory replacement for the outside GIS server's shapes (common part); written from this project's callers. */
package com.esri.arcgis.geometry;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;

/**
 * Common part of the stand-in's shapes: spatial reference, identity projection, copies, the spatial
 * relation and the conversion to and from the topology library that does union, cut and relations.
 */
public abstract class BaseGeometry implements IGeometry, Serializable {

	private static final long serialVersionUID = 1L;

	static final GeometryFactory GF = new GeometryFactory();

	private ISpatialReference spatialReference;

	public ISpatialReference getSpatialReference() {
		return spatialReference;
	}

	public void setSpatialReferenceByRef(ISpatialReference sr) {
		this.spatialReference = sr;
	}

	/** Projection is identity in the stand-in: only the spatial reference changes. */
	public void project(ISpatialReference sr) {
		if (sr != null) {
			this.spatialReference = sr;
		}
	}

	public IEnvelope getEnvelope() {
		Envelope env = new Envelope();
		org.locationtech.jts.geom.Envelope e = toJts().getEnvelopeInternal();
		if (!e.isNull()) {
			env.putCoords(e.getMinX(), e.getMinY(), e.getMaxX(), e.getMaxY());
		}
		env.setSpatialReferenceByRef(spatialReference);
		return env;
	}

	public boolean disjoint(IGeometry other) throws AutomationException {
		return toJts().disjoint(jts(other));
	}

	/** A deep copy of this shape. */
	public abstract BaseGeometry copy();

	/**
	 * Splits this shape at a point or along a polyline into its pieces.
	 * @throws AutomationException if the splitter does not split it
	 */
	public IGeometry[] split(IGeometry splitter) throws AutomationException {
		throw error("this shape cannot be split");
	}

	abstract Geometry toJts();

	/** A deep copy of any stand-in shape, or null. */
	public static IGeometry copyOf(IGeometry geometry) {
		Object g = ProxyBase.unwrap(geometry);
		return g == null ? null : ((BaseGeometry) g).copy();
	}

	static Geometry jts(IGeometry g) {
		return ((BaseGeometry) ProxyBase.unwrap(g)).toJts();
	}

	static AutomationException error(String text) {
		return new AutomationException(0x80004005L, "Geometry", text);
	}

	<T extends BaseGeometry> T withSr(T g) {
		g.setSpatialReferenceByRef(spatialReference);
		return g;
	}

	static Coordinate[] coords(List<Point> pts, boolean close) {
		List<Coordinate> c = new ArrayList<Coordinate>();
		for (Point p : pts) {
			Coordinate n = new Coordinate(p.x, p.y);
			if (c.isEmpty() || !c.get(c.size() - 1).equals2D(n)) {
				c.add(n);
			}
		}
		if (close && !c.isEmpty() && !c.get(0).equals2D(c.get(c.size() - 1))) {
			c.add(new Coordinate(c.get(0)));
		}
		return c.toArray(new Coordinate[c.size()]);
	}

	/** Polygons from rings: a ring inside an earlier outer ring is its hole. */
	static Geometry polygons(List<List<Point>> rings) {
		List<LinearRing> shells = new ArrayList<LinearRing>();
		List<List<LinearRing>> holes = new ArrayList<List<LinearRing>>();
		for (List<Point> ring : rings) {
			Coordinate[] c = coords(ring, true);
			if (c.length < 4) {
				continue;
			}
			LinearRing lr = GF.createLinearRing(c);
			int owner = -1;
			for (int i = 0; i < shells.size() && owner < 0; i++) {
				if (GF.createPolygon(shells.get(i)).contains(GF.createPoint(c[0]))) {
					owner = i;
				}
			}
			if (owner < 0) {
				shells.add(lr);
				holes.add(new ArrayList<LinearRing>());
			} else {
				holes.get(owner).add(lr);
			}
		}
		org.locationtech.jts.geom.Polygon[] polys = new org.locationtech.jts.geom.Polygon[shells.size()];
		for (int i = 0; i < polys.length; i++) {
			polys[i] = GF.createPolygon(shells.get(i), holes.get(i).toArray(new LinearRing[0]));
		}
		return polys.length == 1 ? polys[0] : GF.createMultiPolygon(polys);
	}

	static List<Point> points(Coordinate[] cs) {
		List<Point> pts = new ArrayList<Point>();
		for (Coordinate c : cs) {
			pts.add(new Point(c.x, c.y));
		}
		return pts;
	}

	/** Converts a result of the topology library back: points, polylines or polygons by dimension. */
	BaseGeometry fromJts(Geometry g) {
		int dim = g.getDimension();
		if (dim == 2) {
			Polygon poly = new Polygon();
			for (int i = 0; i < g.getNumGeometries(); i++) {
				Geometry gi = g.getGeometryN(i);
				if (gi instanceof org.locationtech.jts.geom.Polygon) {
					org.locationtech.jts.geom.Polygon p = (org.locationtech.jts.geom.Polygon) gi;
					poly.parts.add(points(p.getExteriorRing().getCoordinates()));
					for (int h = 0; h < p.getNumInteriorRing(); h++) {
						poly.parts.add(points(p.getInteriorRingN(h).getCoordinates()));
					}
				}
			}
			return withSr(poly);
		}
		if (dim == 1) {
			Polyline line = new Polyline();
			for (int i = 0; i < g.getNumGeometries(); i++) {
				if (g.getGeometryN(i) instanceof LineString) {
					line.parts.add(points(g.getGeometryN(i).getCoordinates()));
				}
			}
			return withSr(line);
		}
		if (g.getNumPoints() == 1) {
			Coordinate c = g.getCoordinate();
			return withSr(new Point(c.x, c.y));
		}
		Multipoint mp = new Multipoint();
		mp.parts.add(points(g.getCoordinates()));
		return withSr(mp);
	}
}
