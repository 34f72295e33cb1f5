/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

/** Size in pixels of the legend patches. */
public class MapServerLegendPatch implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private int width;
	private int height;

	public int getWidth() { return width; }
	public void setWidth(int width) { this.width = width; }

	public int getHeight() { return height; }
	public void setHeight(int height) { this.height = height; }
}
