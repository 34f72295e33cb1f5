/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class ImageDescription implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private ImageDisplay display;

	public ImageDisplay getDisplay() { return display; }
	public void setDisplay(ImageDisplay display) { this.display = display; }
}
