/* Stand-in: interface ITopologyLayer of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.carto;

import com.esri.arcgis.geodatabase.ITopology;
import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * A layer that draws a topology.
 */
public interface ITopologyLayer {
	ITopology getTopology() throws IOException, AutomationException;

	void setTopologyByRef(ITopology topology) throws IOException, AutomationException;
}
