/* Stand-in: interface IGeoDataset of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.geometry.ISpatialReference;
import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * A dataset with a spatial reference.
 */
public interface IGeoDataset {
	ISpatialReference getSpatialReference() throws IOException, AutomationException;
}
