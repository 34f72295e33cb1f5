/* Stand-in: interface IDisplayRelationshipClass of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.carto;

import com.esri.arcgis.geodatabase.IRelationshipClass;
import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * A layer that displays a joined relationship class.
 */
public interface IDisplayRelationshipClass {
	void displayRelationshipClass(IRelationshipClass relClass, int joinType) throws IOException, AutomationException;

	int getJoinType() throws IOException, AutomationException;
}
