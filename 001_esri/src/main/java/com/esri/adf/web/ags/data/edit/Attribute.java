package com.esri.adf.web.ags.data.edit;

import java.io.Serializable;
import java.util.Map;

/**
 * One field value of a selected feature, as text.
 */
public class Attribute implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The text standing for a null value. */
	public static final String NULL_STRING = "<null>";

	private int index;
	private String name;
	private int type;
	private String value;
	private boolean readOnly = false;
	private Map<String, String> valueList = null;

	/**
	 * @param index the field index
	 * @param name the field name
	 * @param type the field type (esriFieldType)
	 * @param value the value as text
	 */
	public Attribute(int index, String name, int type, String value) {
		this.index = index;
		this.name = name;
		this.type = type;
		this.value = value;
	}

	public int getIndex() {
		return this.index;
	}

	public String getName() {
		return this.name;
	}

	public int getType() {
		return this.type;
	}

	public String getValue() {
		return this.value;
	}

	public boolean isReadOnly() {
		return this.readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	/**
	 * @return the allowed values (value to label), or null when any value is allowed
	 */
	public Map<String, String> getValueList() {
		return this.valueList;
	}
}
