/* Stand-in: proxy view of IFeatureWorkspace of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;
import java.io.IOException;

/**
 * Views an object as {@link IFeatureWorkspace}; see {@link ProxyBase}.
 */
public class IFeatureWorkspaceProxy extends ProxyBase implements IFeatureWorkspace {

	private static final long serialVersionUID = 1L;

	public IFeatureWorkspaceProxy(Object obj) {
		super(obj, IFeatureWorkspace.class);
	}

	public IFeatureClass openFeatureClass(String name) throws IOException, AutomationException {
		return ((IFeatureWorkspace) target).openFeatureClass(name);
	}

	public IRelationshipClass openRelationshipClass(String name) throws IOException, AutomationException {
		return ((IFeatureWorkspace) target).openRelationshipClass(name);
	}

	public ITable openTable(String name) throws IOException, AutomationException {
		return ((IFeatureWorkspace) target).openTable(name);
	}

	public IDataset openFeatureDataset(String name) throws IOException, AutomationException {
		return ((IFeatureWorkspace) target).openFeatureDataset(name);
	}
}
