/* Stand-in: interface IFeatureEdit of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.geometry.IGeometry;
import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.system.ISet;
import java.io.IOException;

/**
 * Edits of a stored feature.
 */
public interface IFeatureEdit {
	ISet split(IGeometry splitter) throws IOException, AutomationException;
}
