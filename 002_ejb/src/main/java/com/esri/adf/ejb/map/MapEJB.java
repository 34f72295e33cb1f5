/*
 * Declares the remote operations a client can call on a map session bean: map names and counts,
 * server and document info, image export, scale and distance, legends, SQL syntax, find, identify,
 * feature queries and hyperlinks. A client gets an instance from MapEJBHome.create() and then
 * calls these methods. Every method declares RemoteException because each call crosses the EJB
 * remote boundary. Arguments and results are types from the com.esri.arcgisws package, and they
 * travel between client and bean by value.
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

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface MapEJB extends EJBObject 
{
	public MapServerInfo getServerInfo(String name) throws RemoteException;
		
	public MapImage exportMapImage(MapDescription mapDescription, ImageDescription imageDescription) 
		throws RemoteException;
	
	public String getMapName(int index) throws RemoteException;

	public int getMapCount() throws RemoteException;

	public String getDefaultMapName() throws RemoteException;

	/**
	 * Converts a pixel position in an image of the given width and height to map coordinates over
	 * the extent. The bean computes this itself rather than calling the map server, and it expects
	 * the point and extent to be the PointN and EnvelopeN subtypes.
	 */
	public Point toMapPoint(Point inPoint, Envelope extent, int width, int height)
		throws RemoteException;
	
	public double computeScale(MapDescription mapDesc, ImageDisplay imageDisplay) 
		throws RemoteException;

	public double computeDistance(
		String name, 
		Point fromPoint, 
		Point toPoint,
		EsriUnits unit) 
		throws RemoteException;

	/**
	 * Inverse of toMapPoint: it turns a map coordinate back into fractional pixel coordinates,
	 * with the same type expectations and no rounding.
	 */
	public Point fromMapPoint(Point inPoint, Envelope extent, int width, int height)
		throws RemoteException;

	public EsriImageReturnType getSupportedImageReturnTypes() throws RemoteException;

	public PropertySet getDocumentInfo() throws RemoteException;

	public MapServerLegendInfo[] getLegendInfo(
		String mapName, 
		int[] layers, 
		MapServerLegendPatch patchShapes, 
		ImageType imageType) throws RemoteException;
		
	public SQLSyntaxInfo getSQLSyntaxInfo(String wksName, int layerId) 
		throws RemoteException;

	/**
	 * The int array and the other arguments are passed unchanged to the map server's find.
	 */
	public MapServerFindResult[] find(
		MapDescription mapDescription, 
		ImageDisplay imageDisplay, 
		String searchStr, 
		boolean searchRegExp, 
		String searchField, 
		EsriFindOption findOption, 
		int[] container) 
		throws RemoteException;

	public MapServerIdentifyResult[] identify(
		MapDescription mapDescription, 
		ImageDisplay imageDisplay, 
		Geometry geometry, 
		int tolerance, 
		EsriIdentifyOption identifyOption, 
		int[] container) 
		throws RemoteException;

	public int queryFeatureCount(String workspaceName, int layerId, QueryFilter queryFilter) 
		throws RemoteException;

	public FIDSet queryFeatureIDs(String workspaceName, int layerId, QueryFilter queryFilter) 
		throws RemoteException;
		
	public RecordSet queryFeatureData(String workspaceName, int layerId, QueryFilter queryFilter) 
		throws RemoteException;

	public MapServerHyperlink[] queryHyperlinks(MapDescription description, ImageDisplay imageDisplay, int[] container) 
		throws RemoteException;
}
