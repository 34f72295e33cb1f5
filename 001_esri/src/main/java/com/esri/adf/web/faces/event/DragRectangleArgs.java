/*
 * Turns the posted coordinates of a dragged rectangle into a WebExtent for getWebGeometry, which
 * returns null until init has run.
 */
package com.esri.adf.web.faces.event;

import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.geometry.WebGeometry;

/**
 * Client action arguments of a dragged rectangle: "x1,y1,x2,y2", two opposite corners.
 */
public class DragRectangleArgs extends ClientActionArgs {
    private static final long serialVersionUID = 1L;

    protected WebExtent extent = null;

    @Override
    public void init() throws Exception {
        int[] c = getCoords();
        // Corners pass through in screen pixels; for example 10,20,110,80 gives an extent from
        // (10,20) to (110,80).
        extent = new WebExtent(c[0], c[1], c[2], c[3]);
    }

    @Override
    public WebGeometry getWebGeometry() {
        return extent;
    }
}
