/* Stand-in: interface IEnumLayer of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.carto;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * The layers of a map in turn; null at the end.
 */
public interface IEnumLayer {
	ILayer next() throws IOException, AutomationException;

	void reset() throws IOException, AutomationException;
}
