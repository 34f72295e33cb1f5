package com.esri.adf.web.data;

import com.esri.adf.web.data.geometry.WebExtent;

/**
 * Extends the interface to get access to additional functionality.
 */
public interface MapFunctionality2 extends MapFunctionality {
	/**
     * Gets the current extent of the map in the coordinate system of
     * the context.
     *
     * @return The current extent of the map corresponding to what is being displayed,
     * in the context's coordinate system.
     */
	public WebExtent getCurrentExtentInContextSR();
}
