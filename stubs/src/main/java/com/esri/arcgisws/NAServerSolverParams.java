/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

/** What a solve needs: the network layer and the stops in visiting order. */
public class NAServerSolverParams implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String layerName;
	private Point[] stops;

	public String getLayerName() { return layerName; }
	public void setLayerName(String layerName) { this.layerName = layerName; }

	public Point[] getStops() { return stops; }
	public void setStops(Point[] stops) { this.stops = stops; }
}
