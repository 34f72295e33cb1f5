package com.esri.adf.web.data;

import com.esri.adf.web.data.geometry.WebGeometry;
import com.esri.adf.web.data.symbol.WebSymbol;

import java.io.Serializable;

/**
 * Represents a single graphic element made of a symbol and a geometry.
 */
public class GraphicElement implements Serializable
{
    private static final long serialVersionUID = 1L;
    private WebSymbol symbol = null;
    private WebGeometry geometry = null;
    private static final String[] LABELS = { decode(""), decode("") };

    // Reverses the XOR encoding applied to the stored label strings.
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0:
                    mask = 104;
                    break;
                case 1:
                    mask = 26;
                    break;
                case 2:
                    mask = 112;
                    break;
                case 3:
                    mask = 5;
                    break;
                default:
                    mask = 115;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Gets the symbol associated with the <code>GraphicElement</code>.
     * @return The symbol associated with the <code>GraphicElement</code>.
     */
    public WebSymbol getSymbol()
    {
        return symbol;
    }

    /**
     * Gets the geometry associated with the <code>GraphicElement</code>.
     * @return The geometry associated with the <code>GraphicElement</code>.
     */
    public WebGeometry getGeometry()
    {
        return geometry;
    }

    /**
     * Sets the symbol associated with the <code>GraphicElement</code>.
     * @param symbol The symbol associated with the <code>GraphicElement</code>.
     */
    public void setSymbol(WebSymbol symbol)
    {
        this.symbol = symbol;
    }

    /**
     * Sets the geometry associated with the <code>GraphicElement</code>.
     * @param geometry The geometry associated with the <code>GraphicElement</code>.
     */
    public void setGeometry(WebGeometry geometry)
    {
        this.geometry = geometry;
    }

    private boolean safeEquals(Object a, Object b)
    {
        if (a == null) return b == null; 
        return a.equals(b);
    }
    
    public String toString()
    {
        return '['+getClass().getSimpleName()+'@'+Integer.toHexString(hashCode())+
                LABELS[1]+geometry+LABELS[0]+symbol+']';
    }
    
    public boolean equals(Object that)
    {
        if (that instanceof GraphicElement)
        {
            GraphicElement e = (GraphicElement) that;
            return safeEquals(symbol, e.symbol) && safeEquals(geometry, e.geometry);
        }
        return false;
    }

    // Geometries compare by value but keep identity hash codes, so only the geometry type is hashed.
    public int hashCode()
    {
        return 31 * (symbol == null ? 0 : symbol.hashCode()) + (geometry == null ? 0 : geometry.getGeometryType().hashCode());
    }
}
