/* Stand-in: plain in-memory replacement for the outside GIS server's hit-test part flags; written from this project's callers. */
package com.esri.arcgis.geometry;

/**
 * Flags of IHitTest.hitTest: which parts of a shape may be hit.
 */
public interface esriGeometryHitPartType {
	int esriGeometryPartVertex = 1;
	int esriGeometryPartBoundary = 4;
	int esriGeometryPartEndpoint = 16;
}
