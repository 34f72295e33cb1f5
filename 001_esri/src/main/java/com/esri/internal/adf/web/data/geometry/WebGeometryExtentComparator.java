package com.esri.internal.adf.web.data.geometry;

import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.geometry.WebGeometry;

import java.util.Comparator;

/**
 * Comparator object (predicate) to compare Geometry objects based on the X, Y, and Width of their extents
 */
final class WebGeometryExtentComparator implements Comparator<WebGeometry> {
	/**
	 * Orders by min X, then min Y, then width, using exact comparisons. Geometries differing only
	 * in height compare as 0, so a sorted set keeps just one of them.
	 */
	public int compare(WebGeometry lhs, WebGeometry rhs) {
		WebExtent lhs_extent = Extent.computeWebExtent(lhs);
		WebExtent rhs_extent = Extent.computeWebExtent(rhs);
		// Compare in order X, Y, Width
		if (lhs_extent.getMinX() < rhs_extent.getMinX()) 
			return -1;
		if (lhs_extent.getMinX()> rhs_extent.getMinX()) 
			return 1;

		if (lhs_extent.getMinY() < rhs_extent.getMinY()) 
			return -1;
		if (lhs_extent.getMinY() > rhs_extent.getMinY()) 
			return 1;

		if (lhs_extent.getWidth() < rhs_extent.getWidth()) 
			return -1;
		if (lhs_extent.getWidth() > rhs_extent.getWidth()) 
			return 1;
		return 0;
	}
	
	public boolean equals(WebGeometry geometry) {
		return true;
	}
}
