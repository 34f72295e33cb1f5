/*
 * Base of the GIS data sources held by a web context: init ties the resource to its context,
 * destroy unties it, and functionalities are looked up by name in a map that keeps their insertion
 * order.
 */
package com.esri.adf.web.data;

import com.esri.adf.web.data.geometry.WebSpatialReference;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A GIS data source held by a {@link WebContext}. It offers its functionalities by name
 * ({@link MapFunctionality#FUNCTIONALITY_NAME} and the like).
 */
public abstract class GISResource implements WebContextInitialize, WebLifecycle, Serializable
{
    private static final long serialVersionUID = 1L;

    protected WebContext context;
    protected String alias;
    protected WebSpatialReference defaultSpatialReference;
    /**
     * Being a LinkedHashMap, getFunctionalities iterates the entries in the order they were put.
     */
    protected Map<String, GISFunctionality> functionalities = new LinkedHashMap<String, GISFunctionality>();

    public void init(WebContext context)
    {
        this.context = context;
    }

    public void destroy()
    {
        // After destroy, getWebContext returns null until init is called again.
        context = null;
    }

    public void activate()
    {
    }

    public void passivate()
    {
    }

    public WebContext getWebContext()
    {
        return context;
    }

    /**
     * Returns null for a name that has no functionality.
     */
    public GISFunctionality getFunctionality(String name)
    {
        return functionalities.get(name);
    }

    public Map<String, GISFunctionality> getFunctionalities()
    {
        return functionalities;
    }

    public String getAlias()
    {
        return alias;
    }

    public void setAlias(String alias)
    {
        this.alias = alias;
    }

    public WebSpatialReference getDefaultSpatialReference()
    {
        return defaultSpatialReference;
    }
}
