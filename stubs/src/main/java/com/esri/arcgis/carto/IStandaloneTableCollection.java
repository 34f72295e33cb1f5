/* Stand-in: interface IStandaloneTableCollection of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.carto;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * The tables of a map.
 */
public interface IStandaloneTableCollection {
	int getStandaloneTableCount() throws IOException, AutomationException;

	IStandaloneTable getStandaloneTable(int index) throws IOException, AutomationException;
}
