package com.esri.adf.web.util;

import com.esri.adf.web.data.GISResource;
import com.esri.adf.web.data.WebLayerInfo;
import com.esri.adf.web.data.query.LayerDefinition;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * Helper class for query.
 * 
 */
public class QueryUtil {
	private QueryUtil() {
	}
	/**
	 * Determine whether there is a definition expression defined for a layer.
	 * 
	 * @param definitionExpressions
	 *            List of layer definition expression
	 * @param resourceId
	 *            Resource id of the layer. It is an unique id of the layer
	 * @param layerId
	 *            Id of the layer. It is an unique id of the layer in the same
	 *            map resource.
	 * @return Returns layer definition expression.
	 */
	public static LayerDefinition getLayerDefinition(
			List<? extends LayerDefinition> definitionExpressions,
			String resourceId, int layerId) {
		if (definitionExpressions != null && definitionExpressions.size() > 0) {
			for (LayerDefinition e : definitionExpressions) {
				if (e == null)
					continue;
				if (e.getResourceId().equals(resourceId)
						&& e.getLayerId() == layerId)
					return e;
			}
		}
		return null;
	}
	/**
	 * Replaces real field names with alias field names for map feature.
	 * 
	 * @param attributeMap
	 *            Attribute field names and values of map feature
	 * @param aliasFieldNames
	 *            Map for alias field aliasFieldNames
	 * @return attributeMap Returns attributeMap map with alias field names.
	 */
	public static Map<String, Object> replaceAliasName(
			Map<String, ?> attributeMap, Map<String, String> aliasFieldNames) {
		if (attributeMap != null && attributeMap.size() > 0) {
			if (aliasFieldNames != null && aliasFieldNames.size() > 0) {
				String alias;
				Map<String, Object> newAttributeMap = new LinkedHashMap<String, Object>(
						attributeMap.size());
				for (String fieldName : attributeMap.keySet()) {
					alias = aliasFieldNames.get(fieldName);
					if (alias != null) {
						newAttributeMap.put(alias, attributeMap.get(fieldName));
					} else {
						newAttributeMap.put(fieldName, attributeMap
								.get(fieldName));
					}

				}
				return newAttributeMap;
			}
		}
		return (Map<String, Object>) attributeMap;
	}
	/**
	 * Element key is the layer index starting from zero. Element value is the
	 * name of the layer.
	 * 
	 * @param webLayers
	 *            Web layer infos of a map resource
	 * @return Returns map of map layer indexes and web layer names
	 */
	public static Map<Integer, String> getLayerMap(
			List<? extends WebLayerInfo> webLayers) {

		if (webLayers == null || webLayers.isEmpty()) {
			return null;
		}

		int index = 0;
		Map<Integer, String> layerMap = new LinkedHashMap<Integer, String>(
				webLayers.size());
		for (WebLayerInfo item : webLayers) {
			if (item == null)
				continue;
			layerMap.put(new Integer(index++), item.getName());
		}
		return layerMap;
	}
	/**
	 * Find web layer info of a map resource based on layer id
	 * 
	 * @param webLayerInfos
	 *            List of web layer infos
	 * @param resource
	 *            ADF resource
	 * @param layerId
	 *            Id of a map layer
	 * @return MapLayerInfo Returns web layer info for given layer id
	 */
	public static WebLayerInfo getWebLayerInfo(
			List<? extends WebLayerInfo> webLayerInfos, GISResource resource,
			int layerId) {
		if (resource == null || webLayerInfos == null
				|| webLayerInfos.isEmpty()) {
			return null;
		} else {
			for (WebLayerInfo item : webLayerInfos) {
				if (item == null)
					continue;
				if (layerId != item.getId())
					continue;
				if (resource != item.getResource())
					continue;
				return item;
			}
		}
		return null;
	}
}
