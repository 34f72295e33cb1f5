/*
 * Tracks how much map distance a fixed on-screen length covers at the map's current extent. init
 * picks the scale bar functionality of the first resource that offers one and computes an initial
 * distance. When the object is held as a context attribute, WebContext.init registers it as an
 * observer, so each refresh recomputes the distance through update.
 */
package com.esri.adf.web.data;

import com.esri.adf.web.data.geometry.WebExtent;

import java.io.Serializable;

/**
 * The scale bar of the map: a bar of a given screen length and the map distance it
 * stands for at the map's current extent. It follows the map through {@link #update}.
 */
public class WebScaleBar implements WebContextInitialize, WebContextObserver, Serializable
{
    private static final long serialVersionUID = 1L;

    private WebContext context;
    private ScaleBarFunctionality scaleBarFunctionality;
    private String position;
    private String type;
    private int units;
    private int width = 200;
    private int height = 20;
    /**
     * In screen pixels, since update divides it by the map's width in pixels.
     */
    private double screenDistance = 100;
    /**
     * Keeps its last value (0 before any computation) whenever update finds no usable map.
     */
    private double mapDistance;
    private String imageUrl = "";

    /**
     * Takes the scale bar functionality of the first resource offering one.
     */
    public void init(WebContext context)
    {
        this.context = context;
        for (GISResource resource : context.getResources().values())
        {
            GISFunctionality functionality = resource.getFunctionality(ScaleBarFunctionality.FUNCTIONALITY_NAME);
            // The instanceof test also skips resources that return null for the name.
            if (functionality instanceof ScaleBarFunctionality)
            {
                scaleBarFunctionality = (ScaleBarFunctionality) functionality;
                break;
            }
        }
        // Computes the first map distance now rather than waiting for a refresh.
        update(context, null);
    }

    public void destroy()
    {
        context = null;
        scaleBarFunctionality = null;
    }

    /**
     * Recomputes the map distance of the bar from the map's current extent and width.
     */
    public void update(WebContext context, Object arg)
    {
        // Reads the context passed in, not the stored one, and ignores arg.
        WebMap map = context == null ? null : context.getWebMap();
        // The width check also prevents a division by zero.
        if (map == null || map.getCurrentExtent() == null || map.getWidth() <= 0)
            return;
        WebExtent extent = map.getCurrentExtent();
        // A 100-pixel bar on a 500-pixel-wide map whose extent is 5000 map units across gives 100
        // * 5000 / 500 = 1000 map units.
        mapDistance = screenDistance * extent.getWidth() / map.getWidth();
    }

    public boolean isScaleBarAvailable()
    {
        // False before init and after destroy, which clears the context.
        return context != null && context.getWebMap() != null;
    }

    public ScaleBarFunctionality getScaleBarFunctionality()
    {
        return scaleBarFunctionality;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public String getPosition()
    {
        return position;
    }

    public void setPosition(String position)
    {
        this.position = position;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public int getUnits()
    {
        return units;
    }

    public void setUnits(int units)
    {
        this.units = units;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public double getScreenDistance()
    {
        return screenDistance;
    }

    public void setScreenDistance(double screenDistance)
    {
        this.screenDistance = screenDistance;
    }

    public double getMapDistance()
    {
        return mapDistance;
    }
}
