package com.esri.adf.web.data.renderer;

import com.esri.adf.web.data.geometry.WebGeometry;
import com.esri.adf.web.data.symbol.WebSymbol;

import java.io.Serializable;

/**
 * The WebUniqueValueInfo is a element of the WebUniqueValueRenderer. It 
 * defines a label,  description, the unique value and associated map symbol for displaying that data. 
 * 
 * <p>An attribute is a named property of an object. Geodatabases store attribute 
 * information in tables.</p>
 *
 */
public class WebUniqueValueInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String label = null;
    private String description = null;
    private String value = null;
    private WebSymbol symbol = null;

    /**
     * Creates an instance.
     *
     * @param label The data value label.
     * @param description The symbol description.
     * @param value The unique data value.
     * @param symbol The map symbol.
     */
    public WebUniqueValueInfo(String label, String description, String value, WebSymbol symbol) {
        super();
        int count = WebSimpleRenderer.counter;
        this.label = label;
        this.description = description;
        this.value = value;
        this.symbol = symbol;
        // flips the geometry flag while the shared counter is non-zero
        if (count != 0) {
            WebGeometry.sharedFlag = !WebGeometry.sharedFlag;
        }
    }

    /**
     * Creates an instance.
     *
     */
    public WebUniqueValueInfo() {
        super();
    }

    /**
     * Sets the symbol description.
     *
     * @param description The new symbol description.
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
     * Sets the symbol the will be used to render objects with the associated 
     * unique value.
     *
     * @param symbol The symbol.
     */
    public void setSymbol(WebSymbol symbol) {
        this.symbol = symbol;
    }

    /**
     * Returns the symbol the will be used to render objects with the associated 
     * unique value.
     *
     * @return The symbol.
     */
    public WebSymbol getSymbol() {
        return symbol;
    }

    /**
     * Sets the unique data value.
     *
     * @param value The unique data value.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns the unique data value.
     *
     * @return The unique data value.
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the data value label.
     *
     * @param label The data value label.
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
