/*
 * Checks three WebUtil helpers against fixed inputs. reaspect grows an extent along one axis so
 * that it matches an image's width-to-height ratio. copy must give back an equal but distinct
 * object, and must throw ADFException for content it cannot copy. isGeoTransformAvailable answers
 * for pairs of spatial references given as proj strings. The three references are constants built
 * once when the class loads and shared by the tests.
 */
package com.esri.adf.web.util;

import static org.junit.Assert.*;

import com.esri.adf.web.ADFException;
import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.geometry.WebSpatialReference;

import java.io.Serializable;

import org.junit.Test;

public class WebUtilTest
{
	static final WebSpatialReference WGS84 = WebSpatialReference.getWebSpatialReference("+proj=longlat +datum=WGS84");
	static final WebSpatialReference MERCATOR = WebSpatialReference.getWebSpatialReference("+proj=merc +datum=WGS84");
	static final WebSpatialReference NAD27 = WebSpatialReference.getWebSpatialReference("+proj=longlat +datum=NAD27");

	@Test
	public void reaspectWidensToTheImageShape()
	{
		// A 100 x 100 extent on a 200 x 100 image needs a ratio of 2. The width grows to 200
		// around centre 50, giving minX -50 and maxX 150, while y keeps 0..100.
		WebExtent wide = WebUtil.reaspect(new WebExtent(0, 0, 100, 100), 200, 100);
		assertEquals(-50, wide.getMinX(), 1e-9);
		assertEquals(150, wide.getMaxX(), 1e-9);
		assertEquals(100, wide.getMaxY(), 1e-9);
		WebExtent tall = WebUtil.reaspect(new WebExtent(0, 0, 100, 100), 100, 200);
		assertEquals(-50, tall.getMinY(), 1e-9);
		assertEquals(150, tall.getMaxY(), 1e-9);
		// A zero image width gives null instead of an extent.
		assertNull(WebUtil.reaspect(new WebExtent(0, 0, 1, 1), 0, 100));
	}

	@Test
	public void copyIsDeep()
	{
		WebExtent extent = new WebExtent(1, 2, 3, 4);
		WebExtent copy = WebUtil.copy(extent);
		assertNotSame(extent, copy);
		assertEquals(extent, copy);
	}

	@Test(expected = ADFException.class)
	public void copyOfUnserializableContentFails()
	{
		// The anonymous element holds a plain Object field, which is not Serializable, so copy
		// must fail with ADFException.
		WebUtil.copy(new Serializable[] { new Serializable() { Object o = new Object(); } });
	}

	@Test
	public void geoTransformAvailability()
	{
		assertTrue(WebUtil.isGeoTransformAvailable(WGS84, MERCATOR));
		assertTrue(WebUtil.isGeoTransformAvailable(WGS84, NAD27));
		// A projection name that no transform knows must report false.
		assertFalse(WebUtil.isGeoTransformAvailable(WGS84, WebSpatialReference.getWebSpatialReference("+proj=nonesuch")));
	}
}
