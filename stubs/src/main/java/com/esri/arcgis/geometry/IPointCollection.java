/* Stand-in: interface IPointCollection of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geometry;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * The vertices of a shape, indexed over all its parts. getPoint returns a copy; before and after are vertex indexes (Integer) or null for the end of the last part.
 */
public interface IPointCollection {
	int getPointCount() throws IOException, AutomationException;

	IPoint getPoint(int index) throws IOException, AutomationException;

	void updatePoint(int index, IPoint point) throws IOException, AutomationException;

	void addPoint(IPoint point, Object before, Object after) throws IOException, AutomationException;

	void removePoints(int index, int count) throws IOException, AutomationException;
}
