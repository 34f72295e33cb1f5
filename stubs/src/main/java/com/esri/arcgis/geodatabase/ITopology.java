/* Stand-in: interface ITopology of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;


/**
 * A topology (none are in the stand-in).
 */
public interface ITopology {
}
