/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class JobMessage implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String description;

	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
}
