/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class MapServerFindResult implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String value;

	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
}
