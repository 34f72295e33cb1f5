/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class MapServerFindResult implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private int layerID;
	private String layerName;
	private String foundFieldName;
	private String value;
	private int featureId;
	private Geometry shape;

	public int getLayerID() { return layerID; }
	public void setLayerID(int layerID) { this.layerID = layerID; }

	public String getLayerName() { return layerName; }
	public void setLayerName(String layerName) { this.layerName = layerName; }

	public String getFoundFieldName() { return foundFieldName; }
	public void setFoundFieldName(String foundFieldName) { this.foundFieldName = foundFieldName; }

	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }

	public int getFeatureId() { return featureId; }
	public void setFeatureId(int featureId) { this.featureId = featureId; }

	public Geometry getShape() { return shape; }
	public void setShape(Geometry shape) { this.shape = shape; }
}
