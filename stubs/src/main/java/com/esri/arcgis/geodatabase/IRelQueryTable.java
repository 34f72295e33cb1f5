/* Stand-in: interface IRelQueryTable of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * A relationship query table (none are in the stand-in).
 */
public interface IRelQueryTable {
	IRelationshipClass getRelationshipClass() throws IOException, AutomationException;
}
