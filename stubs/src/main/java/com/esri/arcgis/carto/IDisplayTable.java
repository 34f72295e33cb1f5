/* Stand-in: interface IDisplayTable of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.carto;

import com.esri.arcgis.geodatabase.ITable;
import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * A layer or table seen as the table it displays.
 */
public interface IDisplayTable {
	ITable getDisplayTable() throws IOException, AutomationException;
}
