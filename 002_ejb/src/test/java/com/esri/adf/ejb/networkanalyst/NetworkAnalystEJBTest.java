package com.esri.adf.ejb.networkanalyst;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.esri.adf.ejb.ExampleClient;
import com.esri.arcgisws.EsriNAServerLayerType;
import com.esri.arcgisws.NAServerSolverParams;
import com.esri.arcgisws.NAServerSolverResults;
import com.esri.arcgisws.Point;
import com.esri.arcgisws.PointN;

import org.junit.Test;

/** The network analyst bean through the container's remote view. */
public class NetworkAnalystEJBTest {

	@Test
	public void solvesARouteThroughTheStops() throws Exception {
		NetworkAnalystEJB na = ((NetworkAnalystEJBHome) ExampleClient.home("NetworkAnalystEJB")).create();
		assertArrayEquals(new String[] { "Route" }, na.getNALayers(EsriNAServerLayerType.esriNAServerRouteLayer));
		NAServerSolverParams params = na.getNASolverParameters("Route");
		// both on Main Street, between its corners at 250, 500 and 750: 200 along it
		assertRoute(na, params, 200, 400, 500, 600, 500);
		// from 10 north of Main Street: 50 west along it to Mill Lane, Mill Lane 300 down, High Street 50 east
		assertRoute(na, params, 400, 300, 510, 300, 200);
	}

	private static void assertRoute(NetworkAnalystEJB na, NAServerSolverParams params, double length, double... stops)
			throws Exception {
		params.setStops(new Point[] { new PointN(stops[0], stops[1], null, null, null, null),
				new PointN(stops[2], stops[3], null, null, null, null) });
		NAServerSolverResults route = na.solve(params);
		assertEquals(length, route.getLength(), 1e-9);
		Point[] points = route.getRoute().getPaths()[0].getPoints();
		assertEquals(stops[0], ((PointN) points[0]).getX(), 0);
		assertEquals(stops[3], ((PointN) points[points.length - 1]).getY(), 0);
	}
}
