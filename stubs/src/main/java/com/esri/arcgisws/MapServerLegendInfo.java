/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class MapServerLegendInfo implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private int layerID;
	private String name;
	private MapServerLegendClass[] legendClasses;

	public int getLayerID() { return layerID; }
	public void setLayerID(int layerID) { this.layerID = layerID; }

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }

	public MapServerLegendClass[] getLegendClasses() { return legendClasses; }
	public void setLegendClasses(MapServerLegendClass[] legendClasses) { this.legendClasses = legendClasses; }
}
