/* Stand-in: proxy view of IXYEventSourceName of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;
import com.esri.arcgis.system.IName;
import java.io.IOException;

/**
 * Views an object as {@link IXYEventSourceName}; see {@link ProxyBase}.
 */
public class IXYEventSourceNameProxy extends ProxyBase implements IXYEventSourceName {

	private static final long serialVersionUID = 1L;

	public IXYEventSourceNameProxy(Object obj) {
		super(obj, IXYEventSourceName.class);
	}

	public IName getEventTableName() throws IOException, AutomationException {
		return ((IXYEventSourceName) target).getEventTableName();
	}
}
