/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class SpatialFilter extends QueryFilter {

	private Geometry filterGeometry;
	private EsriSpatialRelEnum spatialRel;
	private String geometryFieldName;
	private String spatialRelDescription;
	private String spatialReferenceFieldName;
	private EsriSearchOrder searchOrder;

	public Geometry getFilterGeometry() { return filterGeometry; }
	public void setFilterGeometry(Geometry filterGeometry) { this.filterGeometry = filterGeometry; }

	public EsriSpatialRelEnum getSpatialRel() { return spatialRel; }
	public void setSpatialRel(EsriSpatialRelEnum spatialRel) { this.spatialRel = spatialRel; }

	public String getGeometryFieldName() { return geometryFieldName; }
	public void setGeometryFieldName(String geometryFieldName) { this.geometryFieldName = geometryFieldName; }

	public String getSpatialRelDescription() { return spatialRelDescription; }
	public void setSpatialRelDescription(String spatialRelDescription) { this.spatialRelDescription = spatialRelDescription; }

	public String getSpatialReferenceFieldName() { return spatialReferenceFieldName; }
	public void setSpatialReferenceFieldName(String spatialReferenceFieldName) { this.spatialReferenceFieldName = spatialReferenceFieldName; }

	public EsriSearchOrder getSearchOrder() { return searchOrder; }
	public void setSearchOrder(EsriSearchOrder searchOrder) { this.searchOrder = searchOrder; }
}
