/* Stand-in: interface IRelationalOperator of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geometry;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * Spatial relation of two shapes.
 */
public interface IRelationalOperator {
	boolean disjoint(IGeometry other) throws IOException, AutomationException;
}
