/* Stand-in: interface ILayer of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.carto;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * A layer of a map.
 */
public interface ILayer {
	String getName() throws IOException, AutomationException;
}
