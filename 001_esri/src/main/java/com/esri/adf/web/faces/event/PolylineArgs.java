/*
 * Builds a one-path polyline from the posted points: init copies getPoints() into a path in their
 * given order, wraps it in a polyline, and getWebGeometry returns it.
 */
package com.esri.adf.web.faces.event;

import com.esri.adf.web.data.geometry.WebGeometry;
import com.esri.adf.web.data.geometry.WebPath;
import com.esri.adf.web.data.geometry.WebPoint;
import com.esri.adf.web.data.geometry.WebPolyline;

/**
 * Client action arguments of a polyline: "x1,y1,x2,y2,...", one path.
 */
public class PolylineArgs extends ClientActionArgs {
    private static final long serialVersionUID = 1L;

    protected WebPolyline polyline = null;

    @Override
    public void init() throws Exception {
        WebPath path = new WebPath();
        // Points are added in list order, which fixes the path's vertex order.
        for (WebPoint p : getPoints()) {
            path.addPoint(p);
        }
        polyline = new WebPolyline();
        polyline.addPath(path);
    }

    @Override
    public WebGeometry getWebGeometry() {
        // Returns null until init has run.
        return polyline;
    }
}
