/* Stand-in: interface IRelQueryTableManage of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * A relationship query table told of a change of version (none are in the stand-in).
 */
public interface IRelQueryTableManage {
	void versionChanged(VersionedWorkspace oldVersion, VersionedWorkspace newVersion, ICollectionTableVersionChanges changes) throws IOException, AutomationException;
}
