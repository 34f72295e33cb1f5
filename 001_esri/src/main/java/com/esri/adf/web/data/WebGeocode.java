package com.esri.adf.web.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the graphics that show located addresses on the map of a web context.
 */
public class WebGeocode implements WebContextInitialize, Serializable
{
    private static final long serialVersionUID = 1L;

    private WebContext context;
    private List<GraphicElement> graphics = new ArrayList<GraphicElement>();

    public void init(WebContext context)
    {
        this.context = context;
    }

    public void destroy()
    {
        clearGraphics();
    }

    /**
     * Shows a graphic on the map as a geocode graphic.
     */
    public void addGraphics(GraphicElement graphic)
    {
        graphics.add(graphic);
        if (context != null && context.getWebGraphics() != null)
            context.getWebGraphics().addGraphics(graphic);
    }

    /**
     * Removes all geocode graphics from the map.
     */
    public void clearGraphics()
    {
        if (context != null && context.getWebGraphics() != null)
            for (GraphicElement graphic : graphics)
                context.getWebGraphics().removeGraphics(graphic);
        graphics.clear();
    }
}
