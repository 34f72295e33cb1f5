/* Stand-in: interface IXYEventSourceName of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.system.IName;
import java.io.IOException;

/**
 * The name of an XY event source.
 */
public interface IXYEventSourceName {
	IName getEventTableName() throws IOException, AutomationException;
}
