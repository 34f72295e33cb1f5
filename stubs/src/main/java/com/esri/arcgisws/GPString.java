/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class GPString extends GPValue {

	private String value;

	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
}
