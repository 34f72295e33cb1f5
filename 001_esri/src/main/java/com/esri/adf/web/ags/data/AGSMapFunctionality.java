/*
 * Builds and holds the map state of a local map resource: a map description with one visible layer
 * description per map layer, whose layer ID is that layer's index in the map, plus the extent
 * currently shown and two display settings. Editing code reaches the layers' selections through
 * getMapDescription, so the description object is state shared with the resource bean and lives as
 * long as this functionality. Extents are not stored but computed on each call by walking every
 * feature of each feature layer through the resource's local map server. Until a current extent is
 * set, the full extent is reported in its place.
 */
package com.esri.adf.web.ags.data;

import com.esri.adf.web.data.GISResource;
import com.esri.adf.web.data.MapFunctionality;
import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.arcgis.carto.IFeatureLayer;
import com.esri.arcgis.carto.ILayer;
import com.esri.arcgis.carto.IMap;
import com.esri.arcgis.geodatabase.IFeature;
import com.esri.arcgis.geodatabase.IFeatureCursor;
import com.esri.arcgis.geometry.IEnvelope;
import com.esri.arcgisws.LayerDescription;
import com.esri.arcgisws.MapDescription;

import java.io.InputStream;
import java.io.Serializable;

/**
 * The map of a local map resource: its map description (one layer description per layer, by index,
 * holding the layer's selection) and its extents.
 */
public class AGSMapFunctionality implements MapFunctionality, Serializable {

	private static final long serialVersionUID = 1L;

	private AGSLocalMapResource resource = null;
	private MapDescription mapDescription = null;
	private WebExtent currentExtent = null;
	private boolean disabled = false;
	private double transparency = 0;

	/**
	 * Needs the resource's server context to be connected and its map name set, because it reads
	 * the map's layer count; a map with no layers gives an empty description array. Slot i of the
	 * array is given layer ID i, which is what later lookups by layer ID rely on.
	 */
	public AGSMapFunctionality(AGSLocalMapResource resource) throws Exception {
		this.resource = resource;
		IMap map = resource.getLocalMapServer().getMap(resource.getMapName());
		LayerDescription[] layers = new LayerDescription[map.getLayerCount()];
		for (int i = 0; i < layers.length; i++) {
			layers[i] = new LayerDescription();
			layers[i].setLayerID(i);
			layers[i].setVisible(true);
		}
		this.mapDescription = new MapDescription();
		this.mapDescription.setName(resource.getMapName());
		this.mapDescription.setLayerDescriptions(layers);
	}

	public GISResource getResource() {
		return this.resource;
	}

	public MapDescription getMapDescription() {
		return this.mapDescription;
	}

	/**
	 * Drawing the map is left to the graphics of the web context: no image.
	 */
	public InputStream exportImage() {
		return null;
	}

	/**
	 * Falls back to a freshly computed full extent until setCurrentExtent receives a non-null
	 * extent; passing null brings the fallback back.
	 */
	public WebExtent getCurrentExtent() {
		return this.currentExtent == null ? getFullExtent() : this.currentExtent;
	}

	public void setCurrentExtent(WebExtent extent) {
		this.currentExtent = extent;
	}

	/**
	 * @return the extent of all features of the map's feature layers, null when there are none
	 */
	public WebExtent getFullExtent() {
		// The full extent is the union of feature envelopes, grown one envelope at a time: boxes
		// (0,0)-(2,2) and then (1,-1)-(5,1) give (0,-1)-(5,2). Each box is labelled with the
		// resource's default spatial reference, and its coordinates are not projected.
		WebExtent full = null;
		try {
			IMap map = this.resource.getLocalMapServer().getMap(this.resource.getMapName());
			for (int i = 0; i < map.getLayerCount(); i++) {
				ILayer layer = map.getLayer(i);
				if (!(layer instanceof IFeatureLayer)) {
					continue;
				}
				// A null filter returns every feature of the layer, so the cost of each call grows
				// with the amount of data in all feature layers.
				IFeatureCursor cursor = ((IFeatureLayer) layer).search(null, false);
				for (IFeature feature = cursor.nextFeature(); feature != null; feature = cursor.nextFeature()) {
					IEnvelope e = feature.getShape().getEnvelope();
					WebExtent extent = new WebExtent(e.getXMin(), e.getYMin(), e.getXMax(), e.getYMax(),
							this.resource.getDefaultSpatialReference());
					full = full == null ? extent : new WebExtent(Math.min(full.getMinX(), extent.getMinX()),
							Math.min(full.getMinY(), extent.getMinY()), Math.max(full.getMaxX(), extent.getMaxX()),
							Math.max(full.getMaxY(), extent.getMaxY()), extent.getSpatialReference());
				}
			}
		} catch (Exception e) {
			// Server failures are rethrown unchecked, so callers of getCurrentExtent and
			// getInitialExtent can get an IllegalStateException as well as a null extent.
			throw new IllegalStateException(e);
		}
		return full;
	}

	/**
	 * No separate initial extent is kept; it is the same computed full extent.
	 */
	public WebExtent getInitialExtent() {
		return getFullExtent();
	}

	/**
	 * A constant 0 is returned; nothing here computes a scale.
	 */
	public double getMapScale() {
		return 0;
	}

	public boolean isDisabled() {
		return this.disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public void setTransparency(double transparency) {
		this.transparency = transparency;
	}

	public double getTransparency() {
		return this.transparency;
	}
}
