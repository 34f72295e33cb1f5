/* Stand-in: plain in-memory replacement for the outside GIS server's geometry type codes; written from this project's callers. */
package com.esri.arcgis.geometry;

/**
 * Codes of the shape types, as IGeometry.getGeometryType and IFeatureClass.getShapeType give them.
 */
public interface esriGeometryType {
	int esriGeometryPoint = 1;
	int esriGeometryMultipoint = 2;
	int esriGeometryPolyline = 3;
	int esriGeometryPolygon = 4;
	int esriGeometryEnvelope = 5;
	int esriGeometryPath = 6;
	int esriGeometryRing = 7;
	int esriGeometryLine = 8;
}
