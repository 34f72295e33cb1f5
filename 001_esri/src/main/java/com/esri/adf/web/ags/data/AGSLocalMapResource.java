package com.esri.adf.web.ags.data;

import com.esri.adf.web.ADFException;
import com.esri.adf.web.ags.data.edit.util.EditUtil;
import com.esri.adf.web.data.GISResource;
import com.esri.adf.web.data.MapFunctionality;
import com.esri.adf.web.data.WebContext;
import com.esri.adf.web.data.geometry.WebSpatialReference;
import com.esri.arcgis.carto.IFeatureLayer;
import com.esri.arcgis.carto.IMap;
import com.esri.arcgis.carto.MapServer;
import com.esri.arcgis.server.IServerContext;
import com.esri.arcgis.server.ServerContext;

/**
 * A map service of the GIS server reached through a local (server object) connection: its server
 * context gives the local map server and its server-side objects.
 */
public class AGSLocalMapResource extends GISResource {

	private static final long serialVersionUID = 1L;

	private String serverObjectName = null;

	private String mapName = null;

	private IServerContext serverContext = null;

	/**
	 * Connects to the server object, takes the default spatial reference from the first feature layer and
	 * sets up the map functionality.
	 */
	@Override
	public void init(WebContext context) {
		super.init(context);
		try {
			this.serverContext = new ServerContext(this.serverObjectName);
			if (this.mapName == null) {
				this.mapName = getLocalMapServer().getDefaultMapName();
			}
			IMap map = getLocalMapServer().getMap(this.mapName);
			for (int i = 0; i < map.getLayerCount() && this.defaultSpatialReference == null; i++) {
				if (map.getLayer(i) instanceof IFeatureLayer) {
					this.defaultSpatialReference = WebSpatialReference.getWebSpatialReference(EditUtil
							.getSpatialReference((IFeatureLayer) map.getLayer(i)).getWellKnownId());
				}
			}
			this.functionalities.put(MapFunctionality.FUNCTIONALITY_NAME, new AGSMapFunctionality(this));
		} catch (Exception e) {
			throw new ADFException(this.serverObjectName, e);
		}
	}

	@Override
	public void destroy() {
		try {
			if (this.serverContext != null) {
				this.serverContext.release();
			}
		} catch (Exception e) {
			// released anyway
		}
		this.serverContext = null;
		super.destroy();
	}

	public IServerContext getServerContext() {
		return this.serverContext;
	}

	public MapServer getLocalMapServer() {
		try {
			return this.serverContext.getMapServer();
		} catch (Exception e) {
			throw new ADFException(this.serverObjectName, e);
		}
	}

	public void setServerObjectName(String serverObjectName) {
		this.serverObjectName = serverObjectName;
	}

	/**
	 * @return the name of the map used: the server's first map
	 */
	public String getMapName() {
		return this.mapName;
	}

	/**
	 * @return false: the local server object keeps its state (and edit session) between requests
	 */
	public boolean isPooled() {
		return false;
	}
}
