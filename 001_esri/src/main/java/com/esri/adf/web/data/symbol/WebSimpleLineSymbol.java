/*
 * Describes a line by an "r,g,b" colour string, a width and a type named by one of three string
 * constants, defaulting to solid black of width 1; setLineType stores any string given.
 */
package com.esri.adf.web.data.symbol;

/**
 * A line of a given colour, width and type.
 */
public class WebSimpleLineSymbol extends WebSymbol
{
    private static final long serialVersionUID = 1L;
    public static final String SOLID = "solid";
    public static final String DASH = "dash";
    public static final String DOT = "dot";

    private String color = "0,0,0";
    private int width = 1;
    private String lineType = SOLID;

    public String getColor()
    {
        return color;
    }

    public void setColor(String color)
    {
        this.color = color;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    /**
     * Gets the line type: SOLID, DASH or DOT.
     */
    public String getLineType()
    {
        return lineType;
    }

    public void setLineType(String lineType)
    {
        this.lineType = lineType;
    }
}
