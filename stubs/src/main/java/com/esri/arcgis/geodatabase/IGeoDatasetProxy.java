/* Stand-in: proxy view of IGeoDataset of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.geometry.ISpatialReference;
import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;
import java.io.IOException;

/**
 * Views an object as {@link IGeoDataset}; see {@link ProxyBase}.
 */
public class IGeoDatasetProxy extends ProxyBase implements IGeoDataset {

	private static final long serialVersionUID = 1L;

	public IGeoDatasetProxy(Object obj) {
		super(obj, IGeoDataset.class);
	}

	public ISpatialReference getSpatialReference() throws IOException, AutomationException {
		return ((IGeoDataset) target).getSpatialReference();
	}
}
