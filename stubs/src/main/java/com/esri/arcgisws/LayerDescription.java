/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class LayerDescription implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private int layerID;
	private boolean visible;
	private int[] selectionFeatures;

	public int getLayerID() { return layerID; }
	public void setLayerID(int layerID) { this.layerID = layerID; }

	public boolean isVisible() { return visible; }
	public void setVisible(boolean visible) { this.visible = visible; }

	public int[] getSelectionFeatures() { return selectionFeatures; }
	public void setSelectionFeatures(int[] selectionFeatures) { this.selectionFeatures = selectionFeatures; }
}
