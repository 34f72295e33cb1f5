/* Stand-in: interface of the server context of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.server;

import com.esri.arcgis.carto.MapServer;
import com.esri.arcgis.interop.AutomationException;

import java.io.IOException;

/**
 * A context on the GIS server: it creates server-side objects by class id and holds one map server.
 */
public interface IServerContext {
	Object createObject(String clsid) throws IOException, AutomationException;

	MapServer getMapServer() throws IOException, AutomationException;

	void release() throws IOException, AutomationException;
}
