/*
 * Checks that each ClientActionArgs subclass turns the comma-separated coordinates posted for a
 * map into its own geometry, and that the static registry hands out args by client action name.
 */
package com.esri.adf.web.faces.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.geometry.WebOval;
import com.esri.adf.web.data.geometry.WebPoint;
import com.esri.adf.web.data.geometry.WebPolygon;
import com.esri.adf.web.data.geometry.WebPolyline;
import com.esri.adf.web.faces.renderkit.xml.MapRenderer;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class ClientActionArgsTest {

	/**
	 * The parameter map holds just the one key built from the map id and COORDS_SUFFIX; the same
	 * args object is returned so calls can chain.
	 */
	private static ClientActionArgs args(ClientActionArgs args, String coords) throws Exception {
		args.init(Collections.singletonMap("map1" + MapRenderer.COORDS_SUFFIX, coords), "map1");
		return args;
	}

	@Test
	public void eachArgsClassMakesItsGeometry() throws Exception {
		WebPoint p = (WebPoint) args(new PointArgs(), "10,20").getWebGeometry();
		assertEquals(10, p.getX(), 0);
		assertEquals(20, p.getY(), 0);

		// Four numbers make the two points (1,2) and (3,4), so the second point's x is 3.
		WebPolyline line = (WebPolyline) args(new LineArgs(), "1,2,3,4").getWebGeometry();
		assertEquals(2, line.getPaths().get(0).getPoints().size());
		assertEquals(3, line.getPaths().get(0).getPoints().get(1).getX(), 0);

		WebPolyline polyline = (WebPolyline) args(new PolylineArgs(), "1,2,3,4,5,6").getWebGeometry();
		assertEquals(6, polyline.getPaths().get(0).getPoints().get(2).getY(), 0);

		// Three pairs become one ring, and its third point (10,10) has y 10.
		WebPolygon polygon = (WebPolygon) args(new PolygonArgs(), "0,0,10,0,10,10").getWebGeometry();
		assertEquals(10, polygon.getRing(0).getPoints().get(2).getY(), 0);

		// The oval numbers are centre x, centre y, width and height: centre (50,60), 20 wide and
		// 10 high.
		WebOval oval = (WebOval) args(new OvalArgs(), "50,60,20,10").getWebGeometry();
		assertEquals(50, oval.getCenter().getX(), 0);
		assertEquals(20, oval.getWidth(), 0);
		assertEquals(10, oval.getHeight(), 0);

		// The corners may come in either order: x values 30 and 10 give minX 10, and y values 40
		// and 20 give maxY 40.
		WebExtent box = (WebExtent) args(new DragRectangleArgs(), "30,40,10,20").getWebGeometry();
		assertEquals(10, box.getMinX(), 0);
		assertEquals(40, box.getMaxY(), 0);

		// The drag offset keeps its sign, so -5 stays negative.
		WebPoint offset = (WebPoint) args(new DragImageArgs(), "-5,7").getWebGeometry();
		assertEquals(-5, offset.getX(), 0);
		assertEquals(7, offset.getY(), 0);
	}

	@Test
	public void registeredActionGivesItsArgs() {
		ClientActionArgs.addClientActionArgs(ClientActions.MAP_POINT, PointArgs.class.getName());
		Map<String, String> params = Collections.singletonMap("map1" + MapRenderer.COORDS_SUFFIX, "3,4");

		// The lookup yields args already read from params, so y is 4 from "3,4".
		ClientActionArgs args = ClientActionArgs.getClientActionArgs(ClientActions.MAP_POINT, params, "map1");
		assertEquals(4, ((WebPoint) args.getWebGeometry()).getY(), 0);
		// An action name that was never registered gives null rather than an exception.
		assertNull(ClientActionArgs.getClientActionArgs("unknownAction", params, "map1"));
	}
}
