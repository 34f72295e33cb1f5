/*
 * Declares the local view of the map session bean for callers in the same JVM. It offers the same
 * operations as MapEJB: map metadata, image export, coordinate conversion, scale and distance,
 * legends, find, identify, feature queries and hyperlinks. None of its methods declares
 * RemoteException. Because local EJB calls pass arguments and results by reference, a caller and
 * the bean share the same objects. MapEJBBean's public methods match these signatures as well as
 * the remote ones. Clients obtain an instance from MapEJBLocalHome.create().
 */
package com.esri.adf.ejb.map;

import com.esri.arcgisws.Envelope;
import com.esri.arcgisws.EsriFindOption;
import com.esri.arcgisws.EsriIdentifyOption;
import com.esri.arcgisws.EsriImageReturnType;
import com.esri.arcgisws.EsriUnits;
import com.esri.arcgisws.FIDSet;
import com.esri.arcgisws.Geometry;
import com.esri.arcgisws.ImageDescription;
import com.esri.arcgisws.ImageDisplay;
import com.esri.arcgisws.ImageType;
import com.esri.arcgisws.MapDescription;
import com.esri.arcgisws.MapImage;
import com.esri.arcgisws.MapServerFindResult;
import com.esri.arcgisws.MapServerHyperlink;
import com.esri.arcgisws.MapServerIdentifyResult;
import com.esri.arcgisws.MapServerInfo;
import com.esri.arcgisws.MapServerLegendInfo;
import com.esri.arcgisws.MapServerLegendPatch;
import com.esri.arcgisws.Point;
import com.esri.arcgisws.PropertySet;
import com.esri.arcgisws.QueryFilter;
import com.esri.arcgisws.RecordSet;
import com.esri.arcgisws.SQLSyntaxInfo;

import javax.ejb.EJBLocalObject;

public interface MapEJBLocal extends EJBLocalObject 
{
	public MapServerInfo getServerInfo(String name);
		
	public MapImage exportMapImage(MapDescription mapDescription, ImageDescription imageDescription);
	
	public String getMapName(int index);

	public int getMapCount();

	public String getDefaultMapName();
	
	/**
	 * Computed in the bean without a server call, and it needs a PointN and an EnvelopeN. Pixel y
	 * counts down from the top of the image.
	 */
	public Point toMapPoint(Point pixelPoint, Envelope envelope, int width, int height);
	
	public double computeScale(MapDescription mapDescription, ImageDisplay imageDisplay);

	public double computeDistance(String serverName, Point fromPoint, Point toPoint, EsriUnits esriUnits);

	/**
	 * Returns fractional, unclamped pixel coordinates for a map point, using the same extent and
	 * image size as toMapPoint.
	 */
	public Point fromMapPoint(Point mapPoint, Envelope envelope, int width, int height);

	public EsriImageReturnType getSupportedImageReturnTypes();

	public PropertySet getDocumentInfo();

	public MapServerLegendInfo[] getLegendInfo(
		String mapDocument, 
		int[] layerIndexes, 
		MapServerLegendPatch patchShape, 
		ImageType imageType);
		
	public SQLSyntaxInfo getSQLSyntaxInfo(String mapName, int layerIndex);

	/**
	 * The bean passes every argument, including the int array, unchanged to the map server's find.
	 */
	public MapServerFindResult[] find(
		MapDescription mapDescription, 
		ImageDisplay imageDisplay, 
		String searchStr, 
		boolean searchRegExp, 
		String searchField, 
		EsriFindOption findOption, 
		int[] layerIndexes);

	public MapServerIdentifyResult[] identify(
		MapDescription mapDescription, 
		ImageDisplay imageDisplay, 
		Geometry searchGeo, 
		int identifyTolerance, 
		EsriIdentifyOption identifyOpt, 
		int[] layerIndexes);

	/**
	 * The three query methods take the same argument triple and pass it unchanged to the server.
	 */
	public int queryFeatureCount(String mapLayerIDorName, int queryLayer, QueryFilter queryFilter);

	public FIDSet queryFeatureIDs(String mapLayerIDorName, int queryLayer, QueryFilter queryFilter);
		
	public RecordSet queryFeatureData(String mapLayerIDorName, int queryLayer, QueryFilter queryFilter);

	public MapServerHyperlink[] queryHyperlinks(MapDescription mapDescription, ImageDisplay imageDisplay, int[] layerIndexes);
}
