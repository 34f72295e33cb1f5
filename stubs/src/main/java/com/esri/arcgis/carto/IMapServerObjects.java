/* Stand-in: interface IMapServerObjects of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.carto;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * The maps of a map server.
 */
public interface IMapServerObjects {
	IMap getMap(String mapName) throws IOException, AutomationException;
}
