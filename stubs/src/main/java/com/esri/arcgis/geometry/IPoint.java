/* Stand-in: interface IPoint of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geometry;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * A point.
 */
public interface IPoint extends IGeometry {
	double getX() throws IOException, AutomationException;

	double getY() throws IOException, AutomationException;

	void setX(double x) throws IOException, AutomationException;

	void setY(double y) throws IOException, AutomationException;

	void putCoords(double x, double y) throws IOException, AutomationException;
}
