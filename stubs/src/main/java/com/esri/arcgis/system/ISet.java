/* Stand-in: interface ISet of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.system;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * A set of objects, read in order with reset and next.
 */
public interface ISet {
	void reset() throws IOException, AutomationException;

	Object next() throws IOException, AutomationException;

	int getCount() throws IOException, AutomationException;
}
