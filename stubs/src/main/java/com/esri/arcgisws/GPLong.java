/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class GPLong extends GPValue {

	private int value;

	public int getValue() { return value; }
	public void setValue(int value) { this.value = value; }
}
