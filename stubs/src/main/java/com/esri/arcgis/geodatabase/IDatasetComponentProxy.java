/* Stand-in: proxy view of IDatasetComponent of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;
import java.io.IOException;

/**
 * Views an object as {@link IDatasetComponent}; see {@link ProxyBase}.
 */
public class IDatasetComponentProxy extends ProxyBase implements IDatasetComponent {

	private static final long serialVersionUID = 1L;

	public IDatasetComponentProxy(Object obj) {
		super(obj, IDatasetComponent.class);
	}

	public IDataset getParent() throws IOException, AutomationException {
		return ((IDatasetComponent) target).getParent();
	}
}
