/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

/** The route through the stops and its length in map units. */
public class NAServerSolverResults implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private PolylineN route;
	private double length;

	public PolylineN getRoute() { return route; }
	public void setRoute(PolylineN route) { this.route = route; }

	public double getLength() { return length; }
	public void setLength(double length) { this.length = length; }
}
