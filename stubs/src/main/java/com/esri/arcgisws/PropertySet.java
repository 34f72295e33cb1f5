/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

import java.util.ArrayList;
import java.util.List;

public class PropertySet implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private PropertySetProperty[] propertyArray;

	public PropertySetProperty[] getPropertyArray() { return propertyArray; }

	/** The value stored under key (case-insensitive), or null. */
	public Object get(String key) {
		if (propertyArray != null)
			for (PropertySetProperty p : propertyArray)
				if (p.getKey().equalsIgnoreCase(key))
					return p.getValue();
		return null;
	}

	/** Adds or replaces the value stored under key. */
	public void set(String key, Object value) {
		List<PropertySetProperty> list = new ArrayList<PropertySetProperty>();
		if (propertyArray != null)
			for (PropertySetProperty p : propertyArray)
				if (!p.getKey().equalsIgnoreCase(key))
					list.add(p);
		PropertySetProperty p = new PropertySetProperty();
		p.setKey(key);
		p.setValue(value);
		list.add(p);
		propertyArray = list.toArray(new PropertySetProperty[list.size()]);
	}
}
