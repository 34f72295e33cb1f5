/* Stand-in: interface ITable of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * A table of rows.
 */
public interface ITable {
	IFields getFields() throws IOException, AutomationException;
}
