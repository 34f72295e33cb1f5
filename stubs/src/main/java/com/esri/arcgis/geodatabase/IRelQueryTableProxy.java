/* Stand-in: proxy view of IRelQueryTable of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;
import java.io.IOException;

/**
 * Views an object as {@link IRelQueryTable}; see {@link ProxyBase}.
 */
public class IRelQueryTableProxy extends ProxyBase implements IRelQueryTable {

	private static final long serialVersionUID = 1L;

	public IRelQueryTableProxy(Object obj) {
		super(obj, IRelQueryTable.class);
	}

	public IRelationshipClass getRelationshipClass() throws IOException, AutomationException {
		return ((IRelQueryTable) target).getRelationshipClass();
	}
}
