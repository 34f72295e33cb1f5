/* Stand-in: plain in-memory replacement for the outside GIS server's server context; written from this project's callers. */
package com.esri.arcgis.server;

import com.esri.arcgis.carto.MapServer;
import com.esri.arcgis.geodatabase.Geodatabase;
import com.esri.arcgis.interop.AutomationException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A context on the in-memory GIS server. Each context has its own local map server (its maps and layers,
 * {@link MapServer#createSample(Geodatabase)}), over the geodatabase of the given name, which all contexts
 * of that name share and which starts with the sample data. createObject makes a new object of a
 * stand-in class, whose class id is its class name.
 */
public class ServerContext implements IServerContext, Serializable {

	private static final long serialVersionUID = 1L;

	private static final Map<String, Geodatabase> DATABASES = new HashMap<String, Geodatabase>();

	private final String serverObjectName;

	private transient MapServer server;

	public ServerContext(String serverObjectName) {
		this.serverObjectName = serverObjectName;
	}

	public Object createObject(String clsid) throws AutomationException {
		if (clsid == null || !clsid.startsWith("com.esri.arcgis.")) {
			throw new AutomationException(0x80040154L, "ServerContext", "class not registered: " + clsid);
		}
		try {
			return Class.forName(clsid).newInstance();
		} catch (Exception e) {
			throw new AutomationException(0x80040154L, "ServerContext", "class not registered: " + clsid);
		}
	}

	public MapServer getMapServer() {
		if (server == null) {
			Geodatabase gdb;
			synchronized (DATABASES) {
				gdb = DATABASES.get(serverObjectName);
				if (gdb == null) {
					gdb = Geodatabase.createSample(serverObjectName);
					DATABASES.put(serverObjectName, gdb);
				}
			}
			server = MapServer.createSample(gdb);
		}
		return server;
	}

	public void release() {
		server = null;
	}
}
