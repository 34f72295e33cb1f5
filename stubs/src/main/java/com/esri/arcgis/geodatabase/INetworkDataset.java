/* Stand-in: interface INetworkDataset of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;


/**
 * A network dataset (none are in the stand-in).
 */
public interface INetworkDataset {
}
