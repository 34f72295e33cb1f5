/*
 * Runs a GeocodeTask inside the fixture's WebContext, which has a results attribute and a geocode
 * attribute, and counts the SEVERE records logged by the task's class logger. After init the task
 * keeps its resource id but finds no geocode functionality, disables its descriptor and logs once.
 * Its three actions then run without throwing, log two more records between them and add no
 * results. Two more tests check that clearLocations on a bare WebContext throws ADFException and
 * that the config beans construct.
 */
package com.esri.adf.web.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.esri.adf.web.ADFException;
import com.esri.adf.web.data.WebContext;
import com.esri.adf.web.data.WebGeocode;
import com.esri.adf.web.data.results.WebResults;
import com.esri.adf.web.faces.FacesFixture;
import com.esri.adf.web.faces.component.TaskControl;
import com.esri.adf.web.faces.event.TaskEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

public class GeocodeTaskTest {

	@Test(timeout = 10000)
	public void bindsItsResourceThenDisablesItselfAndItsActionsRunThrough() throws Exception {
		// Only SEVERE records are kept, from the logger named after GeocodeTask; the handler stays
		// on that logger after the test ends.
		final List<LogRecord> severe = new ArrayList<LogRecord>();
		Logger.getLogger(GeocodeTask.class.getName()).addHandler(new Handler() {
			public void publish(LogRecord r) { if (r.getLevel() == Level.SEVERE) severe.add(r); }
			public void flush() {}
			public void close() {}
		});
		FacesFixture f = new FacesFixture();
		WebResults results = new WebResults();
		f.webContext.getAttributes().put("results", results);
		f.webContext.getAttributes().put("geocode", new WebGeocode());
		GeocodeTask task = new GeocodeTask();
		task.setResourceId("resource");
		f.webContext.getAttributes().put("geocodeTask", task);

		// Initialising the context is what makes the task look up its functionality, so every
		// check below must follow this call.
		f.webContext.init();
		assertEquals("resource", task.getResourceId());
		// the geocode functionality is looked up under a hidden name: not found, so the task disables itself
		assertNull(task.getGeocodeFunctionality());
		assertTrue(task.getTaskDescriptor().isDisabled());
		// Exactly one severe record is logged for the failed lookup.
		assertEquals(1, severe.size());

		// The task control is added to the fixture only so that the event has a source.
		TaskEvent event = new TaskEvent(f.add(new TaskControl(), "task1"), f.facesContext, f.webContext, task, null);
		task.find(event);
		task.locate(event);
		task.clearLocations(event);
		assertTrue(results.getResultNodes().isEmpty());
		// The count goes from 1 to 3, so two of the three action calls logged a severe record.
		assertEquals(3, severe.size());
	}

	@Test(expected = ADFException.class)
	public void clearLocationsNeedsTheGeocodeOfTheContext() {
		// A fresh WebContext has no geocode attribute, so clearing locations fails with
		// ADFException.
		new GeocodeTask().clearLocations(new WebContext());
	}

	@Test(timeout = 10000)
	public void configBeansLoad() {
		// their decoders once threw on the blank hidden strings
		new MapToolsTaskConfig();
		new QueryAttributesExpression();
		new QueryAttributesTaskConfig();
		new SearchAttributesTaskConfig();
	}
}
