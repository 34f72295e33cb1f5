/* Stand-in: plain in-memory replacement for the outside GIS server's unique type id; written from this project's callers. */
package com.esri.arcgis.system;

import java.io.Serializable;

/**
 * The id of an interface or a kind of object, used to ask a map for its layers of one kind.
 */
public class UID implements Serializable {

	private static final long serialVersionUID = 1L;

	private Object value;

	public static String getClsid() {
		return UID.class.getName();
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
