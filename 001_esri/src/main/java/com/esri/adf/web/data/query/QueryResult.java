package com.esri.adf.web.data.query;

import com.esri.adf.web.data.WebLayerInfo;
import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.geometry.WebGeometry;

import java.io.Serializable;
import java.util.Map;

/**
 * One feature found by a query: its name, its attribute details, its extent and
 * the geometry used to highlight it, with the layer it came from.
 */
public class QueryResult implements Serializable
{
    private static final long serialVersionUID = 1L;

    private WebQuery webQuery;
    private WebLayerInfo layer;
    private LayerDefinition layerDefinition;
    private String name;
    private Map details;
    private WebExtent extent;
    private WebGeometry highlightGeometry;

    public void setWebQuery(WebQuery webQuery)
    {
        this.webQuery = webQuery;
    }

    public WebLayerInfo getLayer()
    {
        return layer;
    }

    public void setLayer(WebLayerInfo layer)
    {
        this.layer = layer;
    }

    public void setLayerDefinition(LayerDefinition layerDefinition)
    {
        this.layerDefinition = layerDefinition;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Map getDetails()
    {
        return details;
    }

    public void setDetails(Map details)
    {
        this.details = details;
    }

    public void setExtent(WebExtent extent)
    {
        this.extent = extent;
    }

    public void setHighlightGeometry(WebGeometry highlightGeometry)
    {
        this.highlightGeometry = highlightGeometry;
    }
}
