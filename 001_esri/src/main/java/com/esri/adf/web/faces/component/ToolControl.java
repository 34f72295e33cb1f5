package com.esri.adf.web.faces.component;

import com.esri.adf.web.faces.event.ToolItem;
import com.esri.adf.web.faces.event.ToolItemCollection;
import com.esri.adf.web.util.XMLUtil;

import java.util.HashMap;

import javax.faces.context.FacesContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A map tool of a toolbar: the client action that draws its shape and the
 * MapToolAction class (serverAction) that runs on the shape. It renders nothing
 * itself; the toolbar renders it from {@link #generateXML()}.
 */
public class ToolControl extends ADFControl implements ToolbarItem {

	public ToolControl() {
		setRendererType(null);
	}

	public String getClientAction() {
		return (String) get("clientAction", null);
	}

	public void setClientAction(String clientAction) {
		set("clientAction", clientAction);
	}

	public String getServerAction() {
		return (String) get("serverAction", null);
	}

	public void setServerAction(String serverAction) {
		set("serverAction", serverAction);
	}

	public String getDefaultImage() {
		return (String) get("defaultImage", null);
	}

	public void setDefaultImage(String defaultImage) {
		set("defaultImage", defaultImage);
	}

	public String getToolTip() {
		return (String) get("toolTip", null);
	}

	public void setToolTip(String toolTip) {
		set("toolTip", toolTip);
	}

	/**
	 * Adds this tool to the tools of its map (mapId, else the toolbar's), once.
	 */
	public void registerMapToolItem(FacesContext fc) {
		String mapId = getMapId() != null ? getMapId() : ((ADFControl) getParent()).getMapId();
		MapControl map = (MapControl) findComponent(mapId);
		if (map == null) {
			return;
		}
		ToolItemCollection tools = map.getToolItemCollection();
		if (tools.getToolItem(getId()) == null) {
			tools.add(new ToolItem(getId(), getServerAction(), null, getClientAction(), true, null,
					new HashMap()));
		}
	}

	public Element generateXML() {
		Document doc = XMLUtil.newDocument();
		Element tool = XMLUtil.createElement(doc, "tool", null, null);
		XMLUtil.createElement(doc, "id", getId(), tool);
		XMLUtil.createElement(doc, "clientAction", getClientAction(), tool);
		XMLUtil.createElement(doc, "defaultImage", getDefaultImage(), tool);
		XMLUtil.createElement(doc, "toolTip", getToolTip(), tool);
		return tool;
	}
}
