/* Stand-in: interface IFields of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * The fields of a table.
 */
public interface IFields {
	int getFieldCount() throws IOException, AutomationException;

	IField getField(int index) throws IOException, AutomationException;

}
