/* Stand-in: plain in-memory replacement for the outside GIS server's local map server; written from this project's callers. */
package com.esri.arcgis.carto;

import com.esri.arcgis.geodatabase.Geodatabase;
import com.esri.arcgis.geodatabase.Workspace;
import com.esri.arcgis.interop.AutomationException;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map server object: its maps by name, over the feature classes of an in-memory geodatabase.
 */
public class MapServer implements IMapServerObjects, Serializable {

	private static final long serialVersionUID = 1L;

	/** The name of the sample map. */
	public static final String SAMPLE_MAP = "Layers";

	private final Map<String, LayerMap> maps = new LinkedHashMap<String, LayerMap>();

	/** A map server over the sample geodatabase with one map, SAMPLE_MAP, of the layers Wells, Roads, Parcels (ids 0, 1, 2). */
	public static MapServer createSample(Geodatabase gdb) {
		try {
			MapServer server = new MapServer();
			LayerMap map = new LayerMap(SAMPLE_MAP);
			Workspace ws = gdb.getVersion(Geodatabase.DEFAULT_VERSION);
			for (String layer : new String[] { "Wells", "Roads", "Parcels" }) {
				map.addLayer(new FeatureLayer(layer, ws.openFeatureClass(layer)));
			}
			server.addMap(map);
			return server;
		} catch (AutomationException e) {
			throw new IllegalStateException(e);
		}
	}

	public void addMap(LayerMap map) {
		maps.put(map.getName(), map);
	}

	public String getDefaultMapName() {
		return maps.keySet().iterator().next();
	}

	public IMap getMap(String mapName) throws AutomationException {
		LayerMap map = maps.get(mapName);
		if (map == null) {
			throw new AutomationException(0x80070057L, "MapServer", "no map " + mapName);
		}
		return map;
	}

	/** Nothing is cached beside the maps' layers, so there is nothing to refresh. */
	public void refreshServerObjects() {
	}
}
