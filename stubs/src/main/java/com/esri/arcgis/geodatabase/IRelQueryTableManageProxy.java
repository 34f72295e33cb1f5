/* Stand-in: proxy view of IRelQueryTableManage of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;
import java.io.IOException;

/**
 * Views an object as {@link IRelQueryTableManage}; see {@link ProxyBase}.
 */
public class IRelQueryTableManageProxy extends ProxyBase implements IRelQueryTableManage {

	private static final long serialVersionUID = 1L;

	public IRelQueryTableManageProxy(Object obj) {
		super(obj, IRelQueryTableManage.class);
	}

	public void versionChanged(VersionedWorkspace oldVersion, VersionedWorkspace newVersion, ICollectionTableVersionChanges changes) throws IOException, AutomationException {
		((IRelQueryTableManage) target).versionChanged(oldVersion, newVersion, changes);
	}
}
