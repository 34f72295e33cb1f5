/*
 * Builds a polyline of one path from the posted points in init, which must run first; otherwise
 * getWebGeometry returns null.
 */
package com.esri.adf.web.faces.event;

import com.esri.adf.web.data.geometry.WebGeometry;
import com.esri.adf.web.data.geometry.WebPath;
import com.esri.adf.web.data.geometry.WebPoint;
import com.esri.adf.web.data.geometry.WebPolyline;

import java.util.List;

/**
 * Client action arguments of a line: "x1,y1,x2,y2", a polyline of one two-point path.
 */
public class LineArgs extends ClientActionArgs {
    private static final long serialVersionUID = 1L;

    protected WebPolyline line = null;

    @Override
    public void init() throws Exception {
        List<WebPoint> points = getPoints();
        WebPath path = new WebPath();
        // Only the first two points are used: further points are ignored, and fewer than two make
        // points.get throw.
        path.addPoint(points.get(0));
        path.addPoint(points.get(1));
        line = new WebPolyline();
        line.addPath(path);
    }

    @Override
    public WebGeometry getWebGeometry() {
        return line;
    }
}
