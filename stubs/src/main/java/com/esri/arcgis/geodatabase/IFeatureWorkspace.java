/* Stand-in: interface IFeatureWorkspace of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * Opens the datasets of a workspace by name.
 */
public interface IFeatureWorkspace {
	IFeatureClass openFeatureClass(String name) throws IOException, AutomationException;

	IRelationshipClass openRelationshipClass(String name) throws IOException, AutomationException;

	ITable openTable(String name) throws IOException, AutomationException;

	IDataset openFeatureDataset(String name) throws IOException, AutomationException;
}
