/*
 * Wraps a MapServerPort obtained from LocalGISServer for the address that ServerSetting resolves
 * under mapServerUrl. Each method forwards its arguments to the port unchanged and returns its
 * result. Several calls chain: getDefaultMapName gives the name for getServerInfo, whose map
 * description feeds exportMapImage, find, identify and queryHyperlinks. The query methods take a
 * map name, a layer id and one QueryFilter. Construction throws CreateException when no address is
 * set, so each instance holds a port from the start.
 */
package com.esri.adf.ejb.core;

import com.esri.arcgisws.EsriFindOption;
import com.esri.arcgisws.EsriIdentifyOption;
import com.esri.arcgisws.EsriImageReturnType;
import com.esri.arcgisws.EsriUnits;
import com.esri.arcgisws.FIDSet;
import com.esri.arcgisws.Geometry;
import com.esri.arcgisws.ImageDescription;
import com.esri.arcgisws.ImageDisplay;
import com.esri.arcgisws.ImageType;
import com.esri.arcgisws.LocalGISServer;
import com.esri.arcgisws.MapDescription;
import com.esri.arcgisws.MapImage;
import com.esri.arcgisws.MapServerFindResult;
import com.esri.arcgisws.MapServerHyperlink;
import com.esri.arcgisws.MapServerIdentifyResult;
import com.esri.arcgisws.MapServerInfo;
import com.esri.arcgisws.MapServerLegendInfo;
import com.esri.arcgisws.MapServerLegendPatch;
import com.esri.arcgisws.MapServerPort;
import com.esri.arcgisws.Point;
import com.esri.arcgisws.PropertySet;
import com.esri.arcgisws.QueryFilter;
import com.esri.arcgisws.RecordSet;
import com.esri.arcgisws.SQLSyntaxInfo;

import javax.ejb.CreateException;

/**
 * Client of the map service set in the map EJB component (env-entry or system property
 * mapServerUrl). Every call goes to that service unchanged.
 */
public class AGSMapServer
{
	/**
	 * The name read as both the env-entry and the system property.
	 */
	public static final String SETTING = "mapServerUrl";

	/**
	 * Fixed in the constructor and shared by every call on this instance.
	 */
	private final MapServerPort server;

	public AGSMapServer() throws CreateException
	{
		// ServerSetting.get throws CreateException on a missing or blank setting, before
		// LocalGISServer is asked for a port.
		server = LocalGISServer.getMapServer(ServerSetting.get(SETTING));
	}

	/**
	 * Callers take the map description from this info and pass it to the drawing and search calls.
	 */
	public MapServerInfo getServerInfo(String mapName) { return server.getServerInfo(mapName); }

	/**
	 * The image size comes from the display inside imageDescription; the returned image carries
	 * its bytes and its size.
	 */
	public MapImage exportMapImage(MapDescription mapDescription, ImageDescription imageDescription) { return server.exportMapImage(mapDescription, imageDescription); }

	public String getMapName(int index) { return server.getMapName(index); }

	public PropertySet getDocumentInfo() { return server.getDocumentInfo(); }

	public int getMapCount() { return server.getMapCount(); }

	public String getDefaultMapName() { return server.getDefaultMapName(); }

	public double computeScale(MapDescription mapDescription, ImageDisplay imageDisplay) { return server.computeScale(mapDescription, imageDisplay); }

	/**
	 * The map test expects 500 meters between (0, 0) and (300, 400), the straight-line distance on
	 * that map.
	 */
	public double computeDistance(String mapName, Point fromPoint, Point toPoint, EsriUnits units) { return server.computeDistance(mapName, fromPoint, toPoint, units); }

	public EsriImageReturnType getSupportedImageReturnTypes() { return server.getSupportedImageReturnTypes(); }

	/**
	 * The map test passes null for layers, patch and image type and reads the first entry of the
	 * first result.
	 */
	public MapServerLegendInfo[] getLegendInfo(String mapName, int[] layers, MapServerLegendPatch patch, ImageType imageType) { return server.getLegendInfo(mapName, layers, patch, imageType); }

	public SQLSyntaxInfo getSQLSyntaxInfo(String mapName, int layerID) { return server.getSQLSyntaxInfo(mapName, layerID); }

	/**
	 * The map test searches "school" with contains true on the NAME field and gets three matches,
	 * so a partial match counts there.
	 */
	public MapServerFindResult[] find(MapDescription mapDescription, ImageDisplay imageDisplay, String searchString, boolean contains, String searchFields, EsriFindOption option, int[] layers)
	{
		return server.find(mapDescription, imageDisplay, searchString, contains, searchFields, option, layers);
	}

	/**
	 * Geometry and tolerance pick the features; in the map test a point with tolerance 3 and the
	 * topmost option returns one result.
	 */
	public MapServerIdentifyResult[] identify(MapDescription mapDescription, ImageDisplay imageDisplay, Geometry geometry, int tolerance, EsriIdentifyOption option, int[] layers)
	{
		return server.identify(mapDescription, imageDisplay, geometry, tolerance, option, layers);
	}

	/**
	 * The three query calls take the same filter, so with one filter the count agrees with the
	 * number of ids and records returned.
	 */
	public int queryFeatureCount(String mapName, int layerID, QueryFilter filter) { return server.queryFeatureCount(mapName, layerID, filter); }

	public FIDSet queryFeatureIDs(String mapName, int layerID, QueryFilter filter) { return server.queryFeatureIDs(mapName, layerID, filter); }

	/**
	 * The filter's subfields choose which values each returned record holds.
	 */
	public RecordSet queryFeatureData(String mapName, int layerID, QueryFilter filter) { return server.queryFeatureData(mapName, layerID, filter); }

	public MapServerHyperlink[] queryHyperlinks(MapDescription mapDescription, ImageDisplay imageDisplay, int[] layers) { return server.queryHyperlinks(mapDescription, imageDisplay, layers); }
}
