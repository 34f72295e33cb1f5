/* Stand-in: interface IDatasetContainer2 of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * Datasets held by a container, by type and name.
 */
public interface IDatasetContainer2 {
	IDataset getDatasetByName(int type, String name) throws IOException, AutomationException;
}
