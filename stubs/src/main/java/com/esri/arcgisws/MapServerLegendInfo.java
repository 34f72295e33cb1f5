/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class MapServerLegendInfo implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private LegendEntry[] entries;

	public LegendEntry[] getEntries() { return entries; }
	public void setEntries(LegendEntry[] entries) { this.entries = entries; }
}
