/*
 * Tests converting every geometry type between screen pixels and map coordinates, and projecting
 * between WGS84 and Web Mercator. A conversion uses either a WebMap or an explicit extent with
 * pixel width and height. Each result is compared by class and by computed bounding extent.
 */
package com.esri.adf.web.data.geometry;

import static com.esri.adf.web.data.geometry.GeometryUtilTest.assertExtent;
import static com.esri.adf.web.data.geometry.GeometryUtilTest.line;
import static com.esri.adf.web.data.geometry.GeometryUtilTest.mp;
import static com.esri.adf.web.data.geometry.GeometryUtilTest.poly;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Collections;

import org.junit.Test;

import com.esri.adf.web.data.WebMap;

public class WebGeometryTest {

	static final WebSpatialReference WGS84 = WebSpatialReference.getWebSpatialReference(4326);
	static final WebSpatialReference MERCATOR = WebSpatialReference.getWebSpatialReference(3857);

	@Test
	public void screenToMapAndBackForEveryType() {
		// The map is 200x100 units shown on 400x200 pixels, which is 0.5 units per pixel on both
		// axes.
		WebExtent extent = new WebExtent(100, 200, 300, 300, WGS84);
		WebMap map = new WebMap();
		map.setCurrentExtent(extent);
		map.setWidth(400);
		map.setHeight(200);

		// x = 100 + 40 × 0.5 = 120. Screen y counts down from the top, so y = 300 − 20 × 0.5 =
		// 290.
		WebPoint p = new WebPoint(40, 20).toMapGeometry(map);
		assertEquals(120, p.getX(), 1e-9);
		assertEquals(290, p.getY(), 1e-9);
		assertSame(WGS84, p.getSpatialReference());
		// The full screen rectangle maps onto the full current extent.
		assertExtent(100, 200, 300, 300, new WebExtent(0, 0, 400, 200).toMapGeometry(map));

		WebGeometry[] screen = { new WebPoint(40, 20), mp(0, 0, 400, 200), line(1, 2, 3, 4, 5, 6), poly(0, 0, 10, 0, 10, 10),
				new WebExtent(10, 20, 30, 40) };
		// For each type, the WebMap and the extent-plus-size overloads must agree, and converting
		// back must return the original bounds.
		for (WebGeometry g : screen) {
			WebGeometry viaMap = g.toMapGeometry(map);
			assertSame(g.getClass(), viaMap.getClass());
			assertSameExtent(viaMap, g.toMapGeometry(extent, 400, 200));
			assertSameExtent(g, viaMap.fromMapGeometry(map));
			assertSameExtent(g, viaMap.fromMapGeometry(extent, 400, 200));
		}
		WebPolygon back = poly(0, 0, 10, 0, 10, 10).toMapGeometry(extent, 400, 200).fromMapGeometry(extent, 400, 200);
		// Converting back keeps the ring as a WebRing rather than some other path type. The
		// screen-space result carries no spatial reference.
		assertSame(WebRing.class, back.getRing(0).getClass());
		assertNull(back.getSpatialReference());
	}

	/**
	 * Compares only class and bounding extent, not individual vertices.
	 */
	static void assertSameExtent(WebGeometry expected, WebGeometry actual) {
		WebExtent e = GeometryUtil.computeWebExtent(expected);
		assertSame(expected.getClass(), actual.getClass());
		assertExtent(e.getMinX(), e.getMinY(), e.getMaxX(), e.getMaxY(), GeometryUtil.computeWebExtent(actual));
	}

	@Test
	public void projectFromWgs84ToWebMercatorAndBack() {
		WebPoint p = new WebPoint(10, 20, WGS84).project(MERCATOR);
		// This is the spherical Mercator x = R·λ with R = 6378137 m: 6378137 × 10 × π/180 ≈
		// 1113194.908.
		assertEquals(1113194.908, p.getX(), 1e-3);
		assertEquals(2273030.927, p.getY(), 1e-3);
		assertSame(MERCATOR, p.getSpatialReference());
		WebPoint back = p.project(WGS84);
		assertEquals(10, back.getX(), 1e-9);
		assertEquals(20, back.getY(), 1e-9);

		// A polyline with one path of one point, so its projected vertex can be compared directly
		// with the point above.
		WebPolyline l = new WebPolyline(Collections.singletonList(new WebPath(Collections.singletonList(new WebPoint(10, 20, WGS84)))));
		WebPolyline lm = l.project(MERCATOR);
		assertEquals(MERCATOR, lm.getSpatialReference());
		assertEquals(p.getX(), lm.getPath(0).getPoints().get(0).getX(), 1e-6);
		assertEquals(20, lm.project(WGS84).getPath(0).getPoints().get(0).getY(), 1e-9);

		// The extent is projected corner by corner, so its max corner (10,20) lands where the
		// projected point did.
		WebExtent e = new WebExtent(0, 0, 10, 20, WGS84).project(MERCATOR);
		assertEquals(p.getX(), e.getMaxX(), 1e-6);
		assertEquals(p.getY(), e.getMaxY(), 1e-6);
		assertExtent(0, 0, 10, 20, e.project(WGS84));
	}

	@Test
	public void projectKeepsTheGeometryWhereItCannot() {
		// When projection is impossible, here an unknown reference or no reference at all, the
		// same instance is returned.
		WebPoint p = new WebPoint(1, 2, WebSpatialReference.getWebSpatialReference("no such reference"));
		assertSame(p, p.project(MERCATOR));
		WebPoint noRef = new WebPoint(1, 2);
		assertSame(noRef, noRef.project(MERCATOR));
	}

	@Test
	public void multiPointIsProjectedWithItsOwnReference() {
		WebMultiPoint m = mp(10, 20);
		// The reference is set on the multipoint after construction, while its points have none of
		// their own, so the multipoint's reference is the one used.
		m.setSpatialReference(WGS84);
		WebMultiPoint pm = m.project(MERCATOR);
		assertEquals(MERCATOR, pm.getSpatialReference());
		assertEquals(1113194.908, pm.getPoints().get(0).getX(), 1e-3);
	}
}
