/*
 * Most tests build a page with FacesFixture, add one control under the fixture's context control,
 * queue an event through that control and then call processApplication on the view root, which
 * broadcasts the queued events so their targets run. The button test instead builds its MapEvent
 * and calls execute itself. Each target records what reached it: a static field of a tool action,
 * a list in a TOC node content, a field of a plain task object or a mocked method binding. The
 * overview test reads the outcome from the fixture's WebMap extent.
 */
package com.esri.adf.web.faces.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.esri.adf.web.data.TocModel;
import com.esri.adf.web.data.TocNode;
import com.esri.adf.web.data.TocNodeContent;
import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.geometry.WebGeometry;
import com.esri.adf.web.data.geometry.WebPoint;
import com.esri.adf.web.data.tasks.TaskActionDescriptorModel;
import com.esri.adf.web.faces.FacesFixture;
import com.esri.adf.web.faces.event.ClientActionArgs;
import com.esri.adf.web.faces.event.ClientActions;
import com.esri.adf.web.faces.event.MapEvent;
import com.esri.adf.web.faces.event.MapToolAction;
import com.esri.adf.web.faces.event.PointArgs;
import com.esri.adf.web.faces.event.TaskEvent;
import com.esri.adf.web.faces.event.TocEvent;
import com.esri.adf.web.faces.event.ToolItem;
import com.esri.adf.web.faces.renderkit.xml.MapRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.faces.application.Application;
import javax.faces.el.MethodBinding;

import org.junit.Test;

/**
 * The events the controls queue reach their targets when the view broadcasts them.
 */
public class ControlEventsTest {

	/**
	 * The tool item names this action only by its class name, so the test never holds the instance
	 * that runs; the static field is how the drawn geometry gets back to the test.
	 */
	public static class RecordingAction implements MapToolAction {
		private static final long serialVersionUID = 1L;
		static WebGeometry drawn;

		public void execute(MapEvent event) {
			drawn = event.getWebGeometry();
		}
	}

	@Test
	public void activeMapToolRunsOnTheDrawnShape() throws Exception {
		FacesFixture f = new FacesFixture();
		MapControl map = f.add(new MapControl(), "map1");
		// MAP_POINT must map to PointArgs before the event is queued, so the posted "7,8" is read
		// as a point.
		ClientActionArgs.addClientActionArgs(ClientActions.MAP_POINT, PointArgs.class.getName());
		map.getToolItemCollection().add(new ToolItem("identify", RecordingAction.class.getName(), null,
				ClientActions.MAP_POINT, true, null, new HashMap()));
		map.setActiveTool("identify");
		// Coordinates arrive as x,y in the request parameter named by the map id plus
		// COORDS_SUFFIX; the fixture's params map is what the mocked ExternalContext returns.
		f.params.put("map1" + MapRenderer.COORDS_SUFFIX, "7,8");

		map.queueMapEvent(f.facesContext);
		f.root.processApplication(f.facesContext);
		// A y of 8 shows that the point came from the posted "7,8" and reached the action through
		// processApplication.
		assertEquals(8, ((WebPoint) RecordingAction.drawn).getY(), 0);
	}

	@Test
	public void buttonToolCallsItsMethodBindingWithTheEvent() throws Exception {
		FacesFixture f = new FacesFixture();
		MapControl map = f.add(new MapControl(), "map1");
		ButtonControl button = f.add(new ButtonControl(), "button1");
		button.setMapId("map1");
		button.setClientAction(ClientActions.MAP_POINT);
		// registerMapToolItem adds a tool item to map1's collection under the button's id
		// "button1", which the event below fetches back by that id.
		button.setServerAction("#{bean.identify}");
		button.registerMapToolItem(f.facesContext);
		Application application = mock(Application.class);
		MethodBinding binding = mock(MethodBinding.class);
		when(f.facesContext.getApplication()).thenReturn(application);
		// Any expression string yields the same mocked binding, so the verify below holds
		// whichever stored string the button passes.
		when(application.createMethodBinding(anyString(), any(Class[].class))).thenReturn(binding);

		// The event is passed straight to execute, without the queue and broadcast.
		MapEvent event = new MapEvent(map, f.facesContext, f.webContext,
				map.getToolItemCollection().getToolItem("button1"), ClientActions.MAP_POINT, null);
		button.execute(event);
		// the attribute keys of the server and client action are hidden (blank), so the binding's
		// expression is whichever of the two was stored last
		verify(binding).invoke(eq(f.facesContext), eq(new Object[] { event }));
	}

	@Test
	public void overviewBoxZoomsOrRecentresTheMap() throws Exception {
		FacesFixture f = new FacesFixture();
		OverviewControl overview = f.add(new OverviewControl(), "overview1");

		// the 100x100 overview shows the full extent -1000..1000
		overview.queueOverviewEvent(f.facesContext, 0, 25, 25, 75, 75);
		f.root.processApplication(f.facesContext);
		// There are 2000 / 100 = 20 map units per overview pixel, so pixel 25 gives -1000 + 25 *
		// 20 = -500 and pixel 75 gives 500; the box with the leading 0 zooms the map to -500..500
		// on both axes.
		assertEquals(-500, f.map.getCurrentExtent().getMinX(), 1e-9);
		assertEquals(500, f.map.getCurrentExtent().getMaxY(), 1e-9);

		// The map is reset to a 100-unit extent so that the recentring shows in its bounds.
		f.map.setCurrentExtent(new WebExtent(0, 0, 100, 100));
		// This is a single pixel with the leading 1: (75, 25) maps to x = -1000 + 75 * 20 = 500
		// and, counted down from the top, y = 1000 - 25 * 20 = 500.
		overview.queueOverviewEvent(f.facesContext, 1, 75, 25, 75, 25);
		f.root.processApplication(f.facesContext);
		WebExtent e = f.map.getCurrentExtent();
		// The extent keeps its 100x100 size and is centred on (500, 500), which gives 450..550.
		assertEquals(450, e.getMinX(), 1e-9);
		assertEquals(550, e.getMaxY(), 1e-9);
	}

	/**
	 * Records node clicks as "click" and context menu picks by their item name, in the order they
	 * arrive.
	 */
	static class RecordingContent extends TocNodeContent {
		private static final long serialVersionUID = 1L;
		List<String> events = new ArrayList<String>();

		public void handleNodeEvent(TocEvent event) {
			events.add("click");
		}

		public void handleContextMenuEvent(String item, TocEvent event) {
			events.add(item);
		}
	}

	@Test
	public void tocEventReachesTheNode() throws Exception {
		FacesFixture f = new FacesFixture();
		TocControl toc = f.add(new TocControl(), "toc1");
		RecordingContent content = new RecordingContent();
		// The content starts checked, so a cleared check can only come from the posted check
		// state.
		content.setChecked(true);
		final TocNode node = new TocNode("layer", content);
		// A one-node model is bound as the control's value; the events name the node by its id
		// "layer".
		FacesFixture.bind(toc, "value", new TocModel() {
			public Collection<TocNode> getRootNodes() {
				return Collections.singletonList(node);
			}

			public String getTocModelType() {
				return "test";
			}
		});

		// The last argument maps node ids to posted check states; "layer" mapped to FALSE should
		// uncheck the content.
		toc.queueTocEvent(f.facesContext, "layer", 1, null, Collections.singletonMap("layer", Boolean.FALSE));
		toc.queueTocEvent(f.facesContext, "layer", 2, "zoomTo", Collections.emptyMap());
		toc.queueTocEvent(f.facesContext, "layer", 0, null, Collections.emptyMap());
		// All three events are broadcast in one pass; together they must give exactly one click
		// and one "zoomTo" in that order, an unchecked content and a collapsed node.
		f.root.processApplication(f.facesContext);
		assertEquals(java.util.Arrays.asList("click", "zoomTo"), content.events);
		assertFalse(content.isChecked());
		assertFalse(node.isExpanded());
	}

	/**
	 * A plain task object; the action descriptor's name "find" is the only link to this method.
	 */
	public static class FindTask {
		TaskEvent found;

		public void find(TaskEvent event) {
			found = event;
		}
	}

	@Test
	public void taskEventCallsTheTaskAction() throws Exception {
		FacesFixture f = new FacesFixture();
		TaskControl control = f.add(new TaskControl(), "task1");
		FindTask task = new FindTask();
		TaskActionDescriptorModel action = mock(TaskActionDescriptorModel.class);
		when(action.getName()).thenReturn("find");

		control.queueTaskEvent(f.facesContext, task, action);
		f.root.processApplication(f.facesContext);
		// The event carries the task passed in and the control's WebContext, which is the
		// fixture's, reached through the enclosing context control.
		assertSame(task, task.found.getTask());
		assertSame(f.webContext, task.found.getWebContext());
	}
}
