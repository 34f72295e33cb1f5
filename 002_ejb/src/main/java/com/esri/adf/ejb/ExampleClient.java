/*
 * Runs the four beans in turn from main (map, geocode, geoprocessing, network analyst) and prints
 * each result to standard output. home lazily builds one JNDI context, and every later lookup
 * reuses it. Positional arguments take defaults when absent, and the route stops parsed at the
 * start are used twice: once for the map distance and once as network stops. The process ends with
 * System.exit after the route is printed.
 */
package com.esri.adf.ejb;

import com.esri.adf.ejb.geocode.GeocodeEJB;
import com.esri.adf.ejb.geocode.GeocodeEJBHome;
import com.esri.adf.ejb.geoprocessing.GeoprocessingEJB;
import com.esri.adf.ejb.geoprocessing.GeoprocessingEJBHome;
import com.esri.adf.ejb.map.MapEJB;
import com.esri.adf.ejb.map.MapEJBHome;
import com.esri.adf.ejb.networkanalyst.NetworkAnalystEJB;
import com.esri.adf.ejb.networkanalyst.NetworkAnalystEJBHome;
import com.esri.arcgisws.EsriJobStatus;
import com.esri.arcgisws.EsriNAServerLayerType;
import com.esri.arcgisws.EsriUnits;
import com.esri.arcgisws.GPDataFile;
import com.esri.arcgisws.GPLong;
import com.esri.arcgisws.GPString;
import com.esri.arcgisws.GPValue;
import com.esri.arcgisws.ImageDescription;
import com.esri.arcgisws.ImageDisplay;
import com.esri.arcgisws.MapImage;
import com.esri.arcgisws.NAServerSolverParams;
import com.esri.arcgisws.NAServerSolverResults;
import com.esri.arcgisws.Point;
import com.esri.arcgisws.PointN;
import com.esri.arcgisws.PropertySet;
import com.esri.arcgisws.QueryFilter;
import com.esri.arcgisws.Record;
import com.esri.arcgisws.RecordSet;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Example client: starts the embedded EJB container with this module (its classpath must hold the
 * container), looks up each bean's remote home, creates the bean and calls its jobs.
 * Arguments: address, where clause (on the Places layer), route start "x y", route end "x y",
 * PNG file for the map image.
 */
public class ExampleClient {

	/**
	 * Null until the first home call; after that the one context serves all lookups. The
	 * synchronized home keeps two threads from each building a context.
	 */
	private static Context context;

	/** The remote home of a bean, from the embedded container (started on first use). */
	public static synchronized Object home(String ejbName) throws NamingException {
		if (context == null) {
			Properties p = new Properties();
			// Building a context with OpenEJB's local factory starts the embedded container in
			// this JVM.
			p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
			context = new InitialContext(p);
		}
		// The JNDI name is the bean name plus RemoteHome, so MapEJB is looked up as
		// MapEJBRemoteHome.
		return context.lookup(ejbName + "RemoteHome");
	}

	public static void main(String[] args) throws Exception {
		// Missing trailing arguments take defaults, so with one argument only the address is set.
		String address = args.length > 0 ? args[0] : "21 Main St";
		String where = args.length > 1 ? args[1] : "TYPE = 'School'";
		// point accepts "x y" or "x,y", so "0 500" gives the point (0, 500).
		Point from = point(args.length > 2 ? args[2] : "0 500");
		Point to = point(args.length > 3 ? args[3] : "1000 200");
		String png = args.length > 4 ? args[4] : "map.png";

		MapEJB map = ((MapEJBHome) home("MapEJB")).create();
		String name = map.getDefaultMapName();
		System.out.println("map: " + map.getMapCount() + " map(s), default " + name);
		QueryFilter filter = new QueryFilter();
		filter.setWhereClause(where);
		// Restricts each returned record to these two fields, which print then writes out.
		filter.setSubFields("OBJECTID,NAME");
		// Layer 0 of the default map is queried with the same filter for both the count and the
		// records.
		System.out.println("map: " + map.queryFeatureCount(name, 0, filter) + " place(s) where " + where);
		print("map:   ", map.queryFeatureData(name, 0, filter));
		ImageDescription image = new ImageDescription();
		image.setDisplay(new ImageDisplay());
		image.getDisplay().setImageWidth(400);
		image.getDisplay().setImageHeight(400);
		// The map description comes from the server info of the default map and is drawn at 400 x
		// 400 pixels.
		MapImage mapImage = map.exportMapImage(map.getServerInfo(name).getMapDescription(), image);
		FileOutputStream out = new FileOutputStream(png);
		out.write(mapImage.getImageData());
		out.close();
		System.out.println("map: image " + mapImage.getImageWidth() + "x" + mapImage.getImageHeight() + " written to " + png);
		System.out.println("map: distance from start to end " + map.computeDistance(name, from, to, EsriUnits.esriMeters) + " m");

		GeocodeEJB geocode = ((GeocodeEJBHome) home("GeocodeEJB")).create();
		PropertySet addressSet = new PropertySet();
		addressSet.set("Street", address);
		RecordSet candidates = geocode.findAddressCandidates(addressSet, null);
		print("geocode: candidate ", candidates);
		// Guards an empty candidate list. The first value of the best record is cast to Point for
		// the reverse geocode, and the Street entry of the answer is printed.
		if (candidates.getRecords().length > 0)
			System.out.println("geocode: reverse of the best: " + geocode.reverseGeocode((Point) candidates.getRecords()[0].getValues()[0], false, null).get("Street"));

		GeoprocessingEJB gp = ((GeoprocessingEJBHome) home("GeoprocessingEJB")).create();
		System.out.println("gp: tools " + Arrays.toString(gp.getToolNames()));
		GPValue[] values = { string("Places"), string(where) };
		System.out.println("gp: CountFeatures = " + ((GPLong) gp.execute("CountFeatures", values, null).getValues()[0]).getValue());
		// The job takes the same layer and where clause as CountFeatures, but the call returns a
		// job id at once.
		String job = gp.submitJob("ExportFeatures", values);
		EsriJobStatus status;
		// Polls every 50 ms while the job is submitted or executing; any other status ends the
		// loop, and there is no limit on how long it waits.
		while ((status = gp.getJobStatus(job)) == EsriJobStatus.esriJobSubmitted || status == EsriJobStatus.esriJobExecuting)
			Thread.sleep(50);
		System.out.println("gp: job " + job + " " + status);
		if (status == EsriJobStatus.esriJobSucceeded) {
			// The result is read only after success; the first value is taken as a data file, and
			// its URL and its bytes (decoded as UTF-8) are printed.
			GPDataFile file = (GPDataFile) gp.getJobResult(job, null, null).getValues()[0];
			System.out.print("gp: " + file.getData().getURL() + "\n" + new String(file.getData().getData(), "UTF-8"));
		}

		NetworkAnalystEJB na = ((NetworkAnalystEJBHome) home("NetworkAnalystEJB")).create();
		// Takes the first route layer; an empty array makes this throw
		// ArrayIndexOutOfBoundsException.
		String layer = na.getNALayers(EsriNAServerLayerType.esriNAServerRouteLayer)[0];
		NAServerSolverParams params = na.getNASolverParameters(layer);
		// The solver's default parameters are kept, and only the stops are replaced, in
		// start-then-end order.
		params.setStops(new Point[] { from, to });
		NAServerSolverResults route = na.solve(params);
		StringBuilder points = new StringBuilder();
		for (Point p : route.getRoute().getPaths()[0].getPoints())
			points.append(' ').append(text(p));
		System.out.println("na: " + layer + " of " + route.getLength() + " m:" + points);
		System.exit(0);
	}

	private static Point point(String xy) {
		// Trims, then splits on runs of whitespace or commas, so " 1000, 200" gives "1000" and
		// "200". Fewer than two numbers throws.
		String[] c = xy.trim().split("[\\s,]+");
		return new PointN(Double.parseDouble(c[0]), Double.parseDouble(c[1]), null, null, null, null);
	}

	private static GPString string(String value) {
		GPString s = new GPString();
		s.setValue(value);
		return s;
	}

	/**
	 * Prints one line per record, with the values separated by spaces and a trailing space.
	 */
	private static void print(String prefix, RecordSet set) {
		for (Record r : set.getRecords()) {
			StringBuilder line = new StringBuilder(prefix);
			for (Object v : r.getValues())
				line.append(text(v)).append(' ');
			System.out.println(line);
		}
	}

	private static String text(Object v) {
		// A PointN prints as "(x y)"; any other value goes through String.valueOf, so null prints
		// as "null".
		return v instanceof PointN ? "(" + ((PointN) v).getX() + " " + ((PointN) v).getY() + ")" : String.valueOf(v);
	}
}
