/*
 * Exercises PrintTaskRenderer against a PrintTask. The first test inits the task in the fixture's
 * WebContext with a TOC and one result node and binds it to a task control. An AJAX render with
 * the unchanged state then adds nothing, while a render whose earlier state is null starts a print
 * and fails on the root element's name. The second test runs generateLegend twice on a TOC with
 * one checkable leaf and records the layer indices the task is asked about, showing that the count
 * starts from 0 on each render.
 */
package com.esri.adf.web.tasks.ajax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;

import com.esri.adf.web.data.SimpleTocNodeContent;
import com.esri.adf.web.data.TocModel;
import com.esri.adf.web.data.TocNode;
import com.esri.adf.web.data.WebToc;
import com.esri.adf.web.data.results.ResultNode;
import com.esri.adf.web.data.results.WebResults;
import com.esri.adf.web.faces.FacesFixture;
import com.esri.adf.web.faces.component.TaskControl;
import com.esri.adf.web.tasks.PrintTask;
import com.esri.adf.web.util.XMLUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PrintTaskRendererTest {

	@Test(timeout = 10000)
	public void rendersANewPrintUntilTheHiddenRootElementName() throws Exception {
		FacesFixture f = new FacesFixture();
		f.webContext.getAttributes().put("toc", new WebToc());
		WebResults results = new WebResults();
		results.addResultNode(new ResultNode("Parcels"));
		f.webContext.getAttributes().put("results", results);
		PrintTask task = new PrintTask();
		task.init(f.webContext);
		TaskControl control = f.add(new TaskControl(), "print1");
		FacesFixture.bind(control, "value", task);
		PrintTaskRenderer renderer = new PrintTaskRenderer();
		// Before the print settings are set, the renderer holds no original state for the control.
		assertNull(renderer.getOriginalState(control));

		task.setMapUrl("http://localhost/map.png");
		task.setMapTitle("Parcels");
		task.setPrintLegend(true);
		Document doc = XMLUtil.newDocument();
		Element parent = XMLUtil.createElement(doc, "response", null, null);
		// unchanged settings: no print
		renderer.renderAjaxResponse(f.facesContext, control, renderer.getOriginalState(control), false, parent);
		// Nothing was appended to the response element.
		assertFalse(parent.hasChildNodes());
		try {
			// a print asked for in this request (the state was null before)
			renderer.renderAjaxResponse(f.facesContext, control, null, false, parent);
			fail();
		} catch (DOMException e) {
			// the root element's name is a hidden string
			assertEquals(DOMException.INVALID_CHARACTER_ERR, e.code);
		}
	}

	@Test(timeout = 10000)
	public void legendCountsLayersFromZeroOnEachRenderAndTakesNodesWithoutChildren() {
		final WebToc toc = new WebToc();
		// Only one index is asked for on each render, so this root, which has a child, is not
		// counted as a layer.
		TocNode root = new TocNode("map", new SimpleTocNodeContent("Map"));
		SimpleTocNodeContent roads = new SimpleTocNodeContent("Roads");
		roads.setCheckable(true);
		roads.setChecked(true);
		// This node returns null instead of an empty collection for its children, and the legend
		// must still take it as a layer.
		root.addChild(new TocNode("roads", roads) {
			public Collection<TocNode> getChildren() { return null; }
		});
		toc.getRootNodes().add(root);
		final List<Integer> asked = new ArrayList<Integer>();
		// The overrides hand over the TOC directly and record each index passed to isLayerShown,
		// answering true so that the legend goes on.
		PrintTask task = new PrintTask() {
			public TocModel getWebToc() { return toc; }
			public boolean isLayerShown(int layerIndex) { asked.add(layerIndex); return true; }
		};
		PrintTaskRenderer renderer = new PrintTaskRenderer();
		// a lenient document: the legend's element names are hidden strings
		Element parent = mock(Element.class, RETURNS_MOCKS);
		renderer.generateLegend(task, parent);
		// A second render by the same renderer must again ask for index 0; a counter kept between
		// renders would ask for 1 here.
		renderer.generateLegend(task, parent);
		assertEquals(Arrays.asList(0, 0), asked);
	}
}
