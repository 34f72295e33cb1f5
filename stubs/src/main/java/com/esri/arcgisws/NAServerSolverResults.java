/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

/** The route through the stops and its length in map units. */
public class NAServerSolverResults implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private PolylineN routeGeometry;
	private double totalLength;

	public PolylineN getRouteGeometry() { return routeGeometry; }
	public void setRouteGeometry(PolylineN routeGeometry) { this.routeGeometry = routeGeometry; }

	public double getTotalLength() { return totalLength; }
	public void setTotalLength(double totalLength) { this.totalLength = totalLength; }
}
