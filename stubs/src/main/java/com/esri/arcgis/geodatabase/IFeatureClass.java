/* Stand-in: interface IFeatureClass of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * A class of features with one shape type.
 */
public interface IFeatureClass {
	IFeature createFeature() throws IOException, AutomationException;

	int getShapeType() throws IOException, AutomationException;

	IFeature getFeature(int oid) throws IOException, AutomationException;

	IFeatureCursor getFeatures(int[] oids, boolean recycling) throws IOException, AutomationException;

	IFeatureCursor search(ISpatialFilter filter, boolean recycling) throws IOException, AutomationException;
}
