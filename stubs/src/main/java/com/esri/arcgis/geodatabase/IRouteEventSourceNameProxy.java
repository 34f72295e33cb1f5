/* Stand-in: proxy view of IRouteEventSourceName of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;
import java.io.IOException;

/**
 * Views an object as {@link IRouteEventSourceName}; see {@link ProxyBase}.
 */
public class IRouteEventSourceNameProxy extends ProxyBase implements IRouteEventSourceName {

	private static final long serialVersionUID = 1L;

	public IRouteEventSourceNameProxy(Object obj) {
		super(obj, IRouteEventSourceName.class);
	}

	public Object getEventProperties() throws IOException, AutomationException {
		return ((IRouteEventSourceName) target).getEventProperties();
	}

	public IRouteLocatorName getRouteLocatorName() throws IOException, AutomationException {
		return ((IRouteEventSourceName) target).getRouteLocatorName();
	}
}
