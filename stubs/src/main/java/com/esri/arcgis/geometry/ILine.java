/* Stand-in: interface ILine of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geometry;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * A straight segment between two points.
 */
public interface ILine extends IGeometry {
	void putCoords(IPoint from, IPoint to) throws IOException, AutomationException;

	IPoint getFromPoint() throws IOException, AutomationException;

	IPoint getToPoint() throws IOException, AutomationException;
}
