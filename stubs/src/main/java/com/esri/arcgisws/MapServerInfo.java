/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class MapServerInfo implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private MapDescription mapDescription;

	public MapDescription getMapDescription() { return mapDescription; }
	public void setMapDescription(MapDescription mapDescription) { this.mapDescription = mapDescription; }
}
