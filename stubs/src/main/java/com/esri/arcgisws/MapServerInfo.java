/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class MapServerInfo implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private MapDescription defaultMapDescription;

	public MapDescription getDefaultMapDescription() { return defaultMapDescription; }
	public void setDefaultMapDescription(MapDescription defaultMapDescription) { this.defaultMapDescription = defaultMapDescription; }
}
