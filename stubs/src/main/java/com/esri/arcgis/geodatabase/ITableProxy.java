/* Stand-in: proxy view of ITable of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.ProxyBase;

/**
 * Views an object as {@link ITable}; see {@link ProxyBase}.
 */
public class ITableProxy extends ProxyBase implements ITable {

	private static final long serialVersionUID = 1L;

	public ITableProxy(Object obj) {
		super(obj, ITable.class);
	}
}
