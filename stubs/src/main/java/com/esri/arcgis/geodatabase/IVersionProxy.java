/* Stand-in: proxy view of IVersion of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;
import java.io.IOException;

/**
 * Views an object as {@link IVersion}; see {@link ProxyBase}.
 */
public class IVersionProxy extends ProxyBase implements IVersion {

	private static final long serialVersionUID = 1L;

	public IVersionProxy(Object obj) {
		super(obj, IVersion.class);
	}

	public String getVersionName() throws IOException, AutomationException {
		return ((IVersion) target).getVersionName();
	}
}
