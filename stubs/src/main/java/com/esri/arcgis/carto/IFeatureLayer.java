/* Stand-in: interface IFeatureLayer of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.carto;

import com.esri.arcgis.geodatabase.IFeatureClass;
import com.esri.arcgis.geodatabase.IFeatureCursor;
import com.esri.arcgis.geodatabase.ISpatialFilter;
import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * A layer that draws a feature class.
 */
public interface IFeatureLayer extends ILayer {
	IFeatureClass getFeatureClass() throws IOException, AutomationException;

	void setFeatureClassByRef(IFeatureClass featureClass) throws IOException, AutomationException;

	IFeatureCursor search(ISpatialFilter filter, boolean recycling) throws IOException, AutomationException;
}
