package com.esri.adf.web.data.symbol;

/**
 * A polygon fill with a boundary line. The fill types are the
 * <code>SimplePolygonSymbol.Fill_Type_*</code> names.
 */
public class WebSimplePolygonSymbol extends WebSymbol
{
    private static final long serialVersionUID = 1L;
    private String fillColor = "0,0,0";
    private String fillType = "solid";
    private double fillTransparency = 1.0;
    private int fillInterval = 6;
    private String boundaryColor = "0,0,0";
    private int boundaryWidth = 1;

    public String getFillColor()
    {
        return fillColor;
    }

    public void setFillColor(String fillColor)
    {
        this.fillColor = fillColor;
    }

    public String getFillType()
    {
        return fillType;
    }

    public void setFillType(String fillType)
    {
        this.fillType = fillType;
    }

    public double getFillTransparency()
    {
        return fillTransparency;
    }

    public void setFillTransparency(double fillTransparency)
    {
        this.fillTransparency = fillTransparency;
    }

    /**
     * Gets the distance in pixels between the lines of a hatched fill.
     */
    public int getFillInterval()
    {
        return fillInterval;
    }

    public void setFillInterval(int fillInterval)
    {
        this.fillInterval = fillInterval;
    }

    /**
     * Gets the boundary colour; null draws no boundary.
     */
    public String getBoundaryColor()
    {
        return boundaryColor;
    }

    public void setBoundaryColor(String boundaryColor)
    {
        this.boundaryColor = boundaryColor;
    }

    public int getBoundaryWidth()
    {
        return boundaryWidth;
    }

    public void setBoundaryWidth(int boundaryWidth)
    {
        this.boundaryWidth = boundaryWidth;
    }
}
