/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class MapImage implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private byte[] imageData;
	private int imageWidth;
	private int imageHeight;

	public byte[] getImageData() { return imageData; }
	public void setImageData(byte[] imageData) { this.imageData = imageData; }

	public int getImageWidth() { return imageWidth; }
	public void setImageWidth(int imageWidth) { this.imageWidth = imageWidth; }

	public int getImageHeight() { return imageHeight; }
	public void setImageHeight(int imageHeight) { this.imageHeight = imageHeight; }
}
