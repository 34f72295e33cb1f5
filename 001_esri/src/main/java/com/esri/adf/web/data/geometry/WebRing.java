/*
 * A polygon ring whose map and screen conversions and projection each wrap the points computed by
 * the base path in a new ring, so callers keep the ring type.
 */
package com.esri.adf.web.data.geometry;

import com.esri.adf.web.data.WebMap;

import java.util.List;

/**
 * A closed path: a ring of a polygon.
 */
public class WebRing extends WebPath
{
    private static final long serialVersionUID = 1L;

    public WebRing(List< ? extends WebPoint> pts)
    {
        super(pts);
    }

    public WebRing()
    {
        // The cast selects the spatial-reference constructor; a bare null would match both it and
        // the point-list one.
        super((WebSpatialReference) null);
    }

    public WebRing toMapGeometry(WebMap map)
    {
        return new WebRing(toMapPoints(map));
    }

    public WebRing toMapGeometry(WebExtent currentMapExtent, int currentMapImageWidth, int currentMapImageHeight)
    {
        return new WebRing(toMapPoints(currentMapExtent, currentMapImageWidth, currentMapImageHeight));
    }

    public WebRing fromMapGeometry(WebMap map)
    {
        return new WebRing(fromMapPoints(map));
    }

    public WebRing fromMapGeometry(WebExtent currentMapExtent, int currentMapImageWidth, int currentMapImageHeight)
    {
        return new WebRing(fromMapPoints(currentMapExtent, currentMapImageWidth, currentMapImageHeight));
    }

    public WebRing project(WebSpatialReference destinationSpatialRef)
    {
        WebPath path = super.project(destinationSpatialRef);
        // When projection gives back this very path, the ring itself is returned instead of a
        // copy.
        return path == this ? this : new WebRing(path.getPoints());
    }
}
