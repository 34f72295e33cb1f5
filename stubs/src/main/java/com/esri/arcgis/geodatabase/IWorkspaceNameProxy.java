/* Stand-in: proxy view of IWorkspaceName of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;
import com.esri.arcgis.system.IName;
import java.io.IOException;

/**
 * Views an object as {@link IWorkspaceName}; see {@link ProxyBase}.
 */
public class IWorkspaceNameProxy extends ProxyBase implements IWorkspaceName {

	private static final long serialVersionUID = 1L;

	public IWorkspaceNameProxy(Object obj) {
		super(obj, IWorkspaceName.class);
	}

	public Object open() throws IOException, AutomationException {
		return ((IWorkspaceName) target).open();
	}
}
