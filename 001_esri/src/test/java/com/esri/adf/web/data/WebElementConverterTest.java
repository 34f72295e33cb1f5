/*
 * Renders GraphicElements with WebElementConverter onto a transparent ARGB canvas whose
 * coordinates are pixels. Each test checks single pixels of the result. Elements are drawn one at
 * a time in call order, and the image is read back at the end as PNG bytes or as a BufferedImage.
 * The tests also cover the internal path conversion, element equality, the exact exception for
 * geometry/symbol pairs the converter cannot draw, and empty or unclosed parts.
 */
package com.esri.adf.web.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.esri.adf.web.data.geometry.WebGeometry;
import com.esri.adf.web.data.geometry.WebMultiPoint;
import com.esri.adf.web.data.geometry.WebPath;
import com.esri.adf.web.data.geometry.WebPoint;
import com.esri.adf.web.data.geometry.WebPolygon;
import com.esri.adf.web.data.geometry.WebPolyline;
import com.esri.adf.web.data.geometry.WebRing;
import com.esri.adf.web.data.symbol.WebPictureMarkerSymbol;
import com.esri.adf.web.data.symbol.WebScalebarSymbol;
import com.esri.adf.web.data.symbol.WebSimpleLineSymbol;
import com.esri.adf.web.data.symbol.WebSimpleMarkerSymbol;
import com.esri.adf.web.data.symbol.WebSimplePolygonSymbol;
import com.esri.adf.web.data.symbol.WebSymbol;
import com.esri.adf.web.data.symbol.WebTrueTypeMarkerSymbol;
import com.esri.internal.adf.web.data.display.WebGeometryConverter;
import com.esri.internal.adf.web.data.display.geometry.BasePath;
import com.esri.internal.adf.web.data.display.geometry.Geometry;
import com.esri.internal.adf.web.data.display.geometry.Polyline;

import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;

public class WebElementConverterTest {

	/**
	 * Fully opaque ARGB values as returned by getRGB, so a pixel compare also checks that the
	 * alpha is 255.
	 */
	private static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF, GREEN = 0xFF00FF00;

	/**
	 * Pairs one geometry with one symbol, the unit that draw accepts.
	 */
	private static GraphicElement element(WebGeometry geometry, WebSymbol symbol) {
		GraphicElement e = new GraphicElement();
		e.setGeometry(geometry);
		e.setSymbol(symbol);
		return e;
	}

	/**
	 * Reads the values as x,y pairs. The integer division drops a trailing odd value, so (1,2,3)
	 * gives one point.
	 */
	private static List<WebPoint> points(int... xy) {
		WebPoint[] p = new WebPoint[xy.length / 2];
		for (int i = 0; i < p.length; i++) {
			p[i] = new WebPoint(xy[2 * i], xy[2 * i + 1]);
		}
		return Arrays.asList(p);
	}

	/**
	 * A one-ring polygon. Callers pass the closing vertex themselves where they want it.
	 */
	private static WebPolygon polygon(int... xy) {
		WebPolygon polygon = new WebPolygon();
		polygon.addRing(new WebRing(points(xy)));
		return polygon;
	}

	/**
	 * The interval of 4 sets the hatch spacing that the column count below relies on. The boundary
	 * colour is set to null.
	 */
	private static WebSimplePolygonSymbol fill(String type, String color) {
		WebSimplePolygonSymbol s = new WebSimplePolygonSymbol();
		s.setFillType(type);
		s.setFillColor(color);
		s.setFillInterval(4);
		s.setBoundaryColor(null);
		return s;
	}

	@Test
	public void drawsEachGeometryWithItsSymbolIntoThePng() throws Exception {
		// A 120x100 canvas that starts fully transparent, as the alpha checks at (40,40) and
		// (115,5) confirm.
		WebElementConverter converter = new WebElementConverter(120, 100);
		String[] types = { WebSimpleMarkerSymbol.CIRCLE, WebSimpleMarkerSymbol.SQUARE,
				WebSimpleMarkerSymbol.TRIANGLE, WebSimpleMarkerSymbol.CROSS, WebSimpleMarkerSymbol.STAR };
		// Markers sit 20 px apart at x = 10, 30, 50, 70 and 90 on y = 10. With a width of 12 each
		// centre pixel is covered by its own marker only.
		for (int i = 0; i < types.length; i++) {
			WebSimpleMarkerSymbol marker = new WebSimpleMarkerSymbol();
			marker.setMarkerType(types[i]);
			marker.setColor("255,0,0");
			marker.setWidth(12);
			converter.draw(element(new WebPoint(10 + 20 * i, 10), marker));
		}
		// Only the colour is set, so the default marker type and size draw a pixel at each of the
		// two points.
		WebSimpleMarkerSymbol blue = new WebSimpleMarkerSymbol();
		blue.setColor("0,0,255");
		converter.draw(element(new WebMultiPoint(points(20, 40, 60, 40)), blue));
		WebSimpleLineSymbol line = new WebSimpleLineSymbol();
		line.setColor("0,255,0");
		line.setWidth(3);
		WebPolyline polyline = new WebPolyline();
		polyline.addPath(new WebPath(points(10, 60, 110, 60)));
		converter.draw(element(polyline, line));
		// A closed red square from (10,70) to (50,95). The check at (30,82) falls inside it.
		converter.draw(element(polygon(10, 70, 50, 70, 50, 95, 10, 95, 10, 70), fill("solid", "255,0,0")));
		// A closed blue square from (60,70) to (100,95) with horizontal hatching. The check column
		// x = 80 runs through it.
		converter.draw(element(polygon(60, 70, 100, 70, 100, 95, 60, 95, 60, 70), fill("horizontal", "0,0,255")));

		BufferedImage png = ImageIO.read(new ByteArrayInputStream(converter.getPNGImage()));
		assertEquals(120, png.getWidth());
		assertEquals(100, png.getHeight());
		for (int i = 0; i < types.length; i++) {
			assertEquals(types[i], RED, png.getRGB(10 + 20 * i, 10));
		}
		assertEquals(BLUE, png.getRGB(20, 40));
		assertEquals(BLUE, png.getRGB(60, 40));
		assertEquals(GREEN, png.getRGB(70, 60));
		assertEquals(RED, png.getRGB(30, 82));
		// the hatch: a blue line every 4 rows, transparent between
		int[] column = new int[4];
		for (int y = 80; y < 84; y++) {
			// Blue counts in slot 0 and any other pixel counts in slot 1 + alpha. A transparent
			// pixel goes to slot 1, and any other opaque colour gives index 256, which throws and
			// fails the test.
			column[png.getRGB(80, y) == BLUE ? 0 : 1 + (png.getRGB(80, y) >>> 24)]++;
		}
		// Over four consecutive rows, exactly one is a hatch line and three are transparent.
		assertEquals(1, column[0]);
		assertEquals(3, column[1]);
		// (40,40) lies between the two blue multipoint markers at x = 20 and x = 60, so nothing is
		// painted there.
		assertEquals(0, png.getRGB(40, 40) >>> 24);
		assertEquals(0, png.getRGB(115, 5) >>> 24);
		// Sampling every third pixel shows that the PNG bytes decode to the same ARGB values as
		// the in-memory image, alpha included.
		BufferedImage image = converter.getBufferedImage();
		for (int y = 0; y < 100; y += 3) {
			for (int x = 0; x < 120; x += 3) {
				assertEquals(image.getRGB(x, y), png.getRGB(x, y));
			}
		}
	}

	@Test
	public void drawsTrueTypePictureAndScalebarSymbols() throws Exception {
		WebElementConverter converter = new WebElementConverter(100, 50);
		WebTrueTypeMarkerSymbol trueType = new WebTrueTypeMarkerSymbol();
		// Drawn at size 20 and centred at (20,25). The red check at the centre and the transparent
		// check 20 px above show that the glyph is painted around the point.
		trueType.setCharacterIndex(0x2588); // full block
		trueType.setFontSize(20);
		trueType.setFontColor("255,0,0");
		converter.draw(element(new WebPoint(20, 25), trueType));
		// A solid 6x6 blue tile is encoded as PNG and handed to the picture symbol as raw bytes.
		BufferedImage blueTile = new BufferedImage(6, 6, BufferedImage.TYPE_INT_ARGB);
		for (int i = 0; i < 36; i++) {
			blueTile.setRGB(i % 6, i / 6, BLUE);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(blueTile, "png", bytes);
		WebPictureMarkerSymbol picture = new WebPictureMarkerSymbol();
		picture.setPicture(bytes.toByteArray());
		converter.draw(element(new WebMultiPoint(points(60, 25, 80, 25)), picture));
		WebScalebarSymbol bar = new WebScalebarSymbol();
		bar.setFillColor("0,255,0");
		// The scalebar symbol fills the polygon spanning y = 40..50 across the full width with its
		// fill colour.
		converter.draw(element(polygon(0, 40, 100, 40, 100, 50, 0, 50), bar));

		BufferedImage image = converter.getBufferedImage();
		assertEquals(RED, image.getRGB(20, 25));
		assertEquals(0, image.getRGB(20, 5) >>> 24);
		// (57,22) is 3 px up and left of (60,25), and (82,27) is 2 px down and right of (80,25),
		// so each tile is drawn around its point.
		assertEquals(BLUE, image.getRGB(57, 22));
		assertEquals(BLUE, image.getRGB(82, 27));
		// (70,25) lies between the two tiles, and (60,30) is 5 px below a centre, outside a 6 px
		// tile.
		assertEquals(0, image.getRGB(70, 25) >>> 24);
		assertEquals(0, image.getRGB(60, 30) >>> 24);
		assertEquals(GREEN, image.getRGB(50, 45));
	}

	@Test
	public void multiPointIteratesEachPointOnceAndPartsAppendInOrder() throws Exception {
		// convertMultiPoint builds a shape whose path iterator yields one segment per point, and
		// the loop records the first coordinate pair of each.
		PathIterator it = WebGeometryConverter.convertMultiPoint(points(20, 40, 60, 45)).getPathIterator(null);
		List<String> seen = new ArrayList<String>();
		for (double[] c = new double[2]; !it.isDone(); it.next()) {
			it.currentSegment(c);
			seen.add(c[0] + "," + c[1]);
		}
		assertEquals(Arrays.asList("20.0,40.0", "60.0,45.0"), seen);
		Polyline polyline = new Polyline();
		BasePath first = new BasePath(), second = new BasePath();
		polyline.addGeometry(first);
		// Inserting at index 1 places the new path right after the existing one.
		polyline.addGeometries(1, new Geometry[] { second });
		assertSame(second, polyline.getGeometry(1));
	}

	@Test
	public void equalElementsHashAlike() {
		WebSimpleMarkerSymbol marker = new WebSimpleMarkerSymbol();
		// Two separate elements with equal points and the same symbol land in one HashSet slot, so
		// equals and hashCode compare contents.
		assertEquals(1, new HashSet<GraphicElement>(Arrays.asList(element(new WebPoint(1, 2), marker),
				element(new WebPoint(1, 2), marker))).size());
	}

	@Test
	public void refusesPairsItDoesNotDraw() {
		WebPolyline polyline = new WebPolyline();
		polyline.addPath(new WebPath(points(0, 0, 5, 5)));
		// The four pairs are a marker on a polyline, a point with no symbol, a marker with no
		// geometry, and a line symbol on a point.
		GraphicElement[] bad = { element(polyline, new WebSimpleMarkerSymbol()),
				element(new WebPoint(1, 1), null), element(null, new WebSimpleMarkerSymbol()),
				element(new WebPoint(1, 1), new WebSimpleLineSymbol()) };
		for (GraphicElement e : bad) {
			try {
				new WebElementConverter(10, 10).draw(e);
				fail(e.toString());
			} catch (Exception expected) {
				// The class must be exactly Exception. A NullPointerException or any other
				// subclass thrown for the null cases would fail here.
				assertEquals(Exception.class, expected.getClass());
			}
		}
	}

	@Test
	public void emptyPartsDrawNothingAndOpenRingsFill() throws Exception {
		WebElementConverter converter = new WebElementConverter(50, 50);
		// An empty multipoint, a polyline with an empty path and a polygon carrying an extra empty
		// ring must all draw without error.
		converter.draw(element(new WebMultiPoint(), new WebSimpleMarkerSymbol()));
		WebPolyline polyline = new WebPolyline();
		polyline.addPath(new WebPath());
		converter.draw(element(polyline, new WebSimpleLineSymbol()));
		// Three vertices with no closing point back to (10,10).
		WebPolygon polygon = polygon(10, 10, 40, 10, 40, 40);
		polygon.addRing(new WebRing());
		converter.draw(element(polygon, fill("solid", "255,0,0")));
		WebPolygon empty = new WebPolygon();
		empty.addRing(new WebRing());
		converter.draw(element(empty, fill("solid", "0,0,255")));

		BufferedImage image = converter.getBufferedImage();
		// the open triangle (10,10)-(40,10)-(40,40) is filled, not drawn as a line
		assertEquals(RED, image.getRGB(35, 20));
		// (15,35) is on the far side of the (10,10)-(40,40) edge, so it stays transparent. Nothing
		// from the empty blue polygon appears there either.
		assertEquals(0, image.getRGB(15, 35) >>> 24);
	}
}
