/* Stand-in: proxy view of ITopologyWorkspace of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;
import java.io.IOException;

/**
 * Views an object as {@link ITopologyWorkspace}; see {@link ProxyBase}.
 */
public class ITopologyWorkspaceProxy extends ProxyBase implements ITopologyWorkspace {

	private static final long serialVersionUID = 1L;

	public ITopologyWorkspaceProxy(Object obj) {
		super(obj, ITopologyWorkspace.class);
	}

	public ITopology openTopology(String name) throws IOException, AutomationException {
		return ((ITopologyWorkspace) target).openTopology(name);
	}
}
