/* Stand-in: interface ITopologyWorkspace of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * Opens topologies (none are in the stand-in).
 */
public interface ITopologyWorkspace {
	ITopology openTopology(String name) throws IOException, AutomationException;
}
