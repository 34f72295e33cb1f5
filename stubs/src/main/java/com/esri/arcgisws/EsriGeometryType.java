/* Stand-in: enumeration of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public enum EsriGeometryType {
	esriGeometryPoint,
	esriGeometryPolyline,
	esriGeometryPolygon
}
