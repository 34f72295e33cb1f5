/* Stand-in: interface IRelationshipClass of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;


/**
 * A relationship class (none are in the stand-in).
 */
public interface IRelationshipClass {
}
