/*
 * Checks that each renderer type reports a non-null type and that the info classes can be built
 * with and without arguments.
 */
package com.esri.adf.web.data.renderer;

import static org.junit.Assert.assertNotNull;

import com.esri.adf.web.data.symbol.WebSimpleMarkerSymbol;

import org.junit.Test;

public class WebRendererTest {

	@Test
	public void renderersAndInfosBuild() {
		WebSimpleMarkerSymbol symbol = new WebSimpleMarkerSymbol();
		WebRenderer[] renderers = { new WebSimpleRenderer(), new WebClassBreaksRenderer(),
				new WebUniqueValueRenderer() };
		for (WebRenderer renderer : renderers) {
			// Each of the three renderer classes must report its type even when nothing else has
			// been configured.
			assertNotNull(renderer.getType());
		}
		new WebClassBreakInfo("l", "d", 1.0, symbol);
		new WebUniqueValueInfo("l", "d", "v", symbol);
		new WebClassBreakInfo();
		new WebUniqueValueInfo();
	}
}
