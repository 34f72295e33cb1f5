/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class PropertySetProperty implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String key;
	private Object value;

	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }

	public Object getValue() { return value; }
	public void setValue(Object value) { this.value = value; }
}
