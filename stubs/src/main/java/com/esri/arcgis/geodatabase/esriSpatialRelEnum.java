/* Stand-in: plain in-memory replacement for the outside GIS server's spatial relation codes; written from this project's callers. */
package com.esri.arcgis.geodatabase;

/**
 * Spatial relations of a spatial filter.
 */
public interface esriSpatialRelEnum {
	int esriSpatialRelIntersects = 1;
}
