package com.esri.adf.web.data.symbol;

/**
 * A marker that draws a picture centred on each point. The picture is
 * given as image bytes (PNG, GIF, JPEG) or as a URL to read them from.
 */
public class WebPictureMarkerSymbol extends WebSymbol
{
    private static final long serialVersionUID = 1L;
    private byte[] picture = null;
    private String url = null;
    private int width = 0;
    private double angle = 0;

    public byte[] getPicture()
    {
        return picture;
    }

    public void setPicture(byte[] picture)
    {
        this.picture = picture;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * Gets the width in pixels the picture is scaled to; 0 keeps its own size.
     */
    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    /**
     * Gets the rotation in degrees.
     */
    public double getAngle()
    {
        return angle;
    }

    public void setAngle(double angle)
    {
        this.angle = angle;
    }
}
