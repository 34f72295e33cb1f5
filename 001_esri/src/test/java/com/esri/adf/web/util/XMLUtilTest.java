/*
 * Builds a small map document with XMLUtil and checks transform in two cases: through a stylesheet
 * resource, and with no stylesheet, where the document itself is written out.
 */
package com.esri.adf.web.util;

import static org.junit.Assert.*;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLUtilTest
{
	/**
	 * Each call builds a fresh document: a map root with one name child holding Roads.
	 */
	static Document mapDocument()
	{
		Document doc = XMLUtil.newDocument();
		Element root = XMLUtil.createElement(doc, "map", null, null);
		XMLUtil.createElement("name", "Roads", root);
		return doc;
	}

	@Test
	public void transformsWithStylesheetAndClasspathInclude()
	{
		String html = XMLUtil.transform(mapDocument(), getClass().getResource("page.xsl"));
		assertEquals("<div><b>Roads</b></div>", html);
		// A second transform with the same stylesheet must give the same output.
		assertEquals(html, XMLUtil.transform(mapDocument(), getClass().getResource("page.xsl")));
	}

	@Test
	public void transformWithoutStylesheetWritesTheDocument()
	{
		assertEquals("<map><name>Roads</name></map>", XMLUtil.transform(mapDocument(), null));
	}
}
