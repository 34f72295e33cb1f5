/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

/** What to draw: the map, its extent, and per layer visibility and selection. */
public class MapDescription implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private EnvelopeN extent;
	private LayerDescription[] layerDescriptions;
	private Color selectionColor;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }

	public EnvelopeN getExtent() { return extent; }
	public void setExtent(EnvelopeN extent) { this.extent = extent; }

	public LayerDescription[] getLayerDescriptions() { return layerDescriptions; }
	public void setLayerDescriptions(LayerDescription[] layerDescriptions) { this.layerDescriptions = layerDescriptions; }

	public Color getSelectionColor() { return selectionColor; }
	public void setSelectionColor(Color selectionColor) { this.selectionColor = selectionColor; }
}
