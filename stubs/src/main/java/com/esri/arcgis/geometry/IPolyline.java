/* Stand-in: interface IPolyline of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geometry;


/**
 * A shape of one or more paths.
 */
public interface IPolyline extends IGeometry {
}
