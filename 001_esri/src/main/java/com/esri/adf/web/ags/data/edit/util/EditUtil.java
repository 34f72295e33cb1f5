package com.esri.adf.web.ags.data.edit.util;

import com.esri.adf.web.ags.data.edit.SnapHandler;
import com.esri.arcgis.carto.IEnumLayer;
import com.esri.arcgis.carto.IFeatureLayer;
import com.esri.arcgis.carto.ILayer;
import com.esri.arcgis.carto.IMap;
import com.esri.arcgis.geodatabase.IDatasetProxy;
import com.esri.arcgis.geodatabase.IFeature;
import com.esri.arcgis.geodatabase.IFeatureCursor;
import com.esri.arcgis.geodatabase.IFeatureEdit;
import com.esri.arcgis.geodatabase.IField;
import com.esri.arcgis.geodatabase.IFields;
import com.esri.arcgis.geodatabase.IVersion;
import com.esri.arcgis.geodatabase.IWorkspace;
import com.esri.arcgis.geodatabase.VersionedWorkspace;
import com.esri.arcgis.geodatabase.esriFieldType;
import com.esri.arcgis.geometry.IEnvelope;
import com.esri.arcgis.geometry.IGeometry;
import com.esri.arcgis.geometry.IGeometryCollectionProxy;
import com.esri.arcgis.geometry.IHitTestProxy;
import com.esri.arcgis.geometry.ILine;
import com.esri.arcgis.geometry.IPoint;
import com.esri.arcgis.geometry.IPointCollection;
import com.esri.arcgis.geometry.IPointCollectionProxy;
import com.esri.arcgis.geometry.ISpatialReference;
import com.esri.arcgis.geometry.ITopologicalOperator2;
import com.esri.arcgis.geometry.Point;
import com.esri.arcgis.geometry.esriGeometryHitPartType;
import com.esri.arcgis.geometry.esriGeometryType;
import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.server.IServerContext;
import com.esri.arcgis.system.ISet;
import com.esri.arcgis.system.UID;
import com.esri.arcgisws.LayerDescription;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Feature and geometry helpers of the edit actions.
 */
public class EditUtil {

	public static boolean flowFlag;

	/**
	 * Gets the selected features of a layer.
	 * @return a cursor over the features whose ids the layer description holds (missing ones are left out)
	 */
	public static IFeatureCursor getSelection(IFeatureLayer layer, LayerDescription layerDescription,
			IServerContext serverContext) throws IOException, AutomationException {
		return layer.getFeatureClass().getFeatures(layerDescription.getSelectionFeatures(), false);
	}

	/**
	 * Creates (without storing) a feature of the layer's class with the given shape.
	 */
	public static IFeature createFeature(IFeatureLayer layer, IGeometry geometry) throws IOException, AutomationException {
		IFeature feature = layer.getFeatureClass().createFeature();
		feature.setShapeByRef(geometry);
		return feature;
	}

	public static ISpatialReference getSpatialReference(IFeatureLayer featureLayer) throws IOException, AutomationException {
		return SnapHandler.getSpatialReference(featureLayer);
	}

	/**
	 * Converts a distance in screen pixels into map units.
	 * @return the distance; the pixel count itself when there is no map extent or width
	 */
	public static double toDistance(int pixels, IEnvelope mapExtent, int mapWidth, ISpatialReference spatialReference)
			throws IOException, AutomationException {
		if (mapExtent == null || mapWidth <= 0) {
			return pixels;
		}
		if (spatialReference != null) {
			mapExtent.project(spatialReference);
		}
		return pixels * mapExtent.getWidth() / mapWidth;
	}

	/**
	 * Inserts the point nearest to the given point on the geometry's boundary.
	 * @return the geometry, or null when the point is not within the tolerance
	 */
	public static IGeometry addVertex(double tolerance, IGeometry geometry, IPoint point, IServerContext serverContext)
			throws Exception {
		IPoint hitPoint = (IPoint) serverContext.createObject(Point.getClsid());
		int[] hit = hitTest(tolerance, geometry, point, esriGeometryHitPartType.esriGeometryPartBoundary, hitPoint,
				serverContext);
		if (hit == null || geometry.getGeometryType() == esriGeometryType.esriGeometryPoint) {
			return null;
		}
		// insert after the start vertex of the segment hit
		partPoints(geometry, hit[0]).addPoint(hitPoint, Integer.valueOf(hit[1] + 1), null);
		return geometry;
	}

	/**
	 * Moves the vertex at the line's start by the line's vector.
	 * @return the geometry, or null when no vertex is within the tolerance
	 */
	public static IGeometry moveVertex(double tolerance, IGeometry geometry, ILine line, IServerContext serverContext)
			throws Exception {
		int[] hit = hitTest(tolerance, geometry, line.getFromPoint(), esriGeometryHitPartType.esriGeometryPartVertex,
				(IPoint) serverContext.createObject(Point.getClsid()), serverContext);
		if (hit == null) {
			return null;
		}
		double dx = line.getToPoint().getX() - line.getFromPoint().getX();
		double dy = line.getToPoint().getY() - line.getFromPoint().getY();
		if (geometry.getGeometryType() == esriGeometryType.esriGeometryPoint) {
			IPoint p = (IPoint) geometry;
			p.putCoords(p.getX() + dx, p.getY() + dy);
			return geometry;
		}
		movePoint(partPoints(geometry, hit[0]), hit[1], dx, dy);
		return geometry;
	}

	/**
	 * Removes the vertex nearest to the given point.
	 * @return the geometry, or null when no vertex is within the tolerance
	 */
	public static IGeometry removeVertex(double tolerance, IGeometry geometry, IPoint point, IServerContext serverContext)
			throws Exception {
		int[] hit = hitTest(tolerance, geometry, point, esriGeometryHitPartType.esriGeometryPartVertex,
				(IPoint) serverContext.createObject(Point.getClsid()), serverContext);
		if (hit == null || geometry.getGeometryType() == esriGeometryType.esriGeometryPoint) {
			return null;
		}
		partPoints(geometry, hit[0]).removePoints(hit[1], 1);
		return geometry;
	}

	/**
	 * Simplifies the geometry and sets it as the feature's shape.
	 * @return the feature
	 */
	public static IFeature simplifyGeometry(IFeature feature, IGeometry geometry) throws IOException, AutomationException {
		ITopologicalOperator2 topo = (ITopologicalOperator2) geometry;
		topo.setIsKnownSimple(false);
		topo.simplify();
		feature.setShapeByRef(geometry);
		return feature;
	}

	/**
	 * Creates (without storing) a copy of the feature moved by the line's vector.
	 */
	public static IFeature copyFeature(IFeatureLayer layer, ILine offset, IFeature feature) throws IOException,
			AutomationException {
		IFeature copy = layer.getFeatureClass().createFeature();
		copyAttributes(feature, copy);
		copy.setShapeByRef(move(feature.getShapeCopy(), offset));
		return copy;
	}

	/**
	 * Splits a stored feature (a line at a point, a line or polygon along a line).
	 * @return the features of the pieces, the given one first; none when the splitter does not split the shape
	 */
	public static IFeature[] split(IFeature feature, IGeometry splitter) throws IOException {
		ISet pieces;
		try {
			pieces = ((IFeatureEdit) feature).split(splitter);
		} catch (AutomationException e) {
			return new IFeature[0];
		}
		IFeature[] features = new IFeature[pieces.getCount()];
		pieces.reset();
		for (int i = 0; i < features.length; i++) {
			features[i] = (IFeature) pieces.next();
		}
		return features;
	}

	/* copies the editable values other than the id and the shape */
	private static void copyAttributes(IFeature from, IFeature to) throws IOException, AutomationException {
		IFields fields = from.getFields();
		for (int i = 0; i < fields.getFieldCount(); i++) {
			IField field = fields.getField(i);
			int type = field.getType();
			if (field.isEditable() && type != esriFieldType.esriFieldTypeOID && type != esriFieldType.esriFieldTypeGeometry) {
				to.setValue(i, from.getValue(i));
			}
		}
	}

	/**
	 * Moves the feature's shape by the line's vector (the feature is not stored).
	 */
	public static IFeature moveFeature(ILine offset, IFeature feature) throws IOException, AutomationException {
		feature.setShapeByRef(move(feature.getShapeCopy(), offset));
		return feature;
	}

	/**
	 * Lists the version names of the workspaces of the map's feature layers.
	 * @param workspaceId when given, only the workspace with this path name is asked
	 */
	public static List<String> getVersions(IMap map, String workspaceId, IServerContext serverContext) throws Exception {
		List<String> names = new ArrayList<String>();
		List<IWorkspace> seen = new ArrayList<IWorkspace>();
		UID uid = (UID) serverContext.createObject(UID.getClsid());
		uid.setValue("");
		IEnumLayer layers = map.getLayers(uid, true);
		for (ILayer layer = layers.next(); layer != null; layer = layers.next()) {
			if (!(layer instanceof IFeatureLayer)) {
				continue;
			}
			IWorkspace workspace = new IDatasetProxy(((IFeatureLayer) layer).getFeatureClass()).getWorkspace();
			if (workspace == null || seen.contains(workspace)) {
				continue;
			}
			seen.add(workspace);
			if (workspaceId != null && workspaceId.length() > 0 && !workspaceId.equalsIgnoreCase(workspace.getPath())) {
				continue;
			}
			try {
				for (IVersion version : new VersionedWorkspace(workspace).getVersions()) {
					if (!names.contains(version.getVersionName())) {
						names.add(version.getVersionName());
					}
				}
			} catch (ClassCastException e) {
				// not versioned
			}
		}
		return names;
	}

	/**
	 * Hit tests the geometry (the point is first projected into its spatial reference).
	 * @return {part, vertex or segment index in the part}, or null when nothing is hit or there is no geometry
	 */
	public static int[] hitTest(double tolerance, IGeometry geometry, IPoint point, int part, IPoint hitPoint,
			IServerContext serverContext) throws Exception {
		if (geometry == null) {
			return null;
		}
		if (geometry.getSpatialReference() != null) {
			point.project(geometry.getSpatialReference());
		}
		int[] partIndex = new int[1];
		int[] segmentIndex = new int[1];
		if (!new IHitTestProxy(geometry).hitTest(point, tolerance, part, hitPoint, new double[1], partIndex, segmentIndex,
				new boolean[1])) {
			return null;
		}
		return new int[] { partIndex[0], segmentIndex[0] };
	}

	/* the live vertices of a path or ring, or of the whole shape */
	private static IPointCollection partPoints(IGeometry geometry, int part) throws IOException, AutomationException {
		int type = geometry.getGeometryType();
		if (type == esriGeometryType.esriGeometryPolyline || type == esriGeometryType.esriGeometryPolygon) {
			return new IPointCollectionProxy(new IGeometryCollectionProxy(geometry).getGeometry(part));
		}
		return new IPointCollectionProxy(geometry);
	}

	/**
	 * @return the ids as a layer description's selection: null for none
	 */
	public static int[] toSelection(List<Integer> oids) {
		if (oids.isEmpty()) {
			return null;
		}
		int[] array = new int[oids.size()];
		for (int i = 0; i < array.length; i++) {
			array[i] = oids.get(i);
		}
		return array;
	}

	private static void movePoint(IPointCollection points, int index, double dx, double dy) throws IOException,
			AutomationException {
		IPoint p = points.getPoint(index);
		p.putCoords(p.getX() + dx, p.getY() + dy);
		points.updatePoint(index, p);
	}

	private static IGeometry move(IGeometry geometry, ILine offset) throws IOException, AutomationException {
		double dx = offset.getToPoint().getX() - offset.getFromPoint().getX();
		double dy = offset.getToPoint().getY() - offset.getFromPoint().getY();
		if (geometry.getGeometryType() == esriGeometryType.esriGeometryPoint) {
			IPoint p = (IPoint) geometry;
			p.putCoords(p.getX() + dx, p.getY() + dy);
		} else {
			IPointCollection points = new IPointCollectionProxy(geometry);
			IPoint[] moved = new IPoint[points.getPointCount()];
			for (int i = 0; i < moved.length; i++) {
				moved[i] = points.getPoint(i);
				moved[i].putCoords(moved[i].getX() + dx, moved[i].getY() + dy);
			}
			for (int i = 0; i < moved.length; i++) {
				points.updatePoint(i, moved[i]);
			}
		}
		return geometry;
	}
}
