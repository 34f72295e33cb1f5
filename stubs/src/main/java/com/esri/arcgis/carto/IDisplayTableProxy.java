/* Stand-in: proxy view of IDisplayTable of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.carto;

import com.esri.arcgis.geodatabase.ITable;
import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;
import java.io.IOException;

/**
 * Views an object as {@link IDisplayTable}; see {@link ProxyBase}.
 */
public class IDisplayTableProxy extends ProxyBase implements IDisplayTable {

	private static final long serialVersionUID = 1L;

	public IDisplayTableProxy(Object obj) {
		super(obj, IDisplayTable.class);
	}

	public ITable getDisplayTable() throws IOException, AutomationException {
		return ((IDisplayTable) target).getDisplayTable();
	}
}
