/* Stand-in: proxy view of IGeometryCollection of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geometry;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;
import java.io.IOException;

/**
 * Views an object as {@link IGeometryCollection}; see {@link ProxyBase}.
 */
public class IGeometryCollectionProxy extends ProxyBase implements IGeometryCollection {

	private static final long serialVersionUID = 1L;

	public IGeometryCollectionProxy(Object obj) {
		super(obj, IGeometryCollection.class);
	}

	public IGeometry getGeometry(int index) throws IOException, AutomationException {
		return ((IGeometryCollection) target).getGeometry(index);
	}

	public void addGeometry(IGeometry part, Object before, Object after) throws IOException, AutomationException {
		((IGeometryCollection) target).addGeometry(part, before, after);
	}

	public void addGeometryCollection(IGeometryCollection parts) throws IOException, AutomationException {
		((IGeometryCollection) target).addGeometryCollection(parts);
	}
}
