package com.esri.adf.web.data.renderer;

import com.esri.adf.web.data.geometry.WebGeometry;
import com.esri.adf.web.data.symbol.WebSymbol;

import java.io.Serializable;

/**
 * The WebClassBreakInfo is a element of the WebClassBreakRenderer. It 
 * defines a label,  description,  the data value, symbol for displaying that data. 
 * 
 * <p>An attribute is a named property of an object. Geodatabases store attribute 
 * information in tables.</p>
 *
 * <p>A rendering, or symbolization, is the visualization of geographic data or graphics.</p>
 *
 */
public class WebClassBreakInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String label = null;
    private String description = null;
    private double value = 0;
    private WebSymbol symbol = null;

    /**
     * Creates an instance.
     *
     * @param label label.
     * @param description description.
     * @param value data value.
     * @param symbol symbol.
     */
    public WebClassBreakInfo(String label, String description, double value, WebSymbol symbol) {
        super();
        int count = WebSimpleRenderer.counter;
        this.label = label;
        this.description = description;
        this.value = value;
        this.symbol = symbol;
        // bumps the shared counter while the geometry flag is set
        if (WebGeometry.sharedFlag) {
            count++;
            WebSimpleRenderer.counter = count;
        }
    }

    /**
     * Creates an instance.
     *
     */
    public WebClassBreakInfo() {
        super();
    }

    /**
     * Sets the symbol description.
     *
     * @param description The new description.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the symbol description.
     *
     * @return The symbol description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the maximum value. Map features with values greater than the previous
     * break value (if any) and less than or equal to this value will be displayed
     * with this symbol.
     *
     * @param value The new maxiumum value.
     */
    public void setValue(double value) {
        this.value = value;
    }

    /**
     * Returns the maximum value. Map features with values greater than the 
     * previous break value (if any) and less than or equal to this value will be
     * displayed with this symbol.
     *
     * @return The maximum value.
     */
    public double getValue() {
        return value;
    }

    /**
     * Atores the symbol that will be used to render features with associated 
     * values greater than the previous break value (if any) and less than or 
     * equal to this value.
     *
     * @param symbol The symbol to display the renderer feature.
     */
    public void setSymbol(WebSymbol symbol) {
        this.symbol = symbol;
    }

    /**
     * Returns the symbol that will be used to render features with associated 
     * values greater than the previous break value (if any) and less than or 
     * equal to this value.
     *
     * @return The symbol to display the renderer feature.
     */
    public WebSymbol getSymbol() {
        return symbol;
    }

    /**
     * Sets the data value label.
     *
     * @param label The value label.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns the data value label.
     *
     * @return The data value label.
     */
    public String getLabel() {
        return label;
    }
}
