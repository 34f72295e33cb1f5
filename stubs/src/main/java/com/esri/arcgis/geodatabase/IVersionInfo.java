/* Stand-in: interface IVersionInfo of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * What is known of a version.
 */
public interface IVersionInfo {
	String getVersionName() throws IOException, AutomationException;
}
