/*
 * Holds a single clicked point: init keeps only the first element of getPoints() and exposes it as
 * the argument's geometry.
 */
package com.esri.adf.web.faces.event;

import com.esri.adf.web.data.geometry.WebGeometry;
import com.esri.adf.web.data.geometry.WebPoint;

/**
 * Client action arguments of a clicked point: "x,y".
 */
public class PointArgs extends ClientActionArgs {
    private static final long serialVersionUID = 1L;

    protected WebPoint point = null;

    @Override
    public void init() throws Exception {
        // Only element 0 is read, so any further points are ignored.
        point = getPoints().get(0);
    }

    @Override
    public WebGeometry getWebGeometry() {
        // Returns null until init has run.
        return point;
    }
}
