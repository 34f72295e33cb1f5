package com.esri.adf.web.data;

import com.esri.adf.web.data.geometry.WebExtent;

import java.io.Serializable;

/**
 * The overview map of a web context: a small image of the map's full extent with a
 * rectangle showing where the map's current extent lies.
 */
public class WebOverview implements WebContextInitialize, Serializable
{
    private static final long serialVersionUID = 1L;

    private WebContext context;
    private int width;
    private int height;
    private boolean init = false;
    private boolean visible = true;
    private String imageUrl = "";

    public void init(WebContext context)
    {
        this.context = context;
    }

    public void destroy()
    {
        context = null;
    }

    /**
     * @return the map's current extent in pixels of the overview image, which shows
     *         the map's full extent; null without a map.
     */
    public WebExtent getImageRectangle()
    {
        WebMap map = context == null ? null : context.getWebMap();
        if (map == null || map.getCurrentExtent() == null || map.getFullExtent() == null)
            return null;
        return map.getCurrentExtent().fromMapGeometry(map.getFullExtent(), width, height);
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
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

    public boolean isInit()
    {
        return init;
    }

    public void setInit(boolean init)
    {
        this.init = init;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }
}
