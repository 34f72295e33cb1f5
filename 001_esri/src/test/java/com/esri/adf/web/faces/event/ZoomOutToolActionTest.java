/*
 * Runs ZoomOutToolAction on a rectangle drawn in the fixture's 100x100 map, which shows 0..100,
 * and reads the map's new extent. A drawn box widens the view by the ratio of map to box, while a
 * box that is too small, or a plain click, sends the map to the full extent -1000..1000.
 */
package com.esri.adf.web.faces.event;

import static org.junit.Assert.assertEquals;

import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.faces.FacesFixture;
import com.esri.adf.web.faces.component.MapControl;
import com.esri.adf.web.faces.renderkit.xml.MapRenderer;

import org.junit.Test;

public class ZoomOutToolActionTest {

	/**
	 * The box is x1,y1,x2,y2 in map pixels and is parsed by DragRectangleArgs as in a real post;
	 * the event's tool item is left null.
	 */
	private static WebExtent zoomOut(String box) throws Exception {
		FacesFixture f = new FacesFixture();
		MapControl mapControl = f.add(new MapControl(), "map1");
		f.params.put("map1" + MapRenderer.COORDS_SUFFIX, box);
		DragRectangleArgs args = new DragRectangleArgs();
		args.init(f.params, "map1");
		new ZoomOutToolAction().execute(new MapEvent(mapControl, f.facesContext, mapControl.getWebContext(), null,
				ClientActions.MAP_RECTANGLE, args));
		return f.map.getCurrentExtent();
	}

	@Test
	public void drawnBoxZoomsMapOutAroundIt() throws Exception {
		// the box is the middle half of the 100x100 map showing 0..100: the map shows twice as much
		WebExtent e = zoomOut("25,25,75,75");
		assertEquals(-50, e.getMinX(), 1e-9);
		assertEquals(-50, e.getMinY(), 1e-9);
		// The width grows from 100 to 200 around the box centre 50, which gives -50..150.
		assertEquals(150, e.getMaxX(), 1e-9);
		assertEquals(150, e.getMaxY(), 1e-9);
	}

	@Test
	public void tooSmallBoxOrClickGivesFullExtent() throws Exception {
		// A 1-pixel box gives the full extent's width of 2000 rather than a 100-fold zoom out.
		assertEquals(2000, zoomOut("50,50,51,51").getWidth(), 1e-9);
		WebExtent click = zoomOut("50,50,50,50");
		assertEquals(-1000, click.getMinX(), 1e-9);
		assertEquals(1000, click.getMaxY(), 1e-9);
	}
}
