/*
 * Tests the spatial predicates in GeometryUtil (touch, inside, cross, overlap, disjoint) and
 * computeWebExtent. Each test builds its shapes from flat coordinate lists with the small
 * factories below, mostly against a shared 10x10 square at the origin. Many cases call a predicate
 * in both argument orders to show it is symmetric. Boundary-only contact has to count as touch and
 * not as overlap or inside.
 */
package com.esri.adf.web.data.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class GeometryUtilTest {

	/**
	 * Reads the values as x,y pairs. An odd-length list makes xy[i + 1] throw
	 * ArrayIndexOutOfBoundsException.
	 */
	static List<WebPoint> pts(double... xy) {
		List<WebPoint> l = new ArrayList<WebPoint>();
		for (int i = 0; i < xy.length; i += 2)
			l.add(new WebPoint(xy[i], xy[i + 1]));
		return l;
	}

	static WebMultiPoint mp(double... xy) {
		return new WebMultiPoint(pts(xy));
	}

	static WebPolyline line(double... xy) {
		return new WebPolyline(Collections.singletonList(new WebPath(pts(xy))));
	}

	static WebPolygon poly(double... xy) {
		return new WebPolygon(Collections.singletonList(new WebRing(pts(xy))));
	}

	/**
	 * Four corners counter-clockwise from (x1,y1), with no repeated closing vertex.
	 */
	static WebPolygon box(double x1, double y1, double x2, double y2) {
		return poly(x1, y1, x2, y1, x2, y2, x1, y2);
	}

	private final WebPolygon square = box(0, 0, 10, 10);

	@Test
	public void touch() {
		// Touch means the shapes share boundary points but no interior points. (10,5) lies on the
		// right edge, while (5,5) and the inner box lie in the interior.
		assertTrue(GeometryUtil.touch(new WebPoint(10, 5), square));
		assertTrue(GeometryUtil.touch(line(10, 0, 20, 0), square));
		// Both extents share the edge x = 10 from y = 0 to 10 and nothing else.
		assertTrue(GeometryUtil.touch(new WebExtent(10, 0, 20, 10), new WebExtent(0, 0, 10, 10)));
		assertFalse(GeometryUtil.touch(new WebPoint(5, 5), square));
		assertFalse(GeometryUtil.touch(box(2, 2, 4, 4), square));
	}

	/* squares sharing an edge touch, whatever the order of the arguments and of their rings' vertices */
	@Test
	public void touchOfPolygonsSharingAnEdgeIsSymmetric() {
		// The last two pairs list the vertices clockwise, so the result must not depend on ring
		// orientation.
		WebPolygon[][] pairs = { { square, box(10, 0, 20, 10) }, { square, box(-10, 0, 0, 10) },
				{ poly(0, 0, 0, 10, 10, 10, 10, 0), poly(10, 0, 10, 10, 20, 10, 20, 0) },
				{ poly(0, 0, 0, 10, 10, 10, 10, 0), poly(-10, 0, -10, 10, 0, 10, 0, 0) } };
		for (WebPolygon[] pair : pairs)
			for (int first = 0; first < 2; first++) {
				assertTrue(GeometryUtil.touch(pair[first], pair[1 - first]));
				assertFalse(GeometryUtil.overlap(pair[first], pair[1 - first]));
			}
		WebPolygon crossing = poly(10, 5, 5, -5, 15, -5); // one vertex on the square's edge, one edge through it
		assertTrue(GeometryUtil.overlap(square, crossing));
		assertTrue(GeometryUtil.overlap(crossing, square));
	}

	@Test
	public void inside() {
		assertTrue(GeometryUtil.inside(new WebPoint(5, 5), square));
		assertTrue(GeometryUtil.inside(line(2, 2, 8, 8), square));
		assertTrue(GeometryUtil.inside(box(2, 2, 4, 4), square));
		// A multipoint is inside an extent when every one of its points is.
		assertTrue(GeometryUtil.inside(mp(1, 1, 2, 2), new WebExtent(0, 0, 10, 10)));
		assertFalse(GeometryUtil.inside(new WebPoint(15, 5), square));
		// The line leaves the square at x = 10, so part of it is outside.
		assertFalse(GeometryUtil.inside(line(5, 5, 15, 5), square));
	}

	@Test
	public void cross() {
		assertTrue(GeometryUtil.cross(line(5, -5, 5, 15), line(-5, 5, 15, 5)));
		// A line running from the interior to the exterior crosses the polygon. A line that stays
		// inside does not.
		assertTrue(GeometryUtil.cross(line(5, 5, 15, 5), square));
		assertFalse(GeometryUtil.cross(line(2, 2, 8, 8), square));
		assertFalse(GeometryUtil.cross(line(0, 0, 10, 0), line(0, 5, 10, 5)));
	}

	@Test
	public void overlap() {
		assertTrue(GeometryUtil.overlap(square, box(5, 5, 15, 15)));
		assertTrue(GeometryUtil.overlap(new WebExtent(0, 0, 10, 10), new WebExtent(5, 5, 15, 15)));
		// The collinear lines share the segment from x = 5 to x = 10 and each also runs beyond it.
		assertTrue(GeometryUtil.overlap(line(0, 0, 10, 0), line(5, 0, 15, 0)));
		// Containment is not overlap: the inner box lies wholly inside the square.
		assertFalse(GeometryUtil.overlap(square, box(2, 2, 4, 4)));
		assertFalse(GeometryUtil.overlap(square, box(20, 20, 30, 30)));
	}

	@Test
	public void disjoint() {
		assertTrue(GeometryUtil.disjoint(square, box(20, 20, 30, 30)));
		assertTrue(GeometryUtil.disjoint(new WebPoint(15, 5), square));
		assertTrue(GeometryUtil.disjoint(mp(15, 5, 20, 20), line(0, 0, 10, 10)));
		assertFalse(GeometryUtil.disjoint(square, box(5, 5, 15, 15)));
		// The line passes through the extent's interior, from x = -5 to x = 15.
		assertFalse(GeometryUtil.disjoint(line(-5, 5, 15, 5), new WebExtent(0, 0, 10, 10)));
	}

	@Test
	public void computeWebExtentOfEachType() {
		assertExtent(3, 4, 3, 4, GeometryUtil.computeWebExtent(new WebPoint(3, 4)));
		// The minimum and maximum are taken per axis, whatever order the points come in: x from
		// {5, -1} and y from {2, 7}.
		assertExtent(-1, 2, 5, 7, GeometryUtil.computeWebExtent(mp(5, 2, -1, 7)));
		assertExtent(0, -3, 8, 9, GeometryUtil.computeWebExtent(line(0, 9, 8, -3)));
		assertExtent(0, 0, 10, 10, GeometryUtil.computeWebExtent(square));
		// An extent given with its corners swapped comes back normalised, min below max.
		assertExtent(1, 2, 3, 4, GeometryUtil.computeWebExtent(new WebExtent(3, 4, 1, 2)));
	}

	static void assertExtent(double minX, double minY, double maxX, double maxY, WebExtent e) {
		assertEquals(minX, e.getMinX(), 1e-9);
		assertEquals(minY, e.getMinY(), 1e-9);
		assertEquals(maxX, e.getMaxX(), 1e-9);
		assertEquals(maxY, e.getMaxY(), 1e-9);
	}

	@Test
	public void polygonInsideAnotherIsNotDisjoint() {
		assertFalse(GeometryUtil.disjoint(square, box(2, 2, 4, 4)));
	}

	@Test
	public void multiPointOnAPolygonEdgeTouchesAndIsNotDisjoint() {
		WebMultiPoint onEdge = mp(10, 5, 20, 20);
		assertTrue(GeometryUtil.touch(onEdge, square));
		assertFalse(GeometryUtil.disjoint(onEdge, square));
	}

	@Test
	public void multiPointPartlyInAConcaveNotchIsNotInside() {
		// A U shape whose notch spans x = 10..20 from y = 10 up to the open top at 30. (5,20) and
		// (25,20) lie in the arms, and (15,20) lies in the notch.
		WebPolygon u = poly(0, 0, 30, 0, 30, 30, 20, 30, 20, 10, 10, 10, 10, 30, 0, 30);
		assertTrue(GeometryUtil.inside(mp(5, 20, 25, 20), u));
		assertFalse(GeometryUtil.inside(mp(5, 20, 15, 20), u));
	}

	@Test(expected = UnsupportedOperationException.class)
	public void unsupportedPairThrows() {
		// WebOval is not among the supported pairs.
		GeometryUtil.touch(new WebOval(new WebPoint(0, 0), 2, 2), square);
	}

	/* a line with a leg off the other line only shares part of it: that is overlap, not inside */
	@Test
	public void lineWithALegOffTheOtherOverlapsAndIsNotInside() {
		WebPolyline partlyOn = line(-5, 5, 0, 0, 3, 0, 6, 0), bent = line(0, 0, 10, 0, 10, 10);
		assertFalse(GeometryUtil.inside(partlyOn, bent));
		assertTrue(GeometryUtil.overlap(partlyOn, bent));
	}

	/* lines meeting only where one of them ends touch, also when the other runs on along the same line */
	@Test
	public void linesMeetingAtAnEndPointTouch() {
		WebPolyline[][] pairs = { { line(10, 5, 10, 0, 20, 0), line(0, 5, 0, 0, 10, 0) },
				{ line(0, 0, 10, 0), line(10, 0, 20, 0) }, { line(10, 0, 0, 0), line(10, 0, 20, 0) } };
		for (WebPolyline[] pair : pairs)
			for (int first = 0; first < 2; first++) {
				assertTrue(GeometryUtil.touch(pair[first], pair[1 - first]));
				assertFalse(GeometryUtil.inside(pair[first], pair[1 - first]));
			}
	}

	/* a polygon whose edge runs through two corners of the square overlaps it; one meeting it at a corner only touches it */
	@Test
	public void polygonThroughTheSquaresCornersOverlapsIt() {
		WebPolygon[] overlapping = { poly(0, 0, 10, 10, 20, 0), poly(0, 10, 10, 0, 20, 10) };
		for (WebPolygon p : overlapping) {
			assertTrue(GeometryUtil.overlap(square, p));
			assertFalse(GeometryUtil.touch(p, square));
		}
		// This triangle meets the square only at its corner (10,0).
		assertTrue(GeometryUtil.touch(square, poly(5, -5, 10, 0, 15, -5)));
		// Its edge from (10,5) to (10,10) runs along the square's right side, so the two share a
		// segment of boundary and no interior.
		assertTrue(GeometryUtil.touch(square, poly(10, 10, 20, 10, 20, 0, 10, 5)));
	}

	/* a point on the first path's end and inside the second path lies in the polyline's interior */
	@Test
	public void pointInsideALaterPathDoesNotTouch() {
		WebPolyline twoPaths = new WebPolyline(java.util.Arrays.asList(new WebPath(pts(0, 0, 10, 0)), new WebPath(pts(10, -5, 10, 5))));
		// (10,0) ends the first path but lies mid-way along the second, so it is interior. (0,0)
		// is only an end point, so it touches.
		assertFalse(GeometryUtil.touch(mp(10, 0), twoPaths));
		assertFalse(GeometryUtil.touch(new WebPoint(10, 0), twoPaths));
		assertTrue(GeometryUtil.touch(mp(0, 0), twoPaths));
		assertTrue(GeometryUtil.touch(new WebPoint(0, 0), twoPaths));
	}

	@Test
	public void multiPointInsideAnotherWithinTolerance() {
		// The default tolerance admits a 1e-7 offset but not 0.01. An explicit tolerance of 0.1
		// admits the 0.01 offset.
		assertTrue(GeometryUtil.inside(mp(1, 1), mp(5, 5, 1.0000001, 1)));
		assertTrue(GeometryUtil.inside(mp(1, 1), mp(5, 5, 1.01, 1), 0.1));
		assertFalse(GeometryUtil.inside(mp(1, 1), mp(5, 5, 1.01, 1)));
	}
}
