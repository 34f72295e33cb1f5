/* Stand-in: interface IVersion of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * A version of a versioned geodatabase.
 */
public interface IVersion {
	String getVersionName() throws IOException, AutomationException;
}
