package com.esri.adf.web.data.geometry;

import com.esri.adf.web.data.WebMap;

import java.util.List;

public class WebPath extends WebPointCollection
{
    private static final long serialVersionUID = 1L;

	/**
     * Instantiates a WebPath object.
     * @param pts A list of points that comprise the path.
     */
    public WebPath(List< ? extends WebPoint> pts)
    {
        super(pts);
    }

    /**
     * Instantiates a WebPath object.
     * @param pSpatialReference The spatial reference for this path.
     */
    public WebPath(WebSpatialReference pSpatialReference)
    {
        super(pSpatialReference);
    }

    /**
     * Instantiates a WebPath object.
     */
    public WebPath()
    {
        super((WebSpatialReference) null);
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
      * Transforms a screen coordinate to a map coordinate. The screen image variables 
      *  must be provided.
      * @return The coordinates of the geometry in the map coordinate system.    
      * @param map The map.
      * @see <a href="../../../../../../doc/com/esri/adf/web/data/WebMap.html">com.esri.adf.web.data.WebMap</a>
      */

    public WebPath toMapGeometry(WebMap map)
    {
        return new WebPath(toMapPoints(map));
    }
    
    /**
     * Transforms a screen coordinate to a map (page) coordinate. The screen image variables 
     *  must be provided.
     * @return The coordinates of the geometry in the map coordinate system.    
     * @param currentMapExtent Parameter of  <a href="../../../../../../doc/com/esri/adf/web/data/geometry/WebExtent.html">com.esri.adf.web.data.geometry.WebExtent</a> type.
     * @param currentMapImageWidth Parameter of int type.
     * @param currentMapImageHeight Parameter of int type.
     * @see <a href="../../../../../../doc/com/esri/adf/web/data/geometry/WebExtent.html">com.esri.adf.web.data.geometry.WebExtent</a>
     */
	public WebPath toMapGeometry(WebExtent currentMapExtent, int currentMapImageWidth, int currentMapImageHeight)
    {
        return new WebPath(toMapPoints(currentMapExtent,currentMapImageWidth,currentMapImageHeight));
    }

    /**
     * Transforms a map coordinate to a screen coordinate. The map dimensions must be provided.
     * @param map The map.
     * @return The coordinates of the geometry in the screen coordinate system.
     * @see <a href="../../../../../../doc/com/esri/adf/web/data/WebMap.html">com.esri.adf.web.data.WebMap</a>
     */
    public WebPath fromMapGeometry(WebMap map)
    {
        return new WebPath(fromMapPoints(map));
    }
	  /**
   * Transforms a webmap coordinate to a screen coordinate. 
   *  The map image dimensions variables must be provided. 
   * @return The coordinates of the geometry in the screen coordinate system.    
   * @param currentMapExtent Parameter of <code>WebExtent</code>  <a href="../../../../../../doc/com/esri/adf/web/data/geometry/WebExtent.html">com.esri.adf.web.data.geometry.WebExtent</a> type.
   * @param currentMapImageWidth Parameter of int type.
   * @param currentMapImageHeight Parameter of int type.
   * @see <a href="../../../../../../doc/com/esri/adf/web/data/geometry/WebExtent.html">com.esri.adf.web.data.geometry.WebExtent</a>
   */
	public WebPath fromMapGeometry(WebExtent currentMapExtent, int currentMapImageWidth, int currentMapImageHeight)
    {
        return new WebPath(fromMapPoints(currentMapExtent,currentMapImageWidth,currentMapImageHeight));
    }
    /**
     * Projects the geometry to a destination spatial reference.
     * @param destinationSpatialRef The new spatial reference the geometry will be projected to.
     * @return The geometry projected to a destination spatial reference.
     */
    public WebPath project(WebSpatialReference destinationSpatialRef)
    {
        if(spatialReference==null || destinationSpatialRef==null || spatialReference.equals(destinationSpatialRef))
            return this;
        if (points != null && points.size() > 0)
        {
            List < WebPoint> prjlist = projectPoints(destinationSpatialRef);
            if (prjlist==points)//same ref
                return this;
            return new WebPath(prjlist);
        }
        else
            return this;
    }
    
    public boolean equals(Object o) 
    {
    	if (o instanceof WebPath)
    		return super.equals(o);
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
                key = '4';
                break;

            case 1:
                key = '{';
                break;

            case 2:
                key = 'q';
                break;

            case 3:
                key = 'Q';
                break;

            default:
                key = 'T';
                break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        geometryType = new String(chars).intern();
    }
}
