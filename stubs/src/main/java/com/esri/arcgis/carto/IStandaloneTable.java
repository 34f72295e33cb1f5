/* Stand-in: interface IStandaloneTable of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.carto;

import com.esri.arcgis.geodatabase.ITable;
import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * A table of a map.
 */
public interface IStandaloneTable {
	ITable getTable() throws IOException, AutomationException;

	void setTableByRef(ITable table) throws IOException, AutomationException;
}
