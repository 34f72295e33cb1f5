package com.esri.adf.web.data.renderer;

import com.esri.adf.web.data.symbol.WebSymbol;

import java.util.ArrayList;
import java.util.List;

/**
 * WebClassBreaksRenderer is a renderer the symbolizes features according to the value associated with the feature. 
 * It extends WebRenderer. It is a list of WebClassBreakInfo. Each WebClassBreakInfo is an association between a 
 * range of values in a feature class and the symbol used to render those values.
 *
 * <p>An attribute is a named property of an object. Geodatabases store attribute 
 * information in tables.</p>
 *
 * <p>A rendering, or symbolization, is the visualization of geographic data or graphics.</p>
 *
 */
public class WebClassBreaksRenderer implements WebRenderer {
    private static final long serialVersionUID = 1L;
    private List<WebClassBreakInfo> classBreakInfos = new ArrayList<WebClassBreakInfo>();
    private String defaultLabel = null;
    private WebSymbol defaultSymbol = null;
    private String field = null;
    private double minimumValue = 0;
    private static final String TYPE;

    static {
        // decode the stored string
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 66;
                    break;
                case 1:
                    key = 5;
                    break;
                case 2:
                    key = 85;
                    break;
                case 3:
                    key = 36;
                    break;
                default:
                    key = 73;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        TYPE = new String(chars).intern();
    }

    /**
     * Returns the renderer type.
     *
     * <p>An attribute is a named property of an object. Geodatabases store attribute 
     * information in tables.</p>
     *
     * <p>A rendering, or symbolization, is the visualization of geographic data or graphics.</p>
     *
     * @return The type.
     */
    public String getType() {
        return TYPE;
    }

    /**
     * Sets the list of class breaks.
     *
     * @param classBreakInfos The list of class breaks.
     */
    public void setClassBreakInfos(List<? extends WebClassBreakInfo> classBreakInfos) {
        this.classBreakInfos = (List<WebClassBreakInfo>)classBreakInfos;
    }

    /**
     * Returns the list of class breaks.
     *
     * @return The list of class breaks.
     */
    public List<WebClassBreakInfo> getClassBreakInfos() {
        return classBreakInfos;
    }

    /**
     * Sets the default label.
     *
     * @param defaultLabel The default label.
     */
    public void setDefaultLabel(String defaultLabel) {
        this.defaultLabel = defaultLabel;
    }

    /**
     * Returns the default label.
     *
     * @return The default label.
     */
    public String getDefaultLabel() {
        return defaultLabel;
    }

    /**
     * Sets the default symbol.
     *
     * @param defaultSymbol The default symbol.
     */
    public void setDefaultSymbol(WebSymbol defaultSymbol) {
        this.defaultSymbol = defaultSymbol;
    }

    /**
     * Returns the default minimum value.
     *
     * @return The default minimum value.
     */
    public double getMinimumValue() {
        return minimumValue;
    }

    /**
     * Sets the field.
     *
     * @param field The field.
     */
    public void setField(String field) {
        this.field = field;
    }

    /**
     * Returns the field.
     *
     * @return The field.
     */
    public String getField() {
        return field;
    }

    /**
     * Returns the default symbol.
     *
     * @return The default symbol..
     */
    public WebSymbol getDefaultSymbol() {
        return defaultSymbol;
    }

    /**
     * Sets the minimum value.
     *
     * @param minimumValue The minimum value.
     */
    public void setMinimumValue(double minimumValue) {
        this.minimumValue = minimumValue;
    }
}
