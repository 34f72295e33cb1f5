/* Stand-in: plain in-memory replacement for the outside GIS server's versioned geodatabase, with its sample data; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.geometry.CoordinateSystem;
import com.esri.arcgis.geometry.IGeometry;
import com.esri.arcgis.geometry.ISpatialReference;
import com.esri.arcgis.geometry.Point;
import com.esri.arcgis.geometry.Polygon;
import com.esri.arcgis.geometry.Polyline;
import com.esri.arcgis.geometry.esriGeometryType;
import com.esri.arcgis.interop.AutomationException;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An in-memory geodatabase: named versions, each a {@link Workspace} with its own copy of the feature classes.
 * Object ids are unique per feature class over all versions.
 */
public class Geodatabase implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Well-known id of the sample data's coordinates (a plane in metres). */
	public static final int SAMPLE_WKID = 3857;

	public static final String DEFAULT_VERSION = "DBO.DEFAULT";

	private final String name;

	private final Map<String, Workspace> versions = new LinkedHashMap<String, Workspace>();

	private final Map<String, Integer> lastOids = new HashMap<String, Integer>();

	public Geodatabase(String name) {
		this.name = name;
		versions.put(DEFAULT_VERSION, new Workspace(this, DEFAULT_VERSION));
	}

	public String getName() {
		return name;
	}

	/** The version of that name (any case). */
	public Workspace getVersion(String versionName) throws AutomationException {
		Workspace ws = versionName == null ? null : versions.get(versionName.toUpperCase());
		if (ws == null) {
			throw new AutomationException(0x80040215L, "Geodatabase", "no version " + versionName);
		}
		return ws;
	}

	public List<Workspace> getVersions() {
		return new ArrayList<Workspace>(versions.values());
	}

	/** A new version holding a copy of the parent's feature classes and rows. */
	public Workspace createVersion(String versionName, String parentName) throws AutomationException {
		Workspace parent = getVersion(parentName);
		Workspace ws = new Workspace(this, versionName.toUpperCase());
		for (Map.Entry<String, FeatureClass> e : parent.classes.entrySet()) {
			ws.classes.put(e.getKey(), e.getValue().copyTo(ws));
		}
		versions.put(ws.getVersionName(), ws);
		return ws;
	}

	synchronized int nextOid(String className) {
		String key = className.toUpperCase();
		Integer last = lastOids.get(key);
		int next = last == null ? 1 : last + 1;
		lastOids.put(key, next);
		return next;
	}

	/**
	 * The sample data: feature classes Wells (points), Roads (polylines) and Parcels (polygons) in a
	 * 1000 x 1000 m square, with attributes, in the default version and a child version DBO.EDIT.
	 */
	public static Geodatabase createSample(String name) {
		try {
			Geodatabase gdb = new Geodatabase(name);
			Workspace ws = gdb.getVersion(DEFAULT_VERSION);
			ISpatialReference sr = new CoordinateSystem(SAMPLE_WKID);
			FeatureClass wells = ws.createFeatureClass("Wells", new Fields(new Field("OBJECTID", esriFieldType.esriFieldTypeOID),
					new Field("SHAPE", esriFieldType.esriFieldTypeGeometry), new Field("NAME", esriFieldType.esriFieldTypeString),
					new Field("DEPTH", esriFieldType.esriFieldTypeDouble), new Field("STATUS", esriFieldType.esriFieldTypeSmallInteger),
					new Field("DRILLED", esriFieldType.esriFieldTypeDate)), esriGeometryType.esriGeometryPoint, sr);
			add(wells, point(100, 100), "Well 1", 42.5, 1, new Date(946684800000L));
			add(wells, point(200, 150), "Well 2", 30.0, 1, new Date(978307200000L));
			add(wells, point(350, 400), "Well 3", 55.25, 0, null);
			add(wells, point(800, 750), "Well 4", 12.0, 2, new Date(1009843200000L));
			FeatureClass roads = ws.createFeatureClass("Roads", new Fields(new Field("OBJECTID", esriFieldType.esriFieldTypeOID),
					new Field("SHAPE", esriFieldType.esriFieldTypeGeometry), new Field("NAME", esriFieldType.esriFieldTypeString),
					new Field("LANES", esriFieldType.esriFieldTypeInteger)), esriGeometryType.esriGeometryPolyline, sr);
			add(roads, line(0, 500, 500, 500, 1000, 500), "Main Street", 4);
			add(roads, line(500, 0, 500, 1000), "North Road", 2);
			add(roads, line(100, 900, 400, 900), "Short Lane", 1);
			add(roads, line(400, 900, 400, 1000), "Short Lane", 1);
			FeatureClass parcels = ws.createFeatureClass("Parcels", new Fields(new Field("OBJECTID", esriFieldType.esriFieldTypeOID),
					new Field("SHAPE", esriFieldType.esriFieldTypeGeometry), new Field("OWNER", esriFieldType.esriFieldTypeString),
					new Field("ZONE", esriFieldType.esriFieldTypeString), new Field("VALUE", esriFieldType.esriFieldTypeDouble)),
					esriGeometryType.esriGeometryPolygon, sr);
			add(parcels, polygon(100, 600, 300, 800), "A. Smith", "R1", 120000.0);
			add(parcels, polygon(300, 600, 500, 800), "B. Jones", "R1", 95000.0);
			add(parcels, polygon(600, 100, 900, 400), "City", "C2", 500000.0);
			gdb.createVersion("DBO.EDIT", DEFAULT_VERSION);
			return gdb;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void add(FeatureClass fc, IGeometry shape, Object... attributes) throws IOException {
		IFeature f = fc.createFeature();
		f.setShapeByRef(shape);
		for (int i = 0; i < attributes.length; i++) {
			f.setValue(i + 2, attributes[i]);
		}
		f.store();
	}

	private static Point point(double x, double y) {
		Point p = new Point();
		p.putCoords(x, y);
		return p;
	}

	private static Polyline line(double... xy) throws IOException {
		Polyline l = new Polyline();
		for (int i = 0; i < xy.length; i += 2) {
			l.addPoint(point(xy[i], xy[i + 1]), null, null);
		}
		return l;
	}

	private static Polygon polygon(double x0, double y0, double x1, double y1) throws IOException {
		Polygon p = new Polygon();
		p.addPoint(point(x0, y0), null, null);
		p.addPoint(point(x0, y1), null, null);
		p.addPoint(point(x1, y1), null, null);
		p.addPoint(point(x1, y0), null, null);
		p.close();
		return p;
	}
}
