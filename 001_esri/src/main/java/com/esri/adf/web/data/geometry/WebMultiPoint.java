package com.esri.adf.web.data.geometry;

import com.esri.adf.web.data.WebMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WebMultiPoint extends WebPointCollection 
{
    private static final long serialVersionUID = 1L;

	public WebMultiPoint(List < ? extends WebPoint> pts)
	{
		super(pts);
	}
	public WebMultiPoint(WebSpatialReference pSpatialReference)
	{
		super(pSpatialReference);
	}
	
	public WebMultiPoint() 
	{
		this((WebSpatialReference) null);
	}
	
      /**
     * Gets a geometry's type.
     * @return A string representing the type of geometry.
     */
	public String getGeometryType()
	{
		return geometryType;
	}
      /**
     * Transforms a map coordinate to a screen coordinate.
     * @return The multipoint in the screen coordinate system.
     * @param map                The map from which the geometry will be converted.
     * @see <a href="../../../../../../doc/com/esri/adf/web/data/WebMap.html">com.esri.adf.web.data.WebMap</a>
     */
	public WebMultiPoint fromMapGeometry(WebMap map) 
	{
		return new WebMultiPoint(fromMapPoints(map));
	}
	  /**
      * Transforms a map coordinate to a screen coordinate.
      * @param extent                The target area of the map.
      * @param mapImageWidth                The screen image width.
      * @param mapImageHeight                The screen image height.
      * @return The multipoint in the screen coordinate system.  
      */
	public WebMultiPoint fromMapGeometry(WebExtent extent, int mapImageWidth,
			int mapImageHeight) 
	{
		return new WebMultiPoint(fromMapPoints(extent, mapImageWidth, mapImageHeight));
	}
	  /**
     * Transforms a screen coordinate to a map coordinate.
     * @return The multipoint in the map coordinate system.    
     * @param map An object that encapsulates information defining the map geometry.
     * @see <a href="../../../../../../doc/com/esri/adf/web/data/WebMap.html">com.esri.adf.web.data.WebMap</a>
     */
	public WebMultiPoint toMapGeometry(WebMap map)
	{
		return new WebMultiPoint(toMapPoints(map));
	}

    /**
     * Transforms a screen coordinate to a map coordinate. The   
     *  map dimensions must be provided.
     * @param currentExtent The map's current extent.
     * @param mapImageWidth The width of the screen image, in pixels.
     * @param mapImageHeight The height of the screen image, in pixels.
     * @return The multipoint in the map coordinate system.
     */
	public WebMultiPoint toMapGeometry(WebExtent currentExtent, int mapImageWidth, int mapImageHeight) 
	{
		return new WebMultiPoint(toMapPoints(currentExtent, mapImageWidth, mapImageHeight));
	}

    /**
     * Projects the geometry to a destination spatial reference.
     * @param destinationSpatialRef The new spatial reference the geometry will be projected to.
     * @return The geometry projected to a destination spatial reference.
     */
	public WebMultiPoint project(WebSpatialReference destinationSpatialRef)
	{
		int counter = WebPoint.counter;
		if(spatialReference==null || destinationSpatialRef==null || spatialReference.equals(destinationSpatialRef))
			return this;
		if (points != null && points.size() > 0)
		{
			ArrayList < WebPoint> projectedPoints = new ArrayList<WebPoint>();
			for (Iterator < ? extends WebPoint> iterator = points.iterator(); iterator.hasNext();)
			{
				WebPoint webPoint = iterator.next();
				projectedPoints.add(new WebPoint(webPoint.getX(), webPoint.getY(), spatialReference).project(destinationSpatialRef));
				if (counter != 0)
					break;
			}
			return new WebMultiPoint(projectedPoints);
		}
		else
			return this;
	}
	
    /**
     * Compares two multipoints.
     * @param obj The multipoint to compare with.
     * @return True if this multipoint is equal to the other.
     */
	public boolean equals(Object obj)
	{
		if(obj instanceof WebMultiPoint)
		{
			return super.equals(obj);
		}
		else
			return false;
	}
    private static final String geometryType;
    static
    {
        char chars[] = "".toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            char key;
            switch (index % 5)
            {
            case 0:
                key = '*';
                break;

            case 1:
                key = 'Z';
                break;

            case 2:
                key = '`';
                break;

            case 3:
                key = '`';
                break;

            default:
                key = 'J';
                break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        geometryType = new String(chars).intern();
    }
}
