/* Stand-in: plain in-memory replacement for the outside GIS server's field list; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import java.io.Serializable;

/**
 * The fields of a feature class, in order.
 */
public class Fields implements IFields, Serializable {

	private static final long serialVersionUID = 1L;

	private final Field[] fields;

	public Fields(Field... fields) {
		this.fields = fields;
	}

	public int getFieldCount() {
		return fields.length;
	}

	public Field getField(int index) {
		return fields[index];
	}

}
