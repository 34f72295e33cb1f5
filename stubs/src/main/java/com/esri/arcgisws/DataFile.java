/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

/** A file's content, as a URL to read it from and/or its bytes. */
public class DataFile implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String url;
	private byte[] data;

	public String getURL() { return url; }
	public void setURL(String url) { this.url = url; }

	public byte[] getData() { return data; }
	public void setData(byte[] data) { this.data = data; }
}
