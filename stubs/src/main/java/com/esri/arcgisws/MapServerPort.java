/* Stand-in: one service of the outside GIS server, as its clients call it; written from this project's callers. */
package com.esri.arcgisws;

/** A map service: maps, their layers and features, drawn and queried. */
public interface MapServerPort {
	/**
	 * Only some of the ArcGIS map service operations are declared; the library's port also has
	 * others, such as the tile and cache calls.
	 */
	MapServerInfo getServerInfo(String mapName);
	MapImage exportMapImage(MapDescription mapDescription, ImageDescription imageDescription);
	String getMapName(int index);
	PropertySet getDocumentInfo();
	int getMapCount();
	String getDefaultMapName();
	double computeScale(MapDescription mapDescription, ImageDisplay imageDisplay);
	double computeDistance(String mapName, Point fromPoint, Point toPoint, EsriUnits units);
	EsriImageReturnType getSupportedImageReturnTypes();
	MapServerLegendInfo[] getLegendInfo(String mapName, int[] layerIDs, MapServerLegendPatch legendPatch, ImageType imageType);
	SQLSyntaxInfo getSQLSyntaxInfo(String mapName, int layerID);
	MapServerFindResult[] find(MapDescription mapDescription, ImageDisplay imageDisplay, String searchString, boolean contains, String searchFields, EsriFindOption option, int[] layerIDs);
	MapServerIdentifyResult[] identify(MapDescription mapDescription, ImageDisplay imageDisplay, Geometry searchShape, int tolerance, EsriIdentifyOption option, int[] layerIDs);
	int queryFeatureCount(String mapName, int layerID, QueryFilter queryFilter);
	FIDSet queryFeatureIDs(String mapName, int layerID, QueryFilter queryFilter);
	RecordSet queryFeatureData(String mapName, int layerID, QueryFilter queryFilter);
	MapServerHyperlink[] queryHyperlinks(MapDescription mapDescription, ImageDisplay imageDisplay, int[] layerIDs);
}
