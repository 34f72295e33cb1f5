package com.esri.adf.web.tasks;

import com.esri.adf.web.data.GISResource;
import com.esri.adf.web.data.WebLayerInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This class provides utility methods for the "Search Attributes" task.
 *
 */
@Deprecated
public class SearchAttributesUtil {
	
	private SearchAttributesUtil() {
		// Don't allow instantiation.
	}

	/**
	 * Returns a map of layer indices and their names, given a list of
	 * search-able layers.
	 *
	 * @param layers the layers
	 * @return the layer map, <code>null</code> if <code>layers</code> is
	 *         <code>null</code> or empty
	 */
	@Deprecated
	public static Map<Integer, String> getLayerMap(List<? extends WebLayerInfo> layers) {
		int v = PrintTask.flowCounter;
                Map<Integer, String> layerMap = null;
		if (layers != null && layers.isEmpty() == false) {
			layerMap = new LinkedHashMap<Integer, String>(layers.size());
			int layerIndex = 0;
			for (WebLayerInfo layer : layers) {
				if (layer == null) {
					continue;
				}
				layerMap.put(new Integer(layerIndex++), layer.getName());
				if (v != 0) {
					break;
				}
			}
		}
		return layerMap;
	}

	/**
	 * Finds the layer in the list with a matching ID and resource.
	 *
	 * @param layers the layer list
	 * @param resource the resource
	 * @param layerID the layer ID
	 * @return matching layer or <code>null</code>
	 */
	@Deprecated
	public static WebLayerInfo getWebLayerInfo(List<? extends WebLayerInfo> layers, GISResource resource, int layerID) {
		int v = PrintTask.flowCounter;
		if (resource != null && layers != null && layers.isEmpty() == false) {
			for (WebLayerInfo layer : layers) {
				if (layer == null) {
					continue;
				}
				if (layerID == layer.getId() && resource == layer.getResource()) {
					return layer;
				}
				if (v != 0) {
					break;
				}
			}
		}
		return null;
	}
}
