/* Stand-in: plain in-memory replacement for the outside GIS server's server context; written from this project's callers. */
package com.esri.arcgis.server;

import com.esri.arcgis.carto.MapServer;
import com.esri.arcgis.interop.AutomationException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A context on the in-memory GIS server. Its map server is the local map server of the given name;
 * all contexts of one name share that map server and its geodatabase, which starts with the sample data
 * ({@link MapServer#createSample(String)}). createObject makes a new object of a stand-in class, whose class
 * id is its class name.
 */
public class ServerContext implements IServerContext, Serializable {

	private static final long serialVersionUID = 1L;

	private static final Map<String, MapServer> SERVERS = new HashMap<String, MapServer>();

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
			synchronized (SERVERS) {
				server = SERVERS.get(serverObjectName);
				if (server == null) {
					server = MapServer.createSample(serverObjectName);
					SERVERS.put(serverObjectName, server);
				}
			}
		}
		return server;
	}

	public void release() {
		server = null;
	}
}
