/* Stand-in: interface IGeometry of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geometry;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * A shape with a spatial reference.
 */
public interface IGeometry {
	int getGeometryType() throws IOException, AutomationException;

	ISpatialReference getSpatialReference() throws IOException, AutomationException;

	void setSpatialReferenceByRef(ISpatialReference sr) throws IOException, AutomationException;

	void project(ISpatialReference sr) throws IOException, AutomationException;

	IEnvelope getEnvelope() throws IOException, AutomationException;
}
