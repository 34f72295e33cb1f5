package com.esri.adf.web.faces.component;

import org.w3c.dom.Element;

/**
 * A child of a toolbar that describes itself in the toolbar's XML.
 */
public interface ToolbarItem {

	/**
	 * @return the item's XML element, or null
	 */
	Element generateXML();
}
