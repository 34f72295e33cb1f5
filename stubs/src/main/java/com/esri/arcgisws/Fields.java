/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class Fields implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private Field[] fieldArray;

	public Field[] getFieldArray() { return fieldArray; }
	public void setFieldArray(Field[] fieldArray) { this.fieldArray = fieldArray; }
}
