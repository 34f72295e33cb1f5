package com.esri.adf.web.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the graphic elements shown over the map of a web context, such as the
 * vertex markers that the editing code adds and removes.
 */
public class WebGraphics implements Serializable
{
    private static final long serialVersionUID = 1L;
    // a list, since GraphicElement overrides equals but not hashCode
    private List<GraphicElement> graphics = new ArrayList<GraphicElement>();

    /**
     * Adds a graphic element.
     * @param graphic the element to add
     */
    public void addGraphics(GraphicElement graphic)
    {
        graphics.add(graphic);
    }

    /**
     * Removes a graphic element.
     * @param graphic the element to remove
     */
    public void removeGraphics(GraphicElement graphic)
    {
        graphics.remove(graphic);
    }

    /**
     * Returns the graphic elements held, in the order they were added.
     * @return the graphic elements
     */
    public List<GraphicElement> getGraphics()
    {
        return graphics;
    }
}
