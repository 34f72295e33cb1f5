/* Stand-in: interface INetworkLayer of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.carto;

import com.esri.arcgis.geodatabase.INetworkDataset;
import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * A layer that draws a network dataset.
 */
public interface INetworkLayer {
	INetworkDataset getNetworkDataset() throws IOException, AutomationException;

	void setNetworkDatasetByRef(INetworkDataset dataset) throws IOException, AutomationException;
}
