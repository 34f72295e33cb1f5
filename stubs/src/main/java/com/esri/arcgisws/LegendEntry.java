/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

/** One legend entry with its patch as a PNG. */
public class LegendEntry implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String label;
	private byte[] image;

	public String getLabel() { return label; }
	public void setLabel(String label) { this.label = label; }

	public byte[] getImage() { return image; }
	public void setImage(byte[] image) { this.image = image; }
}
