/* Stand-in: interface IEnvelope of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geometry;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * An axis-parallel rectangle.
 */
public interface IEnvelope extends IGeometry {
	/**
	 * Declares only a few members of the ArcObjects IEnvelope; height, expanding, union and the
	 * others are left out here.
	 */
	void putCoords(double xMin, double yMin, double xMax, double yMax) throws IOException, AutomationException;

	double getXMin() throws IOException, AutomationException;

	double getYMin() throws IOException, AutomationException;

	double getXMax() throws IOException, AutomationException;

	double getYMax() throws IOException, AutomationException;

	void setXMin(double v) throws IOException, AutomationException;

	void setYMin(double v) throws IOException, AutomationException;

	void setXMax(double v) throws IOException, AutomationException;

	void setYMax(double v) throws IOException, AutomationException;

	double getWidth() throws IOException, AutomationException;

}
