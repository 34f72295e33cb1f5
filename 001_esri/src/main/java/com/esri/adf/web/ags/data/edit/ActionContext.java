package com.esri.adf.web.ags.data.edit;

import com.esri.arcgis.carto.IFeatureLayer;
import com.esri.arcgis.geometry.IEnvelope;
import com.esri.arcgis.server.IServerContext;
import com.esri.arcgisws.LayerDescription;

/**
 * What an edit action works on: the feature layer, its layer description (selection), the server context
 * and the current map extent and width (the extent is null when no web context is given).
 */
public class ActionContext {

	private IFeatureLayer layer = null;
	private IServerContext serverContext = null;
	private LayerDescription layerDescription = null;
	private IEnvelope mapExtent = null;
	private int mapWidth = 0;

	public ActionContext(IFeatureLayer layer, IServerContext serverContext, LayerDescription layerDescription,
			IEnvelope mapExtent, int mapWidth) {
		this.layer = layer;
		this.serverContext = serverContext;
		this.layerDescription = layerDescription;
		this.mapExtent = mapExtent;
		this.mapWidth = mapWidth;
	}

	public IFeatureLayer getLayer() {
		return this.layer;
	}

	public IServerContext getServerContext() {
		return this.serverContext;
	}

	public LayerDescription getLayerDescription() {
		return this.layerDescription;
	}

	public IEnvelope getMapExtent() {
		return this.mapExtent;
	}

	public int getMapWidth() {
		return this.mapWidth;
	}
}
