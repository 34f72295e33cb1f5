package com.esri.adf.web.data;

import com.esri.adf.web.data.geometry.WebGeometry;
import com.esri.adf.web.data.renderer.WebRenderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Defines geometries and values to be drawn using a renderer.
 */
public class GraphicRenderer implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    private WebRenderer renderer = null;

    private List<WebGeometry> geometries = new ArrayList<WebGeometry>();
    private List<Object> values = new ArrayList<Object>();


    /**
     * Sets the renderer.
     *
     * @param value a WebRenderer
     */
    public void setRenderer(WebRenderer value)
    {
        this.renderer = value;
    }

    /**
     * Retrieves the renderer.
     *
     * @return a WebRenderer
     */
    public WebRenderer getRenderer()
    {
        return this.renderer;
    }

    /**
     * Returns the geometries to be drawn.
     *
     * @return The geometries to be drawn.
     */
    public List<WebGeometry> getGeometries()
    {
        return geometries;
    }

    /**
     * Sets the geometries to be drawn.
     *
     * @param geometries The geometries to be drawn.
     * @see #addGeometry(WebGeometry)
     * @see #clearGeometries()
     */
    public void setGeometries(List<WebGeometry> geometries)
    {
        this.geometries = geometries;
    }

    /**
     * Adds the geometry to the list of geometries.
     *
     * @param geometry A geometry to be drawn.
     * @see #setGeometries(List)
     * @see #clearGeometries()
     */
    public void addGeometry(WebGeometry geometry)
    {
        this.geometries.add(geometry);
    }

    /**
     * Clear all geometries from the list of geometries.
     *
     * @see #addGeometry(WebGeometry)
     * @see #setGeometries(List)
     */
    public void clearGeometries()
    {
        this.geometries.clear();
    }

    /**
     * Returns the values for which a renderer will be applied.
     *
     * @return The values for which a renderer will be applied.
     */
    public List<Object> getValues()
    {
        return values;
    }

    /**
     * Sets the values for which a renderer will be applied.
     *
     * @param values The values for which a renderer will be applied.
     * @see #addValue(String)
     * @see #clearValues()
     */
    public void setValues(List<?> values)
    {
        this.values =(List<Object>) values;
    }

    /**
     * Adds the value to the list of values.
     *
     * @param value A value to be drawn.
     * @see #setValues(List)
     * @see #clearValues()
     */
    public void addValue(String value)
    {
        this.values.add(value);
    }

    /**
     * Clear all values from the list of values.
     *
     * @see #addValue(String)
     * @see #setValues(List)
     */
    public void clearValues()
    {
        this.values.clear();
    }
}
