/* Stand-in: plain in-memory replacement for the outside GIS server's feature class; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.geometry.BaseGeometry;
import com.esri.arcgis.geometry.IGeometry;
import com.esri.arcgis.geometry.ISpatialReference;
import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;
import com.esri.arcgis.system.IName;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A feature class of one version (workspace): its fields, shape type, spatial reference and stored rows.
 */
public class FeatureClass implements IFeatureClass, ITable, IDataset, IGeoDataset, Serializable {

	private static final long serialVersionUID = 1L;

	/** A stored row: never changed, replaced on store. */
	static final class Row implements Serializable {
		private static final long serialVersionUID = 1L;
		final Object[] values;
		final IGeometry shape;

		Row(Object[] values, IGeometry shape) {
			this.values = values;
			this.shape = shape;
		}
	}

	private final Workspace workspace;

	private final String name;

	private final Fields fields;

	private final int shapeType;

	private final ISpatialReference spatialReference;

	TreeMap<Integer, Row> rows = new TreeMap<Integer, Row>();

	FeatureClass(Workspace workspace, String name, Fields fields, int shapeType, ISpatialReference spatialReference) {
		this.workspace = workspace;
		this.name = name;
		this.fields = fields;
		this.shapeType = shapeType;
		this.spatialReference = spatialReference;
	}

	/** A copy of this class with the same rows for another version. */
	FeatureClass copyTo(Workspace other) {
		FeatureClass fc = new FeatureClass(other, name, fields, shapeType, spatialReference);
		fc.rows = new TreeMap<Integer, Row>(rows);
		return fc;
	}

	public String getName() {
		return name;
	}

	public IWorkspace getWorkspace() {
		return workspace;
	}

	public IName getFullName() throws AutomationException {
		throw new AutomationException(0x80004001L, "FeatureClass", "no dataset names in the in-memory geodatabase");
	}

	public ISpatialReference getSpatialReference() {
		return spatialReference;
	}

	public Fields getFields() {
		return fields;
	}

	public int getShapeType() {
		return shapeType;
	}

	/** A new feature with the next object id; it is stored on store. */
	public IFeature createFeature() {
		return newFeature(new Object[fields.getFieldCount()], null);
	}

	Feature newFeature(Object[] values, IGeometry shape) {
		return new Feature(this, workspace.nextOid(name), values, shape);
	}

	public IFeature getFeature(int oid) throws AutomationException {
		Row row = rows.get(oid);
		if (row == null) {
			throw new AutomationException(0x80040952L, "FeatureClass", "no feature " + oid + " in " + name);
		}
		return feature(oid, row);
	}

	private Feature feature(int oid, Row row) {
		BaseGeometry shape = (BaseGeometry) BaseGeometry.copyOf(row.shape);
		if (shape != null && shape.getSpatialReference() == null) {
			shape.setSpatialReferenceByRef(spatialReference);
		}
		return new Feature(this, oid, row.values.clone(), shape);
	}

	public IFeatureCursor getFeatures(int[] oids, boolean recycling) {
		List<IFeature> out = new ArrayList<IFeature>();
		if (oids != null) {
			for (int oid : oids) {
				Row row = rows.get(oid);
				if (row != null) {
					out.add(feature(oid, row));
				}
			}
		}
		return new FeatureCursor(out);
	}

	public IFeatureCursor search(ISpatialFilter filter, boolean recycling) throws IOException {
		return new FeatureCursor(find(filter));
	}

	/** The features that a spatial filter's shape intersects, or all for no filter or no shape. */
	private List<IFeature> find(ISpatialFilter filter) throws IOException {
		IGeometry g = filter != null ? filter.getGeometry() : null;
		BaseGeometry rel = (BaseGeometry) ProxyBase.unwrap(g);
		List<IFeature> out = new ArrayList<IFeature>();
		for (Map.Entry<Integer, Row> e : rows.entrySet()) {
			if (rel == null || (e.getValue().shape != null && !rel.disjoint(e.getValue().shape))) {
				out.add(feature(e.getKey(), e.getValue()));
			}
		}
		return out;
	}

	void put(int oid, Object[] values, IGeometry shape) {
		rows.put(oid, new Row(values, shape));
	}

	void remove(int oid) {
		rows.remove(oid);
	}

	@Override
	public String toString() {
		return workspace.getVersionName() + ":" + name;
	}
}
