/* Stand-in: proxy view of IFeatureClass of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;
import java.io.IOException;

/**
 * Views an object as {@link IFeatureClass}; see {@link ProxyBase}.
 */
public class IFeatureClassProxy extends ProxyBase implements IFeatureClass {

	private static final long serialVersionUID = 1L;

	public IFeatureClassProxy(Object obj) {
		super(obj, IFeatureClass.class);
	}

	public IFeature createFeature() throws IOException, AutomationException {
		return ((IFeatureClass) target).createFeature();
	}

	public int getShapeType() throws IOException, AutomationException {
		return ((IFeatureClass) target).getShapeType();
	}

	public IFeature getFeature(int oid) throws IOException, AutomationException {
		return ((IFeatureClass) target).getFeature(oid);
	}

	public IFeatureCursor getFeatures(int[] oids, boolean recycling) throws IOException, AutomationException {
		return ((IFeatureClass) target).getFeatures(oids, recycling);
	}

	public IFeatureCursor search(ISpatialFilter filter, boolean recycling) throws IOException, AutomationException {
		return ((IFeatureClass) target).search(filter, recycling);
	}
}
