/* Stand-in: interface IEnumVersionInfo of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * The versions of a geodatabase.
 */
public interface IEnumVersionInfo {
	IVersionInfo next() throws IOException, AutomationException;

}
