/*
 * Describes a point marker by shape, fill colour, optional outline colour, size and rotation; by
 * default it is an upright black circle of width 8 without an outline. The shape is named by one
 * of five string constants, but setMarkerType stores any string it is given.
 */
package com.esri.adf.web.data.symbol;

/**
 * A marker of a simple shape drawn at each point.
 */
public class WebSimpleMarkerSymbol extends WebSymbol
{
    private static final long serialVersionUID = 1L;
    public static final String CIRCLE = "circle";
    public static final String SQUARE = "square";
    public static final String TRIANGLE = "triangle";
    public static final String CROSS = "cross";
    public static final String STAR = "star";

    private String markerType = CIRCLE;
    private String color = "0,0,0";
    /**
     * Starts as null, while the fill colour starts black.
     */
    private String outlineColor = null;
    private int width = 8;
    /**
     * In degrees; 0 leaves the marker upright.
     */
    private double angle = 0;

    /**
     * Gets the marker type: one of CIRCLE, SQUARE, TRIANGLE, CROSS or STAR.
     */
    public String getMarkerType()
    {
        return markerType;
    }

    public void setMarkerType(String markerType)
    {
        this.markerType = markerType;
    }

    public String getColor()
    {
        return color;
    }

    public void setColor(String color)
    {
        this.color = color;
    }

    public String getOutlineColor()
    {
        return outlineColor;
    }

    public void setOutlineColor(String outlineColor)
    {
        this.outlineColor = outlineColor;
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
