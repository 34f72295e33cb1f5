/* Stand-in: plain in-memory replacement for the outside GIS server's hit-test part flags; written from this project's callers. */
package com.esri.arcgis.geometry;

/**
 * Flags of IHitTest.hitTest: which parts of a shape may be hit (the values the snap handler's snap types use).
 */
public interface esriGeometryHitPartType {
	int esriGeometryPartBoundary = 1;
	int esriGeometryPartVertex = 4;
	int esriGeometryPartEndpoint = 16;
}
