package com.esri.adf.web.data.renderer;

import java.io.Serializable;

/**
 * WebRenderer is an interface. A WebRenderer is an object that determines 
 * how an object will be displayed on the map and the type of symbol that appear on a map.
 * 
 * <p>A rendering, or symbolization, is the visualization of geographic data or graphics.</p>
 *
 */
public interface WebRenderer extends Serializable {
    
    /**
     * Returns the type.
     *
     * @return The type.
     */
    public String getType();
}
