/* Stand-in: proxy view of IPointCollection of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geometry;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;
import java.io.IOException;

/**
 * Views an object as {@link IPointCollection}; see {@link ProxyBase}.
 */
public class IPointCollectionProxy extends ProxyBase implements IPointCollection {

	private static final long serialVersionUID = 1L;

	public IPointCollectionProxy(Object obj) {
		super(obj, IPointCollection.class);
	}

	public int getPointCount() throws IOException, AutomationException {
		return ((IPointCollection) target).getPointCount();
	}

	public IPoint getPoint(int index) throws IOException, AutomationException {
		return ((IPointCollection) target).getPoint(index);
	}

	public void updatePoint(int index, IPoint point) throws IOException, AutomationException {
		((IPointCollection) target).updatePoint(index, point);
	}

	public void addPoint(IPoint point, Object before, Object after) throws IOException, AutomationException {
		((IPointCollection) target).addPoint(point, before, after);
	}

	public void removePoints(int index, int count) throws IOException, AutomationException {
		((IPointCollection) target).removePoints(index, count);
	}
}
