/*
 * Session bean that passes almost every business call straight on to one AGSMapServer held per
 * bean instance. Only toMapPoint and fromMapPoint compute locally: they map linearly between image
 * pixels and map coordinates across an envelope, and they flip y because pixel rows count
 * downward. ejbCreate builds the delegate, so the container must call it before any delegating
 * method; otherwise agsMapServer is null and those methods throw NullPointerException.
 */
package com.esri.adf.ejb.map;

import com.esri.adf.ejb.core.AGSMapServer;
import com.esri.arcgisws.Envelope;
import com.esri.arcgisws.EnvelopeN;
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
import com.esri.arcgisws.PointN;
import com.esri.arcgisws.PropertySet;
import com.esri.arcgisws.QueryFilter;
import com.esri.arcgisws.RecordSet;
import com.esri.arcgisws.SQLSyntaxInfo;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class MapEJBBean implements SessionBean
{
    
	private SessionContext context;
	/**
	 * The delegate for all server calls; it is assigned only in ejbCreate.
	 */
	private AGSMapServer agsMapServer;

	// getServerInfo
	public MapServerInfo getServerInfo(String name) 
	{
		return agsMapServer.getServerInfo(name);
	}

	// exportMapImage
	public MapImage exportMapImage(MapDescription mapDescription, ImageDescription imageDescription) 
	{
		return agsMapServer.exportMapImage(mapDescription, imageDescription);
	}

	// getMapName
	public String getMapName(int index) 
	{
		return agsMapServer.getMapName(index);
	}

	// getDocumentInfo
	public PropertySet getDocumentInfo() 
	{
		return agsMapServer.getDocumentInfo();
	}

	// getMapCount
	public int getMapCount() 
	{
		return agsMapServer.getMapCount();
	}

	// getDefaultMapName
	public String getDefaultMapName() 
	{
		return agsMapServer.getDefaultMapName();
	}

	// computeScale
	public double computeScale(MapDescription mapDescription, ImageDisplay imageDisplay) 
	{
		return agsMapServer.computeScale(mapDescription, imageDisplay);
	}
    
	// computeDistance
	public double computeDistance(
        String name, 
        Point fromPoint, 
        Point toPoint,
        EsriUnits unit) 
	{
		return agsMapServer.computeDistance(name, fromPoint, toPoint, unit);
	}
    
	// toMapPoint
	public Point toMapPoint(Point inPoint, Envelope extent, int width, int height) 
	{
		// The casts throw ClassCastException if the extent is not an EnvelopeN or the point is not
		// a PointN.
		double xMin = ((EnvelopeN)extent).getXMin(); 
		double xMax = ((EnvelopeN)extent).getXMax(); 
		double yMin = ((EnvelopeN)extent).getYMin(); 
		double yMax = ((EnvelopeN)extent).getYMax(); 
		double mapW = xMax - xMin;
		double mapH = yMax - yMin;
		double x = ((PointN)inPoint).getX();
		double y = ((PointN)inPoint).getY();
		// Linear scale from pixel column to map x, where column 0 gives xMin and column width
		// gives xMax. For example, with extent x 0..1000 and width 500, pixel x 250 gives 0 +
		// 2*250 = 500.
		x = xMin + mapW / width * x;
		// Pixel y grows downward while map y grows upward, hence height - y. With y 0..800 and
		// height 400, pixel y 100 gives 0 + 2*300 = 600. A zero width or height divides by zero
		// and yields infinite or NaN coordinates.
		y = yMin + mapH / height * (height - y);
		// Only x and y are filled in; the other four constructor arguments are left null.
		PointN outPoint = new PointN(x, y, null, null, null, null);
		return outPoint;
	}

	// fromMapPoint
	public Point fromMapPoint(Point inPoint, Envelope extent, int width, int height)
	{
		double xMin = ((EnvelopeN)extent).getXMin();
		double xMax = ((EnvelopeN)extent).getXMax(); 
		double yMin = ((EnvelopeN)extent).getYMin(); 
		double yMax = ((EnvelopeN)extent).getYMax(); 
		double mapW = xMax - xMin;
		double mapH = yMax - yMin;
		// Map units per pixel in each direction; a zero width or height makes these infinite.
		double pixelWidth = mapW / width;
		double pixelHeight = mapH / height;
		double x = ((PointN)inPoint).getX();
		double y = ((PointN)inPoint).getY();
		// Undoes the scaling in toMapPoint. With x 0..1000 over 500 pixels, map x 500 gives
		// (500-0)/2 = 250. The result is fractional and is not clamped to the image.
		x = (x - xMin) / pixelWidth;
		// Measured down from yMax, the top edge, so the value matches pixel rows. With y 0..800
		// over 400 pixels, map y 600 gives (800-600)/2 = 100, which reverses the toMapPoint
		// example.
		y = (yMax - y)  / pixelHeight;
		PointN outPoint = new PointN(x, y, null, null, null, null);
		return outPoint;
	}

	// getSupportedImageReturnTypes
	public EsriImageReturnType getSupportedImageReturnTypes() 
	{
		return agsMapServer.getSupportedImageReturnTypes();
	}

	// getLegendInfo
	public MapServerLegendInfo[] getLegendInfo(
		String mapName, 
		int[] layers, 
		MapServerLegendPatch patchShapes, 
		ImageType imageType)
	{
		return agsMapServer.getLegendInfo(mapName, layers, patchShapes, imageType);
	}
    
	// getSQLSyntaxInfo
	public SQLSyntaxInfo getSQLSyntaxInfo(String wksName, int layerId) 
	{
		return agsMapServer.getSQLSyntaxInfo(wksName, layerId);
	}

	// find
	public MapServerFindResult[] find(
		MapDescription mapDescription, 
		ImageDisplay imageDisplay, 
		String searchStr, 
		boolean searchRegExp, 
		String searchField, 
		EsriFindOption findOption, 
		int[] container) 
	{
		return agsMapServer.find(
			mapDescription, 
			imageDisplay, 
			searchStr, 
			searchRegExp, 
			searchField, 
			findOption, 
			container);
	}

	// identify
	public MapServerIdentifyResult[] identify(
		MapDescription mapDescription, 
		ImageDisplay imageDisplay, 
		Geometry geometry, 
		int tolerance, 
		EsriIdentifyOption option, 
		int[] container) 
	{
		return agsMapServer.identify(
			mapDescription, 
			imageDisplay, 
			geometry, 
			tolerance, 
			option, 
			container);
	}

	// queryFeatureCount
	public int queryFeatureCount(String workspaceName, int layerId, QueryFilter queryFilter) 
	{
		return agsMapServer.queryFeatureCount(workspaceName, layerId, queryFilter);
	}

	// queryFeatureIDs
	public FIDSet queryFeatureIDs(String workspaceName, int layerId, QueryFilter queryFilter)
	{
		return agsMapServer.queryFeatureIDs(workspaceName, layerId, queryFilter);
	}

	// queryFeatureData
	public RecordSet queryFeatureData(String workspaceName, int layerId, QueryFilter queryFilter)
	{
		return agsMapServer.queryFeatureData(workspaceName, layerId, queryFilter);
	}

	// queryHyperlinks
	public MapServerHyperlink[] queryHyperlinks(MapDescription mapDescription, ImageDisplay imageDisplay, int[] container) 
	{
		return agsMapServer.queryHyperlinks(mapDescription, imageDisplay, container);
	}


	////////////////////////////////////////////////////////////////////////////
	// EJB CONTAINER CALLBACKS
	////////////////////////////////////////////////////////////////////////////
  
	public void ejbCreate() throws CreateException 
	{
		// Every bean instance gets its own AGSMapServer, created once here and reused by every
		// later call on that instance.
		agsMapServer = new AGSMapServer();
	}

	public void ejbRemove() throws EJBException 
	{
	}

	public void ejbActivate() throws EJBException 
	{
	}

	public void ejbPassivate() throws EJBException 
	{
	}

	public void setSessionContext(SessionContext context) throws EJBException 
	{
		// The container calls this before ejbCreate.
		this.context = context;
	}

	public String toString()
	{
		// Starts with the bracketed class name, then adds the map count and default map name, each
		// prefixed by ", ".
		StringBuffer sb = new StringBuffer();
		sb.append("[" + getClass().getName() + "] ");
		
		// The null checks let toString run before ejbCreate. In that case it returns only the
		// class name, and otherwise it calls the delegate twice.
		if (agsMapServer != null)
			sb.append(", the number of maps=" + agsMapServer.getMapCount());
			
		if (agsMapServer != null)
			sb.append(", the default map name=" + agsMapServer.getDefaultMapName());

		return sb.toString();
	}
}
