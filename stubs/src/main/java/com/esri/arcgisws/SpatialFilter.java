/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class SpatialFilter extends QueryFilter {

	private Geometry filterGeometry;

	public Geometry getFilterGeometry() { return filterGeometry; }
	public void setFilterGeometry(Geometry filterGeometry) { this.filterGeometry = filterGeometry; }
}
