package com.esri.adf.web.data.symbol;

import java.io.Serializable;

/**
 * Base of the web symbols: a serializable description of how a geometry is drawn.
 * Colours are given as "red,green,blue" strings.
 */
public abstract class WebSymbol implements Serializable
{
    private static final long serialVersionUID = 1L;
    private double transparency = 1.0;
    private boolean antialiasing = true;

    /**
     * Gets the transparency, from 0 (invisible) to 1 (opaque).
     */
    public double getTransparency()
    {
        return transparency;
    }

    public void setTransparency(double transparency)
    {
        this.transparency = transparency;
    }

    public boolean isAntialiasing()
    {
        return antialiasing;
    }

    public void setAntialiasing(boolean antialiasing)
    {
        this.antialiasing = antialiasing;
    }
}
