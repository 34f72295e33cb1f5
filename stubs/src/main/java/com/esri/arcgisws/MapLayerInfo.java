/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class MapLayerInfo implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private int layerID;
	private boolean isFeatureLayer;
	private Fields fields;
	private EnvelopeN extent;
	private String displayField;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }

	public int getLayerID() { return layerID; }
	public void setLayerID(int layerID) { this.layerID = layerID; }

	public boolean isIsFeatureLayer() { return isFeatureLayer; }
	public void setIsFeatureLayer(boolean isFeatureLayer) { this.isFeatureLayer = isFeatureLayer; }

	public Fields getFields() { return fields; }
	public void setFields(Fields fields) { this.fields = fields; }

	public EnvelopeN getExtent() { return extent; }
	public void setExtent(EnvelopeN extent) { this.extent = extent; }

	public String getDisplayField() { return displayField; }
	public void setDisplayField(String displayField) { this.displayField = displayField; }
}
