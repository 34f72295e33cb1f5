/* Stand-in: interface IMap of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.carto;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.system.UID;
import java.io.IOException;

/**
 * A map: an ordered list of layers.
 */
public interface IMap {
	String getName() throws IOException, AutomationException;

	IEnumLayer getLayers(UID type, boolean recursive) throws IOException, AutomationException;

	int getLayerCount() throws IOException, AutomationException;

	ILayer getLayer(int index) throws IOException, AutomationException;
}
