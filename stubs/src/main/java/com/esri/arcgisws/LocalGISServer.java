/* Stand-in: plain in-process replacement for the outside GIS server and its services; written from this project's callers. */
package com.esri.arcgisws;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Connects to a service of the in-process server by its URL. The server answers any URL whose path
 * ends in SERVICE/TYPE, e.g. "local:/services/Town/MapServer": SERVICE is the one map of its data
 * set (Town) and TYPE one of MapServer, GeocodeServer, GPServer and NAServer. A service is one
 * object for all its clients, so geoprocessing jobs outlive the client that submitted them.
 */
public final class LocalGISServer {

	private static final Map<String, Object> services = new HashMap<String, Object>();

	private LocalGISServer() {
	}

	public static MapServerPort getMapServer(String url) {
		return (MapServerPort) connect(url, "MapServer");
	}

	public static GeocodeServerPort getGeocodeServer(String url) {
		return (GeocodeServerPort) connect(url, "GeocodeServer");
	}

	public static GPServerPort getGPServer(String url) {
		return (GPServerPort) connect(url, "GPServer");
	}

	public static NAServerPort getNAServer(String url) {
		return (NAServerPort) connect(url, "NAServer");
	}

	private static synchronized Object connect(String url, String type) {
		String[] path = url.replaceAll("/+$", "").split("[/:]");
		GISData data = GISData.town();
		if (path.length < 2 || !path[path.length - 1].equals(type) || !path[path.length - 2].equalsIgnoreCase(data.mapName))
			throw new IllegalArgumentException("no " + type + " at " + url + " (this server has " + data.mapName + "/" + type + ")");
		Object service = services.get(type);
		if (service == null) {
			service = type.equals("MapServer") ? new LocalMapServer(data) : type.equals("GeocodeServer") ? new LocalGeocodeServer(data)
				: type.equals("GPServer") ? new LocalGPServer(data) : new LocalNAServer(data);
			services.put(type, service);
		}
		return service;
	}

	/** Writes an output of the server to a new file in the temporary folder, where its URL can be read. */
	static File outputFile(String prefix, String suffix, byte[] content) {
		try {
			File file = File.createTempFile(prefix, suffix);
			file.deleteOnExit();
			OutputStream out = new FileOutputStream(file);
			out.write(content);
			out.close();
			return file;
		} catch (IOException e) {
			throw new IllegalStateException("cannot write output file", e);
		}
	}
}
