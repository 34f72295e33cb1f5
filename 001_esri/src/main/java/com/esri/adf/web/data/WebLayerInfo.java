/*
 * Holds one layer's numeric id and name together with the GIS resource it belongs to; all three
 * are set by the constructor and only read afterwards, since there are no setters.
 */
package com.esri.adf.web.data;

import java.io.Serializable;

/**
 * A layer of a GIS resource: its id and name.
 */
public class WebLayerInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private GISResource resource;

    public WebLayerInfo(int id, String name, GISResource resource)
    {
        this.id = id;
        this.name = name;
        this.resource = resource;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public GISResource getResource()
    {
        return resource;
    }
}
