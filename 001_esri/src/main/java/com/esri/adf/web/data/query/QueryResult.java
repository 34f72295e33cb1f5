package com.esri.adf.web.data.query;

import com.esri.adf.web.data.WebLayerInfo;

import java.io.Serializable;
import java.util.Map;

/**
 * One feature found by a query: its name, its attribute details and the layer it came from.
 */
public class QueryResult implements Serializable
{
    private static final long serialVersionUID = 1L;

    private WebLayerInfo layer;
    private String name;
    private Map details;

    public WebLayerInfo getLayer()
    {
        return layer;
    }

    public void setLayer(WebLayerInfo layer)
    {
        this.layer = layer;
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
}
