/* Stand-in: interface ICollectionTableVersionChanges of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * Records which table replaced which on a change of version.
 */
public interface ICollectionTableVersionChanges {
	void add(ITable oldTable, ITable newTable) throws IOException, AutomationException;
}
