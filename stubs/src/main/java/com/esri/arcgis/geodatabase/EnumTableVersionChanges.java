/* Stand-in: plain in-memory replacement for the outside GIS server's record of table version changes; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Which table replaced which when a map changed version.
 */
public class EnumTableVersionChanges implements ICollectionTableVersionChanges, Serializable {

	private static final long serialVersionUID = 1L;

	private final List<ITable[]> changes = new ArrayList<ITable[]>();

	public static String getClsid() {
		return EnumTableVersionChanges.class.getName();
	}

	public void add(ITable oldTable, ITable newTable) {
		changes.add(new ITable[] { oldTable, newTable });
	}
}
