/* Stand-in: interface IDataset of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.system.IName;
import java.io.IOException;

/**
 * A named dataset in a workspace.
 */
public interface IDataset {
	String getName() throws IOException, AutomationException;

	IWorkspace getWorkspace() throws IOException, AutomationException;

	IName getFullName() throws IOException, AutomationException;
}
