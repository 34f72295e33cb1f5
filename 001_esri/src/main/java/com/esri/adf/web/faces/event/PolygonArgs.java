/*
 * Builds a one-ring polygon from the posted points: init copies getPoints() into a ring in their
 * given order, wraps it in a polygon, and getWebGeometry returns it.
 */
package com.esri.adf.web.faces.event;

import com.esri.adf.web.data.geometry.WebGeometry;
import com.esri.adf.web.data.geometry.WebPoint;
import com.esri.adf.web.data.geometry.WebPolygon;
import com.esri.adf.web.data.geometry.WebRing;

/**
 * Client action arguments of a polygon: "x1,y1,x2,y2,...", one ring.
 */
public class PolygonArgs extends ClientActionArgs {
    private static final long serialVersionUID = 1L;

    protected WebPolygon polygon = null;

    @Override
    public void init() throws Exception {
        WebRing ring = new WebRing();
        // Points are added in list order, which fixes the ring's vertex order.
        for (WebPoint p : getPoints()) {
            ring.addPoint(p);
        }
        polygon = new WebPolygon();
        polygon.addRing(ring);
    }

    @Override
    public WebGeometry getWebGeometry() {
        // Returns null until init has run.
        return polygon;
    }
}
