/* Stand-in: interface ISpatialReference of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geometry;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * A coordinate system, known by its well-known id.
 */
public interface ISpatialReference {
	int getWellKnownId() throws IOException, AutomationException;
}
