/* Stand-in: plain in-memory replacement for the outside GIS server's field; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import java.io.Serializable;

/**
 * A field of a feature class: name, type (esriFieldType) and whether it may be edited.
 */
public class Field implements IField, Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	private final int type;

	public Field(String name, int type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	/** Every field but the object id may be edited. */
	public boolean isEditable() {
		return type != esriFieldType.esriFieldTypeOID;
	}
}
