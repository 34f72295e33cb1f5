/* Stand-in: plain in-memory replacement for the outside GIS server's feature; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.geometry.BaseGeometry;
import com.esri.arcgis.geometry.IGeometry;
import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;
import com.esri.arcgis.system.ISet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A feature read from (or made for) a feature class. It is a copy: changes reach the class on store.
 */
public class Feature implements IFeature, IFeatureEdit, Serializable {

	private static final long serialVersionUID = 1L;

	private final FeatureClass featureClass;

	private final int oid;

	private final Object[] values;

	private IGeometry shape;

	Feature(FeatureClass featureClass, int oid, Object[] values, IGeometry shape) {
		this.featureClass = featureClass;
		this.oid = oid;
		this.values = values;
		this.shape = shape;
	}

	public int getOID() {
		return oid;
	}

	public void store() {
		featureClass.put(oid, values.clone(), BaseGeometry.copyOf(shape));
	}

	public void delete() {
		featureClass.remove(oid);
	}

	public IGeometry getShape() {
		return shape;
	}

	public IGeometry getShapeCopy() {
		return BaseGeometry.copyOf(shape);
	}

	public void setShapeByRef(IGeometry shape) {
		this.shape = (IGeometry) ProxyBase.unwrap(shape);
	}

	public IFields getFields() {
		return featureClass.getFields();
	}

	public Object getValue(int index) {
		switch (featureClass.getFields().getField(index).getType()) {
		case esriFieldType.esriFieldTypeOID:
			return oid;
		case esriFieldType.esriFieldTypeGeometry:
			return shape;
		default:
			return values[index];
		}
	}

	/** Sets a value of the field's type: a Number, a String, a Date, a shape, or null. */
	public void setValue(int index, Object value) throws AutomationException {
		Field field = featureClass.getFields().getField(index);
		boolean ok;
		switch (field.getType()) {
		case esriFieldType.esriFieldTypeOID:
			throw new AutomationException(0x80040655L, "Feature", "the field " + field.getName() + " is not editable");
		case esriFieldType.esriFieldTypeGeometry:
			setShapeByRef((IGeometry) value);
			return;
		case esriFieldType.esriFieldTypeSmallInteger:
		case esriFieldType.esriFieldTypeInteger:
		case esriFieldType.esriFieldTypeSingle:
		case esriFieldType.esriFieldTypeDouble:
			ok = value == null || value instanceof Number;
			break;
		case esriFieldType.esriFieldTypeDate:
			ok = value == null || value instanceof Date;
			break;
		case esriFieldType.esriFieldTypeString:
			ok = value == null || value instanceof String;
			break;
		default:
			ok = true;
		}
		if (!ok) {
			throw new AutomationException(0x80040952L, "Feature", "the value " + value + " does not fit the field " + field.getName());
		}
		values[index] = value;
	}

	/**
	 * Splits the feature's shape (a polyline at a point, a polyline or polygon along a polyline): this feature
	 * keeps the first piece, each other piece is stored as a new feature with the same attributes.
	 * @return the features of all pieces, this one first
	 */
	public ISet split(IGeometry splitter) throws AutomationException {
		Object g = ProxyBase.unwrap(shape);
		if (!(g instanceof BaseGeometry)) {
			throw new AutomationException(0x80004005L, "Feature", "the feature has no shape to split");
		}
		IGeometry[] pieces = ((BaseGeometry) g).split(splitter);
		List<Object> out = new ArrayList<Object>();
		shape = pieces[0];
		store();
		out.add(this);
		for (int i = 1; i < pieces.length; i++) {
			Feature f = featureClass.newFeature(values.clone(), pieces[i]);
			f.store();
			out.add(f);
		}
		return new FeatureSet(out);
	}

	@Override
	public String toString() {
		return featureClass.getName() + "#" + oid;
	}
}
