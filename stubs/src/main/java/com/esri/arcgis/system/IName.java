/* Stand-in: interface IName of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.system;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * A name that opens the object it names.
 */
public interface IName {
	Object open() throws IOException, AutomationException;
}
