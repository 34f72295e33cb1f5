/* Stand-in: interface IXYEventSource of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;


/**
 * An XY event source (none are in the stand-in).
 */
public interface IXYEventSource {
}
