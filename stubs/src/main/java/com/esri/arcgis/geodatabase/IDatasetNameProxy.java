/* Stand-in: proxy view of IDatasetName of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;
import java.io.IOException;

/**
 * Views an object as {@link IDatasetName}; see {@link ProxyBase}.
 */
public class IDatasetNameProxy extends ProxyBase implements IDatasetName {

	private static final long serialVersionUID = 1L;

	public IDatasetNameProxy(Object obj) {
		super(obj, IDatasetName.class);
	}

	public void setWorkspaceNameByRef(IWorkspaceName name) throws IOException, AutomationException {
		((IDatasetName) target).setWorkspaceNameByRef(name);
	}
}
