/* Stand-in: interface IGeometryCollection of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geometry;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * The parts of a shape (paths of a polyline, rings of a polygon); getGeometry returns the live part.
 */
public interface IGeometryCollection {

	IGeometry getGeometry(int index) throws IOException, AutomationException;

	/** Adds a part (a path to a polyline, a ring to a polygon) at the end; before and after are null. */
	void addGeometry(IGeometry part, Object before, Object after) throws IOException, AutomationException;

	/** Adds the parts of another shape at the end. */
	void addGeometryCollection(IGeometryCollection parts) throws IOException, AutomationException;

}
