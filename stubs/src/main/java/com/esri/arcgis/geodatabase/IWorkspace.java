/* Stand-in: interface IWorkspace of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * A workspace (one version of the geodatabase).
 */
public interface IWorkspace {
	String getPath() throws IOException, AutomationException;
}
