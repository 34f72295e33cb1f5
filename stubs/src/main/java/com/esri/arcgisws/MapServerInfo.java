/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class MapServerInfo implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String description;
	private EnvelopeN fullExtent;
	private SpatialReference spatialReference;
	private MapDescription defaultMapDescription;
	private MapLayerInfo[] mapLayerInfos;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }

	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }

	public EnvelopeN getFullExtent() { return fullExtent; }
	public void setFullExtent(EnvelopeN fullExtent) { this.fullExtent = fullExtent; }

	public SpatialReference getSpatialReference() { return spatialReference; }
	public void setSpatialReference(SpatialReference spatialReference) { this.spatialReference = spatialReference; }

	public MapDescription getDefaultMapDescription() { return defaultMapDescription; }
	public void setDefaultMapDescription(MapDescription defaultMapDescription) { this.defaultMapDescription = defaultMapDescription; }

	public MapLayerInfo[] getMapLayerInfos() { return mapLayerInfos; }
	public void setMapLayerInfos(MapLayerInfo[] mapLayerInfos) { this.mapLayerInfos = mapLayerInfos; }
}
