/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class MapServerIdentifyResult implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private int layerID;
	private String name;
	private int featureId;
	private String value;
	private PropertySet properties;
	private Geometry shape;

	public int getLayerID() { return layerID; }
	public void setLayerID(int layerID) { this.layerID = layerID; }

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }

	public int getFeatureId() { return featureId; }
	public void setFeatureId(int featureId) { this.featureId = featureId; }

	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }

	public PropertySet getProperties() { return properties; }
	public void setProperties(PropertySet properties) { this.properties = properties; }

	public Geometry getShape() { return shape; }
	public void setShape(Geometry shape) { this.shape = shape; }
}
