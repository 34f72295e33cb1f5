/*
 * Holds the toolbar's look as string properties, each null unless set or bound. Before rendering,
 * it walks its direct children so each ToolControl and ButtonControl adds itself to its map's tool
 * collection. That registration precedes super.encodeBegin, which hands over to the toolbar
 * renderer, so the map's tools exist when the toolbar is drawn.
 */
package com.esri.adf.web.faces.component;

import java.io.IOException;
import java.util.Iterator;

import javax.faces.context.FacesContext;

/**
 * The toolbar control: its look, and its tool and button children, which it
 * adds to the tools of its map before it renders them.
 */
public class ToolbarControl extends ADFControl {

	public ToolbarControl() {
		setRendererType("com.esri.adf.web.faces.renderkit.xml.ToolbarRenderer");
	}

	public String getOrientation() {
		return (String) get("orientation", null);
	}

	public void setOrientation(String orientation) {
		set("orientation", orientation);
	}

	public String getDefaultStyle() {
		return (String) get("defaultStyle", null);
	}

	public void setDefaultStyle(String defaultStyle) {
		set("defaultStyle", defaultStyle);
	}

	public String getHoverStyle() {
		return (String) get("hoverStyle", null);
	}

	public void setHoverStyle(String hoverStyle) {
		set("hoverStyle", hoverStyle);
	}

	public String getDisabledStyle() {
		return (String) get("disabledStyle", null);
	}

	public void setDisabledStyle(String disabledStyle) {
		set("disabledStyle", disabledStyle);
	}

	public String getSelectedStyle() {
		return (String) get("selectedStyle", null);
	}

	public void setSelectedStyle(String selectedStyle) {
		set("selectedStyle", selectedStyle);
	}

	public String getTextPosition() {
		return (String) get("textPosition", null);
	}

	public void setTextPosition(String textPosition) {
		set("textPosition", textPosition);
	}

	public String getToolbarStyle() {
		return (String) get("toolbarStyle", null);
	}

	public void setToolbarStyle(String toolbarStyle) {
		set("toolbarStyle", toolbarStyle);
	}

	@Override
	public void encodeBegin(FacesContext context) throws IOException {
		// Only direct children are visited and other child types are ignored; a ToolControl itself
		// skips registration when its id is already in the collection, so repeated renders add it
		// once.
		for (Iterator it = getChildren().iterator(); it.hasNext();) {
			Object child = it.next();
			if (child instanceof ToolControl) {
				((ToolControl) child).registerMapToolItem(context);
			} else if (child instanceof ButtonControl) {
				((ButtonControl) child).registerMapToolItem(context);
			}
		}
		super.encodeBegin(context);
	}
}
