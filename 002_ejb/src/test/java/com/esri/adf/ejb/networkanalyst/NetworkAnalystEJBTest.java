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
		params.setStops(new Point[] { new PointN(10, 490, null, null, null, null), new PointN(1000, 200, null, null, null, null) });
		NAServerSolverResults route = na.solve(params);
		// from (0 500) on Main Street to (1000 200) on High Street: 1000 across and 300 down
		assertEquals(1300, route.getLength(), 1e-9);
		Point[] points = route.getRoute().getPaths()[0].getPoints();
		assertEquals(0, ((PointN) points[0]).getX(), 0);
		assertEquals(200, ((PointN) points[points.length - 1]).getY(), 0);
	}
}
