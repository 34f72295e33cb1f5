/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class ToolParameter implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
