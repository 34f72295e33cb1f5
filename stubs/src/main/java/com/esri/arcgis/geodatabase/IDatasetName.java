/* Stand-in: interface IDatasetName of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * The name of a dataset.
 */
public interface IDatasetName {
	void setWorkspaceNameByRef(IWorkspaceName name) throws IOException, AutomationException;
}
