/* Stand-in: proxy view of INetworkLayer of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.carto;

import com.esri.arcgis.geodatabase.INetworkDataset;
import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;
import java.io.IOException;

/**
 * Views an object as {@link INetworkLayer}; see {@link ProxyBase}.
 */
public class INetworkLayerProxy extends ProxyBase implements INetworkLayer {

	private static final long serialVersionUID = 1L;

	public INetworkLayerProxy(Object obj) {
		super(obj, INetworkLayer.class);
	}

	public INetworkDataset getNetworkDataset() throws IOException, AutomationException {
		return ((INetworkLayer) target).getNetworkDataset();
	}

	public void setNetworkDatasetByRef(INetworkDataset dataset) throws IOException, AutomationException {
		((INetworkLayer) target).setNetworkDatasetByRef(dataset);
	}
}
