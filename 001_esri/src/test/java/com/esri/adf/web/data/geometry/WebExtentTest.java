/*
 * Checks WebExtent's resizing, containment and tolerant equality, reusing the bounds assertion
 * from GeometryUtilTest.
 */
package com.esri.adf.web.data.geometry;

import static com.esri.adf.web.data.geometry.GeometryUtilTest.assertExtent;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WebExtentTest {

	@Test
	public void expandAndCenterAtKeepTheShape() {
		WebExtent e = new WebExtent(0, 0, 10, 20);
		// Scaling by 2 about the centre (5,10) turns width 10 and height 20 into 20 and 40, giving
		// -5..15 and -10..30. Expanding by 0.5 then restores the original.
		e.expand(2);
		assertExtent(-5, -10, 15, 30, e);
		e.expand(0.5);
		assertExtent(0, 0, 10, 20, e);
		// Only the centre moves. A 10x20 box centred at (100,100) spans 95..105 and 90..110.
		e.centerAt(new WebPoint(100, 100));
		assertExtent(95, 90, 105, 110, e);
	}

	@Test(expected = IllegalArgumentException.class)
	public void expandRejectsANonPositiveFactor() {
		new WebExtent(0, 0, 1, 1).expand(0);
	}

	@Test
	public void containsCountsTheBorder() {
		// The corners are given max-first, yet the extent still contains the point on its border
		// at x = 10.
		WebExtent e = new WebExtent(10, 10, 0, 0);
		assertTrue(e.contains(new WebPoint(10, 5)));
		assertFalse(e.contains(new WebPoint(10.01, 5)));
		assertFalse(e.contains(null));
	}

	@Test
	public void equalsWithToleranceIsRelativeToTheSize() {
		WebExtent e = new WebExtent(0, 0, 100, 100, WebSpatialReference.getWebSpatialReference(4326));
		// With a tolerance of 0.01 on a 100-unit extent, an offset of 0.5 passes and an offset of
		// 2 fails. Different spatial references never compare equal.
		assertTrue(e.equals(new WebExtent(0.5, 0, 100, 100.5, WebSpatialReference.getWebSpatialReference(4326)), 0.01));
		assertFalse(e.equals(new WebExtent(2, 0, 100, 100, WebSpatialReference.getWebSpatialReference(4326)), 0.01));
		assertFalse(e.equals(new WebExtent(0, 0, 100, 100, WebSpatialReference.getWebSpatialReference(3857)), 0.01));
	}
}
