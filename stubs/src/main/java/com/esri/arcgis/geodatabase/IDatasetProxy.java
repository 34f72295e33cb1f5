/* Stand-in: proxy view of IDataset of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;
import com.esri.arcgis.system.IName;
import java.io.IOException;

/**
 * Views an object as {@link IDataset}; see {@link ProxyBase}.
 */
public class IDatasetProxy extends ProxyBase implements IDataset {

	private static final long serialVersionUID = 1L;

	public IDatasetProxy(Object obj) {
		super(obj, IDataset.class);
	}

	public String getName() throws IOException, AutomationException {
		return ((IDataset) target).getName();
	}

	public IWorkspace getWorkspace() throws IOException, AutomationException {
		return ((IDataset) target).getWorkspace();
	}

	public IName getFullName() throws IOException, AutomationException {
		return ((IDataset) target).getFullName();
	}
}
