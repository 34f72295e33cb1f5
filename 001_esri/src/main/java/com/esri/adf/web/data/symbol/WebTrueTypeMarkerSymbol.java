/*
 * Describes a marker drawn as one font character, given by font name, size, colour, character code
 * and rotation; by default it is the letter o in black Dialog of size 12.
 */
package com.esri.adf.web.data.symbol;

/**
 * A marker that draws one character of a font at each point.
 */
public class WebTrueTypeMarkerSymbol extends WebSymbol
{
    private static final long serialVersionUID = 1L;
    /**
     * Dialog is one of the logical font names every Java platform provides.
     */
    private String fontName = "Dialog";
    private int fontSize = 12;
    private String fontColor = "0,0,0";
    /**
     * The char literal widens to its numeric code, and setCharacterIndex takes such a code as an
     * int.
     */
    private int characterIndex = 'o';
    private double angle = 0;

    public String getFontName()
    {
        return fontName;
    }

    public void setFontName(String fontName)
    {
        this.fontName = fontName;
    }

    public int getFontSize()
    {
        return fontSize;
    }

    public void setFontSize(int fontSize)
    {
        this.fontSize = fontSize;
    }

    public String getFontColor()
    {
        return fontColor;
    }

    public void setFontColor(String fontColor)
    {
        this.fontColor = fontColor;
    }

    /**
     * Gets the code of the character drawn.
     */
    public int getCharacterIndex()
    {
        return characterIndex;
    }

    public void setCharacterIndex(int characterIndex)
    {
        this.characterIndex = characterIndex;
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
