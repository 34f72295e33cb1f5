/* Stand-in: the data set of the in-process GIS server stand-in (LocalGISServer), read from town.txt; written from this project's callers. */
package com.esri.arcgisws;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** One map with its layers, the document info and an address table. */
final class GISData {

	static final String SHAPE = "Shape";

	private static GISData town;

	final PropertySet info = new PropertySet();
	String mapName;
	final List<Layer> layers = new ArrayList<Layer>();
	Layer addresses;

	static synchronized GISData town() {
		if (town == null)
			town = load("town.txt");
		return town;
	}

	Layer layer(int id) {
		for (Layer l : layers)
			if (l.id == id)
				return l;
		throw new IllegalArgumentException("no layer " + id + " in map " + mapName);
	}

	Layer layer(String name) {
		for (Layer l : layers)
			if (l.name.equalsIgnoreCase(name))
				return l;
		throw new IllegalArgumentException("no layer " + name + " in map " + mapName);
	}

	void checkMap(String name) {
		if (name != null && !name.equalsIgnoreCase(mapName))
			throw new IllegalArgumentException("no map " + name);
	}

	static final class Feature {
		final Object[] values;
		final Geometry shape;

		Feature(Object[] values, Geometry shape) {
			this.values = values;
			this.shape = shape;
		}

		int oid() {
			return (Integer) values[0];
		}
	}

	static final class Layer {
		int id;
		String name;
		EsriGeometryType type;
		java.awt.Color color;
		String displayField;
		String[] fieldNames;
		EsriFieldType[] fieldTypes;
		final List<Feature> features = new ArrayList<Feature>();

		/** Index of a field, or -1; the geometry is at fieldNames.length. */
		int field(String fieldName) {
			for (int i = 0; i < fieldNames.length; i++)
				if (fieldNames[i].equalsIgnoreCase(fieldName))
					return i;
			return SHAPE.equalsIgnoreCase(fieldName) ? fieldNames.length : -1;
		}

		Object value(Feature f, int index) {
			return index == fieldNames.length ? f.shape : f.values[index];
		}

		Feature feature(int oid) {
			for (Feature f : features)
				if (f.oid() == oid)
					return f;
			return null;
		}

		Field describe(int index) {
			Field f = new Field();
			f.setName(index == fieldNames.length ? SHAPE : fieldNames[index]);
			return f;
		}

		/** The given fields, or all of them and the geometry for null, "" or "*". */
		int[] fieldIndexes(String subFields) {
			if (subFields == null || subFields.trim().length() == 0 || subFields.trim().equals("*")) {
				int[] all = new int[fieldNames.length + 1];
				for (int i = 0; i < all.length; i++)
					all[i] = i;
				return all;
			}
			String[] names = subFields.split(",");
			int[] indexes = new int[names.length];
			for (int i = 0; i < names.length; i++) {
				indexes[i] = field(names[i].trim());
				if (indexes[i] < 0)
					throw new IllegalArgumentException("no field " + names[i].trim() + " in layer " + name);
			}
			return indexes;
		}

		Fields fields(int[] indexes) {
			Field[] array = new Field[indexes.length];
			for (int i = 0; i < indexes.length; i++)
				array[i] = describe(indexes[i]);
			Fields fields = new Fields();
			fields.setFieldArray(array);
			return fields;
		}

		/** The features that match the filter's where clause and, for a spatial filter, its geometry. */
		List<Feature> query(QueryFilter filter) {
			WhereClause where = WhereClause.parse(filter == null ? null : filter.getWhereClause());
			Geometry g = filter instanceof SpatialFilter ? ((SpatialFilter) filter).getFilterGeometry() : null;
			List<Feature> found = new ArrayList<Feature>();
			for (Feature f : features)
				if (where.test(this, f) && (g == null || Shapes.intersects(f.shape, g, Shapes.TOLERANCE)))
					found.add(f);
			return found;
		}

		RecordSet records(List<Feature> found, String subFields) {
			int[] indexes = fieldIndexes(subFields);
			Record[] records = new Record[found.size()];
			for (int r = 0; r < records.length; r++) {
				Object[] values = new Object[indexes.length];
				for (int i = 0; i < indexes.length; i++)
					values[i] = value(found.get(r), indexes[i]);
				records[r] = new Record();
				records[r].setValues(values);
			}
			RecordSet set = new RecordSet();
			set.setFields(fields(indexes));
			set.setRecords(records);
			return set;
		}

	}

	private static GISData load(String resource) {
		InputStream in = GISData.class.getResourceAsStream(resource);
		if (in == null)
			throw new IllegalStateException("data set " + resource + " not found");
		GISData data = new GISData();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			Layer layer = null;
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() == 0 || line.startsWith("#"))
					continue;
				String[] cols = line.split("\\|", -1);
				if (cols[0].equals("info"))
					data.info.set(cols[1], cols[2]);
				else if (cols[0].equals("map"))
					data.mapName = cols[1];
				else if (cols[0].equals("layer")) {
					layer = new Layer();
					layer.id = Integer.parseInt(cols[1]);
					layer.name = cols[2];
					layer.type = EsriGeometryType.valueOf("esriGeometry" + Character.toUpperCase(cols[3].charAt(0)) + cols[3].substring(1));
					String[] rgb = cols[4].split(",");
					layer.color = new java.awt.Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
					layer.displayField = cols[5];
					data.layers.add(layer);
				} else if (cols[0].equals("addresses")) {
					layer = new Layer();
					layer.id = -1;
					layer.name = "Addresses";
					layer.type = EsriGeometryType.esriGeometryPoint;
					data.addresses = layer;
				} else if (cols[0].equals("fields")) {
					layer.fieldNames = new String[cols.length - 1];
					layer.fieldTypes = new EsriFieldType[cols.length - 1];
					for (int i = 1; i < cols.length; i++) {
						String[] nt = cols[i].split(":");
						layer.fieldNames[i - 1] = nt[0];
						layer.fieldTypes[i - 1] = nt[1].equals("oid") ? EsriFieldType.esriFieldTypeOID
							: nt[1].equals("int") ? EsriFieldType.esriFieldTypeInteger : EsriFieldType.esriFieldTypeString;
					}
				} else {
					Object[] values = new Object[cols.length - 1];
					for (int i = 0; i < values.length; i++)
						values[i] = cols[i].length() == 0 ? null
							: layer.fieldTypes[i] == EsriFieldType.esriFieldTypeString ? cols[i] : (Object) Integer.valueOf(cols[i]);
					layer.features.add(new Feature(values, Shapes.parse(layer.type, cols[cols.length - 1])));
				}
			}
			reader.close();
		} catch (IOException e) {
			throw new IllegalStateException("data set " + resource + " unreadable", e);
		}
		return data;
	}
}
