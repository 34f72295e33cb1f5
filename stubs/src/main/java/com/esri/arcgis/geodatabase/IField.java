/* Stand-in: interface IField of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * A field of a table.
 */
public interface IField {
	String getName() throws IOException, AutomationException;


	int getType() throws IOException, AutomationException;

	boolean isEditable() throws IOException, AutomationException;
}
