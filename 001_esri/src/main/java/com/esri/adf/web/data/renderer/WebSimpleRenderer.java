package com.esri.adf.web.data.renderer;

import com.esri.adf.web.data.symbol.WebSymbol;

/**
 * WebSimpleRenderer is a renderer that uses one symbol to display all the 
 * features in a layer. It does not have a defaultLabel.
 * 
 * <p>A rendering, or symbolization, is the visualization of geographic data or graphics.</p>
 *
 */
public class WebSimpleRenderer implements WebRenderer {
    private static final long serialVersionUID = 1L;
    private WebSymbol symbol = null;
    private static final String TYPE;
    // shared counter, updated by WebClassBreakInfo and read by WebUniqueValueInfo
    public static int counter = 0;

    static {
        // decode the stored string
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 7;
                    break;
                case 1:
                    key = 53;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 60;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        TYPE = new String(chars).intern();
    }

    /**
     * Returns the type.
     *
     * @return The type.
     */
    public String getType() {
        return TYPE;
    }

    /**
     * Creates an instance.
     *
     */
    public WebSimpleRenderer() {
        super();
    }

    /**
     * Sets the symbol.  
     *
     * @param symbol The symbol.
     */
    public void setSymbol(WebSymbol symbol) {
        this.symbol = symbol;
    }

    /**
     * Returns the symbol.  
     *
     * @return  The symbol.
     */
    public WebSymbol getSymbol() {
        return symbol;
    }
}
