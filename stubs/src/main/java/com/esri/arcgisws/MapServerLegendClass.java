/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

/** One legend entry with its patch as a PNG. */
public class MapServerLegendClass implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String label;
	private byte[] symbolImage;

	public String getLabel() { return label; }
	public void setLabel(String label) { this.label = label; }

	public byte[] getSymbolImage() { return symbolImage; }
	public void setSymbolImage(byte[] symbolImage) { this.symbolImage = symbolImage; }
}
