/* Stand-in: interface IFeatureCursor of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * Reads features in turn; null at the end.
 */
public interface IFeatureCursor {
	IFeature nextFeature() throws IOException, AutomationException;
}
