/*
 * Drives the map bean through one remote instance created before any test runs. The tests cover
 * pixel-to-map conversion and back, the image size of an exported map, the colour of a legend
 * patch, distance, find, identify, hyperlinks and feature queries. All expected values come from
 * the fixed Town map behind the configured service.
 */
package com.esri.adf.ejb.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.esri.adf.ejb.ExampleClient;
import com.esri.arcgisws.EnvelopeN;
import com.esri.arcgisws.EsriFindOption;
import com.esri.arcgisws.EsriIdentifyOption;
import com.esri.arcgisws.EsriUnits;
import com.esri.arcgisws.ImageDescription;
import com.esri.arcgisws.ImageDisplay;
import com.esri.arcgisws.MapDescription;
import com.esri.arcgisws.MapImage;
import com.esri.arcgisws.MapServerFindResult;
import com.esri.arcgisws.MapServerIdentifyResult;
import com.esri.arcgisws.LegendEntry;
import com.esri.arcgisws.PointN;
import com.esri.arcgisws.QueryFilter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

/** The map bean through the container's remote view. */
public class MapEJBTest {

	/**
	 * Created once in create and shared by every test in the class.
	 */
	private static MapEJB map;

	@BeforeClass
	public static void create() throws Exception {
		map = ((MapEJBHome) ExampleClient.home("MapEJB")).create();
	}

	/**
	 * Only x and y are set; the other four constructor arguments are null.
	 */
	private static PointN point(double x, double y) {
		return new PointN(x, y, null, null, null, null);
	}

	private static ImageDisplay display(int width, int height) {
		ImageDisplay d = new ImageDisplay();
		d.setImageWidth(width);
		d.setImageHeight(height);
		return d;
	}

	@Test
	public void convertsPixelsToMapPointsAndBack() throws Exception {
		// 400 x 200 map units on 160 x 100 pixels: x = 100 + 2.5 * 80, y = 200 + 2 * (100 - 30)
		EnvelopeN extent = new EnvelopeN(100, 200, 500, 400);
		PointN m = (PointN) map.toMapPoint(point(80, 30), extent, 160, 100);
		assertEquals(300, m.getX(), 1e-9);
		assertEquals(340, m.getY(), 1e-9);
		// The inverse maps back: pixel x = (300 - 100) / 2.5 = 80, pixel y = 100 - (340 - 200) / 2
		// = 30.
		PointN p = (PointN) map.fromMapPoint(m, extent, 160, 100);
		assertEquals(80, p.getX(), 1e-9);
		assertEquals(30, p.getY(), 1e-9);
	}

	@Test
	public void describesDrawsAndMeasuresTheMap() throws Exception {
		assertEquals(1, map.getMapCount());
		assertEquals("Town", map.getDefaultMapName());
		ImageDescription description = new ImageDescription();
		description.setDisplay(display(300, 200));
		MapImage image = map.exportMapImage(map.getServerInfo("Town").getMapDescription(), description);
		// The returned bytes are decoded as an image so its size can be checked against the 300 x
		// 200 display.
		BufferedImage png = ImageIO.read(new ByteArrayInputStream(image.getImageData()));
		assertEquals(300, png.getWidth());
		assertEquals(200, png.getHeight());
		LegendEntry places = map.getLegendInfo("Town", null, null, null)[0].getEntries()[0];
		assertEquals("Places", places.getLabel());
		// getRGB returns alpha as well, so the mask keeps only the red, green and blue bytes for
		// the comparison at pixel (10, 10).
		assertEquals(0xC82828, ImageIO.read(new ByteArrayInputStream(places.getImage())).getRGB(10, 10) & 0xFFFFFF);
		// From (0, 0) to (300, 400) is sqrt(300² + 400²) = 500.
		assertEquals(500, map.computeDistance("Town", point(0, 0), point(300, 400), EsriUnits.esriMeters), 1e-9);
	}

	@Test
	public void findsIdentifiesAndQueriesFeatures() throws Exception {
		MapDescription md = map.getServerInfo("Town").getMapDescription();
		// Searches every layer's NAME field for "school" with contains true; the third of the
		// three hits is Riverside School.
		MapServerFindResult[] found = map.find(md, display(1000, 1000), "school", true, "NAME", EsriFindOption.esriFindAllLayers, null);
		assertEquals(3, found.length);
		assertEquals("Riverside School", found[2].getValue());
		assertEquals("http://example.org/places/5", map.queryHyperlinks(md, display(1000, 1000), null)[3].getURL());
		// A tolerance of 3 around (521, 529) on a 1000 x 1000 display, with the topmost option,
		// yields only Park School.
		MapServerIdentifyResult[] hits = map.identify(md, display(1000, 1000), point(521, 529), 3, EsriIdentifyOption.esriIdentifyTopmost, null);
		assertEquals(1, hits.length);
		assertEquals("Park School", hits[0].getValue());
		QueryFilter q = new QueryFilter();
		q.setWhereClause("TYPE = 'School' AND PUPILS > 300");
		assertEquals(2, map.queryFeatureCount("Town", 0, q));
		// The ids of the two schools with more than 300 pupils, in ascending order.
		assertArrayEquals(new int[] { 1, 2 }, map.queryFeatureIDs("Town", 0, q).getIds());
		q.setSubFields("NAME");
		// With subfields set to NAME, value 0 of each record is the name; record 1 is Park School,
		// matching id 2.
		assertEquals("Park School", map.queryFeatureData("Town", 0, q).getRecords()[1].getValues()[0]);
	}
}
