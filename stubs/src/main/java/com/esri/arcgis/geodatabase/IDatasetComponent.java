/* Stand-in: interface IDatasetComponent of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * A dataset inside a container dataset.
 */
public interface IDatasetComponent {
	IDataset getParent() throws IOException, AutomationException;
}
