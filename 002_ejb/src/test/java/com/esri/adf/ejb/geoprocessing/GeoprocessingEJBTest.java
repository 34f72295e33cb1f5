/*
 * Drives the geoprocessing bean through its remote view. It lists the tools, runs CountFeatures in
 * one call, then submits ExportFeatures as a job, polls it to success and reads its messages and
 * output file. The expected counts and file text come from the fixed data behind the configured
 * service.
 */
package com.esri.adf.ejb.geoprocessing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.esri.adf.ejb.ExampleClient;
import com.esri.arcgisws.EsriJobStatus;
import com.esri.arcgisws.GPDataFile;
import com.esri.arcgisws.GPLong;
import com.esri.arcgisws.GPString;
import com.esri.arcgisws.GPValue;

import org.junit.Test;

/** The geoprocessing bean through the container's remote view. */
public class GeoprocessingEJBTest {

	/**
	 * Both tools take a layer name and then a where clause, in that order.
	 */
	private static GPValue[] inputs(String layer, String where) {
		GPString l = new GPString();
		l.setValue(layer);
		GPString w = new GPString();
		w.setValue(where);
		return new GPValue[] { l, w };
	}

	@Test
	public void executesAToolAndRunsAJob() throws Exception {
		GeoprocessingEJB gp = ((GeoprocessingEJBHome) ExampleClient.home("GeoprocessingEJB")).create();
		assertArrayEquals(new String[] { "CountFeatures", "ExportFeatures" }, gp.getToolNames());
		// The count is the first output value, as a GPLong: three schools on Places.
		assertEquals(3, ((GPLong) gp.execute("CountFeatures", inputs("Places", "TYPE = 'School'"), null).getValues()[0]).getValue());
		String job = gp.submitJob("ExportFeatures", inputs("Roads", "LANES = 2"));
		EsriJobStatus status;
		// Polls at most 100 times at 50 ms, about 5 seconds, and stops early on success. The next
		// assertion catches both a timeout and a failed status.
		for (int i = 0; (status = gp.getJobStatus(job)) != EsriJobStatus.esriJobSucceeded && i < 100; i++)
			Thread.sleep(50);
		assertEquals(EsriJobStatus.esriJobSucceeded, status);
		// The second job message (index 1) carries the count of features the export found.
		assertEquals("2 features found", gp.getJobMessages(job)[1].getDescription());
		// Asks only for the Output parameter, whose first value is the exported file.
		GPDataFile file = (GPDataFile) gp.getJobResult(job, new String[] { "Output" }, null).getValues()[0];
		// One line per road with two lanes, fields separated by "|": id, name, lanes.
		assertEquals("1|Main Street|2\n2|High Street|2\n", new String(file.getData().getData(), "UTF-8"));
	}
}
