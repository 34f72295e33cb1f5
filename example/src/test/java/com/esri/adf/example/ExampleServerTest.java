package com.esri.adf.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.esri.adf.web.util.WebUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.faces.FactoryFinder;
import javax.faces.component.UIViewRoot;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;
import javax.faces.lifecycle.LifecycleFactory;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;

/**
 * The page of the README's start, in the example application in embedded Jetty: the JSF lifecycle creates
 * the controls of the page and runs the library's phase listener; the map and overview renderers log the
 * stop on their first (hidden, blank) element name, and the toolbar's renderer ends the page with it. The
 * TOC and task renderers come after the toolbar and are not reached. The session's editor has started editing.
 */
public class ExampleServerTest {

	@Test
	public void pageRunsTheLifecycleUntilTheRenderersStopOnHiddenElementNames() throws Exception {
		final List<String> seen = new ArrayList<String>();
		Logger renderers = Logger.getLogger("com.esri.adf.web.faces.renderkit.xml");
		Handler handler = new Handler() {
			public void publish(LogRecord r) {
				seen.add(r.getLoggerName() + " " + (r.getThrown() == null ? null : r.getThrown().getClass().getName()));
			}
			public void flush() {
			}
			public void close() {
			}
		};
		renderers.addHandler(handler);
		Server server = ExampleServer.start(0);
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		try {
			// a listener of the test beside the application's, after the render phase
			Thread.currentThread().setContextClassLoader(((WebAppContext) server.getHandler()).getClassLoader());
			((LifecycleFactory) FactoryFinder.getFactory(FactoryFinder.LIFECYCLE_FACTORY))
					.getLifecycle(LifecycleFactory.DEFAULT_LIFECYCLE).addPhaseListener(new PhaseListener() {
						public PhaseId getPhaseId() {
							return PhaseId.RENDER_RESPONSE;
						}
						public void beforePhase(PhaseEvent e) {
						}
						public void afterPhase(PhaseEvent e) {
							seen.add("phase listener ran: " + (WebUtil.getFacesContext() == e.getFacesContext()));
							UIViewRoot root = e.getFacesContext().getViewRoot();
							for (String id : new String[] { "ctx", "map1", "overview1", "toolbar1", "zoomOut",
									"zoomOutButton", "toc1", "task1" }) {
								seen.add(root.findComponent("mapForm:" + id).getClass().getSimpleName());
							}
							// the session's editor started editing in the one configured version
							seen.add(String.valueOf(e.getFacesContext().getApplication().evaluateExpressionGet(e.getFacesContext(),
									"#{mapContext.attributes.editor.windowName} #{mapContext.attributes.editor.layers}", String.class)));
						}
					});
			HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:"
					+ ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/map.jsf").openConnection();
			assertEquals(500, c.getResponseCode());
			InputStream in = c.getErrorStream();
			String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			in.close();
			// the toolbar's renderer is the first that must write an element: its name is a hidden string
			assertTrue(page, page.contains("DOMException") && page.contains("ToolbarRenderer.encodeEnd"));
		} finally {
			Thread.currentThread().setContextClassLoader(loader);
			renderers.removeHandler(handler);
			server.stop();
		}
		String stop = " org.w3c.dom.DOMException";
		assertEquals(Arrays.asList("com.esri.adf.web.faces.renderkit.xml.MapRenderer" + stop,
				"com.esri.adf.web.faces.renderkit.xml.OverviewRenderer" + stop, "phase listener ran: true",
				"ContextControl", "MapControl", "OverviewControl", "ToolbarControl", "ToolControl", "ButtonControl",
				"TocControl", "TaskControl", "edit {0=Wells, 1=Roads, 2=Parcels}"), seen);
	}
}
