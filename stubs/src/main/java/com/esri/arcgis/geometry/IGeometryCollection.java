/* Stand-in: interface IGeometryCollection of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geometry;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * The parts of a shape (paths of a polyline, rings of a polygon); getGeometry returns the live part.
 */
public interface IGeometryCollection {

	IGeometry getGeometry(int index) throws IOException, AutomationException;

}
