package com.esri.adf.web.data.symbol;

/**
 * The symbol of a scale bar's bars: polygons filled with one colour and
 * outlined with another.
 */
public class WebScalebarSymbol extends WebSymbol
{
    private static final long serialVersionUID = 1L;
    private String fillColor = "0,0,0";
    private String outlineColor = "0,0,0";

    public String getFillColor()
    {
        return fillColor;
    }

    public void setFillColor(String fillColor)
    {
        this.fillColor = fillColor;
    }

    /**
     * Gets the outline colour; null draws no outline.
     */
    public String getOutlineColor()
    {
        return outlineColor;
    }

    public void setOutlineColor(String outlineColor)
    {
        this.outlineColor = outlineColor;
    }
}
