/* Stand-in: plain in-memory replacement for the outside GIS server's feature cursor; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import java.util.Iterator;
import java.util.List;

/**
 * Reads a snapshot of features taken when the search ran, so the loop may store and delete features.
 */
class FeatureCursor implements IFeatureCursor {

	private final Iterator<IFeature> features;

	FeatureCursor(List<IFeature> features) {
		this.features = features.iterator();
	}

	public IFeature nextFeature() {
		return features.hasNext() ? features.next() : null;
	}
}
