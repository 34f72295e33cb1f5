/* Stand-in: interface ITopologicalOperator2 of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geometry;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * Simplify and union of shapes.
 */
public interface ITopologicalOperator2 {
	void setIsKnownSimple(boolean knownSimple) throws IOException, AutomationException;

	void simplify() throws IOException, AutomationException;

	IGeometry union(IGeometry other) throws IOException, AutomationException;

}
