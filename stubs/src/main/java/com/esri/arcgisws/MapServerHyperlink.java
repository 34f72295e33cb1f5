/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class MapServerHyperlink implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private int layerID;
	private int featureId;
	private String url;

	public int getLayerID() { return layerID; }
	public void setLayerID(int layerID) { this.layerID = layerID; }

	public int getFeatureId() { return featureId; }
	public void setFeatureId(int featureId) { this.featureId = featureId; }

	public String getURL() { return url; }
	public void setURL(String url) { this.url = url; }
}
