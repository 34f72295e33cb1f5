/*
 * Tests ResultNode, which shows and acts on an arbitrary result object by calling its methods by
 * name: a display-name method, a details method, actions keyed by label, and a remove method. It
 * also tests WebResults building a header node with candidate children from a ResultDefinition and
 * removing nodes again.
 */
package com.esri.adf.web.data.results;

import static org.junit.Assert.*;

import com.esri.adf.web.data.AddressCandidate;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ResultNodeTest
{
	/**
	 * A result whose methods are reached only by name. The counters record how many times the zoom
	 * and remove methods run.
	 */
	public static class Hit
	{
		int zoomed, removed;

		public String name() { return "Main St"; }
		public Map<String, Object> info() { return Collections.<String, Object>singletonMap("zip", "12345"); }
		public String zoom() { zoomed++; return "zoomed"; }
		public void drop() { removed++; }
	}

	@Test
	public void nodeShowsAndActsOnItsResult()
	{
		Hit hit = new Hit();
		Map<String, String> actions = new LinkedHashMap<String, String>();
		actions.put("Zoom to", "zoom");
		// A child built without a details method, so it reports no details.
		ResultNode child = new ResultNode(new Hit(), "name", null, actions, "drop");
		// The descriptor names the methods on Hit, and the child list is attached under this node.
		ResultNode node = new ResultNode(hit, new ResultDescriptor(Hit.class, "name", "info", actions, "drop"),
			Arrays.asList(child));

		assertEquals("Main St", node.getDisplayName());
		assertEquals("12345", node.getDetails().get("zip"));
		assertTrue(node.isHasDetails());
		assertFalse(child.isHasDetails());
		assertEquals(Arrays.asList("Zoom to"), node.getActionNames());
		// The action label maps to the method name "zoom". processAction runs it once and returns
		// its value.
		assertEquals("zoomed", node.processAction("Zoom to"));
		assertEquals(1, hit.zoomed);

		// Removing the parent also runs the remove method on each child's own result.
		node.onRemove();
		assertEquals(1, hit.removed);
		assertEquals(1, ((Hit) child.getResult()).removed);
	}

	@Test
	public void resultsBuildCandidateNodesFromDefinitionAndRemoveThem()
	{
		ResultDefinition definition = new ResultDefinition();
		definition.setHeader("Geocode");
		definition.setDetailsMethodName("getDetails");
		Map<String, Object> details = Collections.<String, Object>singletonMap("Score", 100);
		// A candidate with no address or location, only the details map that getDetails returns.
		AddressCandidate candidate = new AddressCandidate(null, null, details);
		WebResults results = new WebResults();

		// Adds one header node named by the definition, with a child per candidate.
		results.addAddressCandidates(Arrays.asList(candidate), definition);
		ResultNode header = results.getResultNodes().get(0);
		assertEquals("Geocode", header.getDisplayName());
		List<ResultNode> children = header.getChildren();
		assertSame(candidate, children.get(0).getResult());
		assertEquals(details, children.get(0).getDetails());

		// Removing a child detaches it from its header. Removing the header empties the top-level
		// list.
		results.removeResultNode(children.get(0));
		assertTrue(header.getChildren().isEmpty());
		results.removeResultNode(header);
		assertTrue(results.getResultNodes().isEmpty());
	}
}
