/* Stand-in: plain in-memory replacement for the outside GIS server's map; written from this project's callers. */
package com.esri.arcgis.carto;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.system.UID;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A map: a name and an ordered list of layers (all feature layers in the stand-in); it has no tables.
 */
public class LayerMap implements IMap, IStandaloneTableCollection, Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	private final List<ILayer> layers = new ArrayList<ILayer>();

	public LayerMap(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addLayer(ILayer layer) {
		layers.add(layer);
	}

	/** The layers of the kind; every kind (the stand-in has feature layers only) gives all layers. */
	public IEnumLayer getLayers(UID type, boolean recursive) {
		return new IEnumLayer() {
			private int next;

			public ILayer next() {
				return next < layers.size() ? layers.get(next++) : null;
			}

			public void reset() {
				next = 0;
			}
		};
	}

	public int getLayerCount() {
		return layers.size();
	}

	public ILayer getLayer(int index) {
		return layers.get(index);
	}

	public int getStandaloneTableCount() {
		return 0;
	}

	public IStandaloneTable getStandaloneTable(int index) throws AutomationException {
		throw new AutomationException(0x80070057L, "Map", "no table " + index);
	}
}
