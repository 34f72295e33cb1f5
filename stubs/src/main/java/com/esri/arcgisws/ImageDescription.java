/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class ImageDescription implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private ImageDisplay imageDisplay;

	public ImageDisplay getImageDisplay() { return imageDisplay; }
	public void setImageDisplay(ImageDisplay imageDisplay) { this.imageDisplay = imageDisplay; }
}
