/*
 * Checks that TocModel.findNode searches every root and every depth below it by node id, and that
 * SimpleTocNodeContent starts with no flags set. The test tree has two roots, "a" and "b", with a
 * two-level chain under "b". Lookups run through the model's roots only.
 */
package com.esri.adf.web.data;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;

public class TocModelTest
{
	@Test
	public void findNodeSearchesAllRootsAndLevels()
	{
		final TocNode first = new TocNode("a", new SimpleTocNodeContent("A"));
		final TocNode second = new TocNode("b", new SimpleTocNodeContent("B", "b.png"));
		// addChild returns the added child, so the chain attaches b1 under b and b11 under b1.
		TocNode leaf = second.addChild(new TocNode("b1", new SimpleTocNodeContent()))
			.addChild(new TocNode("b11", new SimpleTocNodeContent("B11")));
		// The anonymous model supplies only the roots and a type name, so findNode is the
		// inherited search over the tree built above.
		TocModel model = new TocModel() {
			public Collection<TocNode> getRootNodes() { return Arrays.asList(first, second); }
			public String getTocModelType() { return "test"; }
		};

		assertSame(leaf, model.findNode("b11"));
		// The level counts edges from the root: b is 0, b1 is 1 and b11 is 2.
		assertEquals(2, leaf.getLevel());
		assertSame(second, model.findNode("b"));
		// An id found under no root yields null rather than an exception.
		assertNull(model.findNode("c"));
	}

	@Test
	public void simpleContentReportsItsFlags()
	{
		SimpleTocNodeContent content = new SimpleTocNodeContent("Roads", "roads.png");
		assertEquals("Roads", content.getText());
		assertEquals("roads.png", content.getImageUrl());
		assertFalse(content.isCheckable() || content.isChecked() || content.isDisabled()
			|| content.isSelected() || content.isUrl());
		assertNull(content.getContextMenuItems());
	}
}
