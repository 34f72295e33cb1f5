/* Stand-in: interface IQueryFilter of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;


/**
 * A filter of a search (null searches all).
 */
public interface IQueryFilter {
}
