package com.esri.adf.web.faces.event;

import com.esri.adf.web.data.geometry.WebGeometry;
import com.esri.adf.web.data.geometry.WebPoint;

/**
 * Client action arguments of a dragged map image: "dx,dy", the offset in pixels.
 */
public class DragImageArgs extends ClientActionArgs {
    private static final long serialVersionUID = 1L;

    protected WebPoint offset = null;

    @Override
    public void init() throws Exception {
        int[] c = getCoords();
        offset = new WebPoint(c[0], c[1]);
    }

    @Override
    public WebGeometry getWebGeometry() {
        return offset;
    }
}
