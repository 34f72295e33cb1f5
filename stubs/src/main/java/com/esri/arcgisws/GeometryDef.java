/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class GeometryDef implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private EsriGeometryType geometryType;

	public EsriGeometryType getGeometryType() { return geometryType; }
	public void setGeometryType(EsriGeometryType geometryType) { this.geometryType = geometryType; }
}
