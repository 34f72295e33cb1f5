/* Stand-in: plain in-process replacement for the outside GIS server's geocode service, over the data set's address table and roads; written from this project's callers. */
package com.esri.arcgisws;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The address and standardized fields are the address table's. Addresses are "house street"
 * (e.g. "21 Main St") in its STREET field, or two streets joined by "&" for an intersection, with
 * an optional ZONE. A candidate on the right street scores 100 less the difference of the house numbers.
 */
final class LocalGeocodeServer implements GeocodeServerPort {

	private static final Pattern HOUSE_STREET = Pattern.compile("(\\d+)\\s+(.+)");
	private static final String[][] ABBREVIATIONS = { { "ST", "STREET" }, { "RD", "ROAD" }, { "LN", "LANE" } };

	private final GISData data;

	LocalGeocodeServer(GISData data) {
		this.data = data;
	}

	private static Fields fields(String... names) {
		Field[] array = new Field[names.length];
		for (int i = 0; i < array.length; i++) {
			array[i] = new Field();
			array[i].setName(names[i]);
		}
		Fields fields = new Fields();
		fields.setFieldArray(array);
		return fields;
	}

	public Fields getAddressFields() {
		return data.addresses.fields(new int[] { 2, 3 });
	}

	public Fields getCandidateFields(PropertySet properties) {
		return fields("Shape", "Score", "Match_addr");
	}

	public Fields getIntersectionCandidateFields(PropertySet properties) {
		return getCandidateFields(properties);
	}

	public Fields getResultFields(PropertySet properties) {
		return fields("Shape", "Score", "Match_addr", "Status");
	}

	public Fields getStandardizedFields() {
		return data.addresses.fields(new int[] { 1, 2, 3 });
	}

	public Fields getStandardizedIntersectionFields() {
		return fields("Street1", "Street2", "Zone");
	}

	public PropertySet getDefaultInputFieldMapping() {
		PropertySet mapping = new PropertySet();
		mapping.set("Street", "Address");
		mapping.set("Zone", "Zone");
		return mapping;
	}

	public PropertySet getLocatorProperties() {
		PropertySet p = new PropertySet();
		p.set("MinimumCandidateScore", 60);
		p.set("ReverseDistance", 100);
		p.set("IntersectionConnectors", "&");
		return p;
	}

	private int property(PropertySet properties, String key) {
		Object v = properties == null ? null : properties.get(key);
		return Integer.parseInt(String.valueOf(v != null ? v : getLocatorProperties().get(key)));
	}

	/** Upper case, single spaces, abbreviations written out. */
	private static String normal(String street) {
		StringBuilder sb = new StringBuilder();
		for (String word : street.trim().toUpperCase(Locale.ROOT).split("\\s+")) {
			for (String[] a : ABBREVIATIONS)
				if (word.equals(a[0]))
					word = a[1];
			sb.append(sb.length() > 0 ? " " : "").append(word);
		}
		return sb.toString();
	}

	private GISData.Layer network() {
		return data.layer("Roads");
	}

	public PropertySet standardizeAddress(PropertySet address, PropertySet properties) {
		String[] n = data.addresses.fieldNames;
		String text = String.valueOf(address.get(n[2]));
		PropertySet p = new PropertySet();
		if (text.contains("&")) {
			String[] streets = text.split("&");
			p.set("Street1", normal(streets[0]));
			p.set("Street2", normal(streets[1]));
		} else {
			Matcher m = HOUSE_STREET.matcher(text.trim());
			p.set(n[1], m.matches() ? Integer.valueOf(m.group(1)) : null);
			p.set(n[2], normal(m.matches() ? m.group(2) : text));
		}
		p.set(n[3], address.get(n[3]));
		return p;
	}

	public RecordSet findAddressCandidates(PropertySet address, PropertySet properties) {
		List<Object[]> candidates = candidates(address, property(properties, "MinimumCandidateScore"));
		Record[] records = new Record[candidates.size()];
		for (int i = 0; i < records.length; i++) {
			records[i] = new Record();
			records[i].setValues(candidates.get(i));
		}
		RecordSet set = new RecordSet();
		set.setFields(getCandidateFields(properties));
		set.setRecords(records);
		return set;
	}

	/** Shape, Score and Match_addr of each candidate, best first. */
	private List<Object[]> candidates(PropertySet address, int minScore) {
		PropertySet std = standardizeAddress(address, null);
		List<Object[]> found = new ArrayList<Object[]>();
		if (std.get("Street1") != null) {
			for (Object[] junction : junctions())
				if (std.get("Street1").equals(normal((String) junction[1])) && std.get("Street2").equals(normal((String) junction[2])))
					found.add(new Object[] { junction[0], 100, junction[1] + " & " + junction[2] });
			return found;
		}
		Integer house = (Integer) std.get(data.addresses.fieldNames[1]);
		Object zone = std.get(data.addresses.fieldNames[3]);
		for (GISData.Feature f : data.addresses.features) {
			if (!normal((String) f.values[2]).equals(std.get(data.addresses.fieldNames[2])) || (zone != null && !zone.toString().equalsIgnoreCase((String) f.values[3])))
				continue;
			int score = house == null ? minScore : Math.max(0, 100 - Math.abs(house - (Integer) f.values[1]));
			if (score >= minScore)
				found.add(new Object[] { f.shape, score, f.values[1] + " " + f.values[2] });
		}
		Collections.sort(found, new Comparator<Object[]>() {
			public int compare(Object[] a, Object[] b) {
				return (Integer) b[1] - (Integer) a[1];
			}
		});
		return found;
	}

	/** Point, street and street of every place where two differently named roads share a vertex, both ways round. */
	private List<Object[]> junctions() {
		GISData.Layer roads = network();
		int name = roads.field(roads.displayField);
		List<Object[]> junctions = new ArrayList<Object[]>();
		for (GISData.Feature a : roads.features)
			for (GISData.Feature b : roads.features)
				if (!a.values[name].equals(b.values[name]))
					for (Path pa : ((PolylineN) a.shape).getPaths())
						for (Path pb : ((PolylineN) b.shape).getPaths())
							for (Point p : pa.getPoints())
								for (Point q : pb.getPoints())
									if (Shapes.distance(p, q) == 0)
										junctions.add(new Object[] { p, a.values[name], b.values[name] });
		return junctions;
	}

	public PropertySet geocodeAddress(PropertySet address, PropertySet properties) {
		List<Object[]> candidates = candidates(address, property(properties, "MinimumCandidateScore"));
		PropertySet result = new PropertySet();
		if (candidates.isEmpty()) {
			result.set("Score", 0);
			result.set("Status", "U");
			return result;
		}
		// With several candidates sharing the top score, this takes the first after sorting and
		// still reports status M. ArcGIS geocoding can report T for a tied match.
		result.set("Shape", candidates.get(0)[0]);
		result.set("Score", candidates.get(0)[1]);
		result.set("Match_addr", candidates.get(0)[2]);
		result.set("Status", "M");
		return result;
	}

	/** fieldMapping maps each address field to the name of the input field that holds it. */
	public RecordSet geocodeAddresses(RecordSet addresses, PropertySet fieldMapping, PropertySet properties) {
		Field[] inFields = addresses.getFields().getFieldArray();
		Fields outFields = getResultFields(properties);
		Record[] records = new Record[addresses.getRecords().length];
		for (int r = 0; r < records.length; r++) {
			PropertySet address = new PropertySet();
			for (PropertySet.Property m : fieldMapping.getProperties())
				for (int i = 0; i < inFields.length; i++)
					if (inFields[i].getName().equalsIgnoreCase(String.valueOf(m.getValue())))
						address.set(m.getKey(), addresses.getRecords()[r].getValues()[i]);
			PropertySet result = geocodeAddress(address, properties);
			Object[] values = new Object[outFields.getFieldArray().length];
			for (int i = 0; i < values.length; i++)
				values[i] = result.get(outFields.getFieldArray()[i].getName());
			records[r] = new Record();
			records[r].setValues(values);
		}
		RecordSet set = new RecordSet();
		set.setFields(outFields);
		set.setRecords(records);
		return set;
	}

	/** The nearest address, or with returnIntersection the nearest intersection, within ReverseDistance metres. */
	public PropertySet reverseGeocode(Point location, boolean returnIntersection, PropertySet properties) {
		double best = property(properties, "ReverseDistance");
		PropertySet result = null;
		if (returnIntersection) {
			for (Object[] j : junctions())
				if (Shapes.distance(location, (Point) j[0]) <= best) {
					best = Shapes.distance(location, (Point) j[0]);
					result = new PropertySet();
					result.set("Street", j[1] + " & " + j[2]);
					result.set("Shape", j[0]);
				}
		} else {
			for (GISData.Feature f : data.addresses.features)
				if (Shapes.distance(location, (Point) f.shape) <= best) {
					best = Shapes.distance(location, (Point) f.shape);
					result = new PropertySet();
					result.set("Street", f.values[1] + " " + f.values[2]);
					result.set("Zone", f.values[3]);
					result.set("Shape", f.shape);
				}
		}
		if (result == null)
			throw new IllegalArgumentException("no " + (returnIntersection ? "intersection" : "address") + " within "
				+ property(properties, "ReverseDistance") + " m of " + ((PointN) location).getX() + " " + ((PointN) location).getY());
		return result;
	}
}
