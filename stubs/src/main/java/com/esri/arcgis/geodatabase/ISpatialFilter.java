/* Stand-in: interface ISpatialFilter of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.geometry.IGeometry;
import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * A filter by a shape and a spatial relation (esriSpatialRelEnum).
 */
public interface ISpatialFilter {
	void setGeometryByRef(IGeometry geometry) throws IOException, AutomationException;

	IGeometry getGeometry() throws IOException, AutomationException;

	void setSpatialRel(int rel) throws IOException, AutomationException;

}
