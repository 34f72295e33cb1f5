/* Stand-in: proxy view of IDatasetContainer2 of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;
import java.io.IOException;

/**
 * Views an object as {@link IDatasetContainer2}; see {@link ProxyBase}.
 */
public class IDatasetContainer2Proxy extends ProxyBase implements IDatasetContainer2 {

	private static final long serialVersionUID = 1L;

	public IDatasetContainer2Proxy(Object obj) {
		super(obj, IDatasetContainer2.class);
	}

	public IDataset getDatasetByName(int type, String name) throws IOException, AutomationException {
		return ((IDatasetContainer2) target).getDatasetByName(type, name);
	}
}
