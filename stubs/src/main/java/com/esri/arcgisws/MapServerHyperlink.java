/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class MapServerHyperlink implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String url;

	public String getURL() { return url; }
	public void setURL(String url) { this.url = url; }
}
