/* Stand-in: plain in-memory replacement for the outside GIS server's object set; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.system.ISet;

import java.io.Serializable;
import java.util.List;

/**
 * A set of objects read in order.
 */
class FeatureSet implements ISet, Serializable {

	private static final long serialVersionUID = 1L;

	private final List<Object> items;

	private int next;

	FeatureSet(List<Object> items) {
		this.items = items;
	}

	public void reset() {
		next = 0;
	}

	public Object next() {
		return next < items.size() ? items.get(next++) : null;
	}

	public int getCount() {
		return items.size();
	}
}
