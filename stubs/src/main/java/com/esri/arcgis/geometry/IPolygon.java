/* Stand-in: interface IPolygon of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geometry;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * A shape of one or more rings.
 */
public interface IPolygon extends IGeometry {
	boolean isClosed() throws IOException, AutomationException;

	boolean isEmpty() throws IOException, AutomationException;

	void close() throws IOException, AutomationException;
}
