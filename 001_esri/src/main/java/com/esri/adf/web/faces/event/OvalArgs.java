/*
 * Builds a WebOval from four posted numbers in init; getWebGeometry returns null until init has
 * run.
 */
package com.esri.adf.web.faces.event;

import com.esri.adf.web.data.geometry.WebGeometry;
import com.esri.adf.web.data.geometry.WebOval;
import com.esri.adf.web.data.geometry.WebPoint;

/**
 * Client action arguments of an oval: "centerX,centerY,width,height".
 */
public class OvalArgs extends ClientActionArgs {
    private static final long serialVersionUID = 1L;

    protected WebOval oval = null;

    @Override
    public void init() throws Exception {
        int[] c = getCoords();
        // The first pair is the centre and the next two are width and height; for example
        // 50,40,20,10 gives a 20 by 10 oval centred at (50,40).
        oval = new WebOval(new WebPoint(c[0], c[1]), c[2], c[3]);
    }

    @Override
    public WebGeometry getWebGeometry() {
        return oval;
    }
}
