/* Stand-in: interface IWorkspaceName of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.system.IName;

/**
 * The name of a workspace.
 */
public interface IWorkspaceName extends IName {
}
