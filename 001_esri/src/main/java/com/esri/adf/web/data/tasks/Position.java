package com.esri.adf.web.data.tasks;

import java.io.Serializable;

/**
 * Position object defines the style and css style class.
 *
 */
public abstract class Position implements Serializable {

    protected String _style;
    protected String _styleClass;
    
    /**
     * Sets the style 
     */
    public void setStyle(String style) {
        _style = style;
    }

    /**
     * gets the style 
     */
    public String getStyle() {
        return _style;
    }

    /**
     * Sets the style class name 
     */
    public void setStyleClass(String styleClass) {
        _styleClass = styleClass;
    }

    /**
     * gets the style class name
     */    
    public String getStyleClass() {
        return _styleClass;
    }
    
}
