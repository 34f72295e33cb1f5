/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

import java.util.ArrayList;
import java.util.List;

public class PropertySet implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private Property[] properties;

	public Property[] getProperties() { return properties; }

	/** The value stored under key (case-insensitive), or null. */
	public Object get(String key) {
		if (properties != null)
			for (Property p : properties)
				if (p.getKey().equalsIgnoreCase(key))
					return p.getValue();
		return null;
	}

	/** Adds or replaces the value stored under key. */
	public void set(String key, Object value) {
		List<Property> list = new ArrayList<Property>();
		if (properties != null)
			for (Property p : properties)
				if (!p.getKey().equalsIgnoreCase(key))
					list.add(p);
		Property p = new Property();
		p.setKey(key);
		p.setValue(value);
		list.add(p);
		properties = list.toArray(new Property[list.size()]);
	}

	/** One key and its value. */
	public static class Property implements java.io.Serializable {

		private static final long serialVersionUID = 1L;

		private String key;
		private Object value;

		public String getKey() { return key; }
		public void setKey(String key) { this.key = key; }

		public Object getValue() { return value; }
		public void setValue(Object value) { this.value = value; }
	}
}
