/*
 * Checks how WebContext drives its resources and attributes through init, activate, passivate and
 * refresh. It also checks how named attributes are exposed through typed getters. Both fake types
 * below record each call they receive in a list, so a test can compare the exact call order with a
 * string.
 */
package com.esri.adf.web.data;

import static org.junit.Assert.*;

import com.esri.adf.web.data.results.WebResults;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class WebContextTest
{
	/**
	 * A resource that logs its lifecycle calls into a list shared with the test. It can be told to
	 * fail during init.
	 */
	static class Res extends GISResource
	{
		private static final long serialVersionUID = 1L;
		final List<String> log;
		final boolean failInit;

		Res(List<String> log, boolean failInit)
		{
			this.log = log;
			this.failInit = failInit;
		}

		public void init(WebContext context)
		{
			log.add("init");
			// The throw comes before super.init, so a failing resource never gets the context set
			// on it.
			if (failInit)
				throw new IllegalStateException("no server");
			super.init(context);
		}

		public void destroy()
		{
			log.add("destroy");
		}

		public void activate()
		{
			log.add("activate");
		}

		public void passivate()
		{
			log.add("passivate");
		}
	}

	/**
	 * Implements all three callback interfaces, so the context reaches it for init,
	 * activate/passivate and refresh updates even though it sits in the attribute map.
	 */
	static class Attr implements WebContextInitialize, WebLifecycle, WebContextObserver
	{
		final List<String> log = new ArrayList<String>();

		public void init(WebContext c) { log.add("init"); }
		public void destroy() { }
		public void activate() { log.add("activate"); }
		public void passivate() { log.add("passivate"); }
		public void update(WebContext c, Object arg) { log.add("update"); }
	}

	@Test
	public void lifecycleReachesResourcesAndAttributes()
	{
		List<String> good = new ArrayList<String>(), bad = new ArrayList<String>();
		WebContext context = new WebContext();
		Res goodRes = new Res(good, false);
		context.getResources().put("good", goodRes);
		context.getResources().put("bad", new Res(bad, true));
		Attr attr = new Attr();
		context.getAttributes().put("myBean", attr);

		// Resources are initialised here, not when they are put into the map.
		context.init();
		// A resource whose init throws is destroyed right away and then removed from the context.
		assertEquals("[init, destroy]", bad.toString());
		assertNull(context.getResourceById("bad"));
		assertSame(context, goodRes.getWebContext());
		assertEquals("good", context.getResourceId(goodRes));

		context.activate();
		context.passivate();
		context.refresh();
		// The resource gets no update because Res is not a WebContextObserver. Only observers hear
		// refresh.
		assertEquals("[init, activate, passivate]", good.toString());
		assertEquals("[init, activate, passivate, update]", attr.log.toString());
	}

	@Test
	public void attributeMapHandsNamedAttributesToFields()
	{
		WebContext context = new WebContext();
		WebMap map = new WebMap();
		WebResults results = new WebResults();
		WebGraphics graphics = new WebGraphics();
		context.getAttributes().put("map", map);
		context.getAttributes().put("results", results);
		context.getAttributes().put("graphics", graphics);
		context.getAttributes().put("other", "x");

		// The values stored under the names "map", "results" and "graphics" are returned by the
		// matching typed getters.
		assertSame(map, context.getWebMap());
		assertSame(results, context.getWebResults());
		assertSame(graphics, context.getWebGraphics());
		assertSame(map, context.getAttributes().get("map"));
		// A name with no typed getter is stored and returned as it is.
		assertEquals("x", context.getAttributes().get("other"));
		// No attribute was put for the geocode getter, so it returns null.
		assertNull(context.getWebGeocode());
	}
}
