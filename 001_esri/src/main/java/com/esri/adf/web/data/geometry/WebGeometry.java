package com.esri.adf.web.data.geometry;

import com.esri.adf.web.data.WebMap;

import java.io.Serializable;

/**
 * The abstract basic class for geometries and extents.
 *
 */
public abstract class WebGeometry implements Serializable
{
    protected WebSpatialReference spatialReference;

    public static boolean flipped;

    public static boolean a, sharedFlag, controlFlag, flowFlag;

    /**
     * Gets a geometry type.
     * @return A string representing the type of geometry.
     */
    public abstract String getGeometryType();

    /**
     * Transforms a screen coordinate to a map coordinate.
     * @return The geometry in the map coordinate system.    
     * @param map An object that encapsulates information defining the map geometry.
     * @see <a href="../../../../../../doc/com/esri/adf/web/data/WebMap.html">com.esri.adf.web.data.WebMap</a>
     */
    public abstract WebGeometry toMapGeometry(WebMap map);

    /**
     * Transforms a screen coordinate to a map coordinate. The   
     *  map dimensions must be provided.
     * @param currentExtent The map's current extent.
     * @param mapImageWidth The width of the screen image, in pixels.
     * @param mapImageHeight The height of the screen image, in pixels.
     * @return Always null in this base implementation.
     */
    public WebGeometry toMapGeometry(WebExtent currentExtent, int mapImageWidth, int mapImageHeight) {
		return null;
	}
    
    /**
     * Transforms a map coordinate to a screen coordinate.
     * @return The geometry in the screen coordinate system.  
     * @param map                The map from which the geometry will be converted.
     * @see <a href="../../../../../../doc/com/esri/adf/web/data/WebMap.html">com.esri.adf.web.data.WebMap</a>
     */
    public abstract WebGeometry fromMapGeometry(WebMap map);
    
    /**
     * Transforms a map coordinate to a screen coordinate.
     * @param extent                The target area of the map.
     * @param mapImageWidth                The screen image width.
     * @param mapImageHeight                The screen image height.
     * @return Always null in this base implementation.  
     */
    public WebGeometry fromMapGeometry(WebExtent extent, int mapImageWidth,
			int mapImageHeight) {
		return null;
	}

    /**
     * Gets a spatial reference of the geometry.
     * @return A spatial reference of the geometry.
     */
    public WebSpatialReference getSpatialReference()
    {
        return spatialReference;
    }

    /**
     * Sets a new spatial reference for a geometry.
     * @param ref A spatial reference.
     */
    public void setSpatialReference(WebSpatialReference ref)
    {
        spatialReference = ref;
    }

    /**
     * Projects the geometry to a destination spatial reference.
     * @param spatialRef The new spatial reference the geometry will be projected to.
     * @return The geometry projected to a destination spatial reference.
     */
    public abstract WebGeometry project(WebSpatialReference spatialRef);

    /**
     * Compares one geometry with another.
     * @param o The geometry to compare.
     * @return True if this geometry has the same value as the other.
     */
    public boolean equals(Object o)
    {
        if (!(o instanceof WebGeometry))
            return false;
        WebGeometry g = (WebGeometry) o;
        return getGeometryType().equals(g.getGeometryType()) && (spatialReference == null ? g.spatialReference == null : spatialReference.equals(g.spatialReference));
    }
}
