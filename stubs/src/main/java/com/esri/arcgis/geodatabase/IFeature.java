/* Stand-in: interface IFeature of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.geometry.IGeometry;
import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * A row with a shape. getShape is the live shape, getShapeCopy a copy; store writes the feature to its class, delete removes it.
 */
public interface IFeature {
	int getOID() throws IOException, AutomationException;

	void store() throws IOException, AutomationException;

	void delete() throws IOException, AutomationException;

	IGeometry getShape() throws IOException, AutomationException;

	IGeometry getShapeCopy() throws IOException, AutomationException;

	void setShapeByRef(IGeometry shape) throws IOException, AutomationException;

	IFields getFields() throws IOException, AutomationException;

	Object getValue(int index) throws IOException, AutomationException;

	void setValue(int index, Object value) throws IOException, AutomationException;
}
