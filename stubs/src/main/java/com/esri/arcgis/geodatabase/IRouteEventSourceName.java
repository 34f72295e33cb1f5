/* Stand-in: interface IRouteEventSourceName of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * The name of a route event source.
 */
public interface IRouteEventSourceName {
	Object getEventProperties() throws IOException, AutomationException;

	IRouteLocatorName getRouteLocatorName() throws IOException, AutomationException;
}
