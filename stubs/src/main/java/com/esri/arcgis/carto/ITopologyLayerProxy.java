/* Stand-in: proxy view of ITopologyLayer of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.carto;

import com.esri.arcgis.geodatabase.ITopology;
import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;
import java.io.IOException;

/**
 * Views an object as {@link ITopologyLayer}; see {@link ProxyBase}.
 */
public class ITopologyLayerProxy extends ProxyBase implements ITopologyLayer {

	private static final long serialVersionUID = 1L;

	public ITopologyLayerProxy(Object obj) {
		super(obj, ITopologyLayer.class);
	}

	public ITopology getTopology() throws IOException, AutomationException {
		return ((ITopologyLayer) target).getTopology();
	}

	public void setTopologyByRef(ITopology topology) throws IOException, AutomationException {
		((ITopologyLayer) target).setTopologyByRef(topology);
	}
}
