/* Stand-in: interface ITable of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

/**
 * A table of rows.
 */
public interface ITable {
}
