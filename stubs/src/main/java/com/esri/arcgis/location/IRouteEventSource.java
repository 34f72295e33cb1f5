/* Stand-in: interface IRouteEventSource of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.location;


/**
 * A route event source (no such sources are in the stand-in).
 */
public interface IRouteEventSource {
}
