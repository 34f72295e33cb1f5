/* Stand-in: interface IFeatureDatasetExtensionContainer of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * Extensions of a feature dataset.
 */
public interface IFeatureDatasetExtensionContainer {
	Object findExtension(int type) throws IOException, AutomationException;
}
