package com.esri.adf.web.faces.component;

import com.esri.adf.web.data.WebMap;
import com.esri.adf.web.data.WebScaleBar;
import com.esri.adf.web.faces.event.ClientActionArgs;
import com.esri.adf.web.faces.event.MapEvent;
import com.esri.adf.web.faces.event.MapToolAction;
import com.esri.adf.web.faces.event.ToolItem;
import com.esri.adf.web.faces.event.ToolItemCollection;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.context.FacesContext;
import javax.faces.event.FacesEvent;
import javax.faces.event.PhaseId;

/**
 * The map control. It keeps the tools of the map in its state and runs the
 * active tool's action on the map event its renderer queues.
 */
public class MapControl extends ADFControl {

	private static Logger logger = Logger.getLogger(MapControl.class.getName());

	private ToolItemCollection toolItemCollection;

	public MapControl() {
		setRendererType("com.esri.adf.web.faces.renderkit.xml.MapRenderer");
	}

	public WebMap getWebMap() {
		return getWebContext().getWebMap();
	}

	/**
	 * @return the scale bar of the value expression "scaleBar", or null
	 */
	public WebScaleBar getWebScaleBar() {
		return (WebScaleBar) get("scaleBar", null);
	}

	public int getWidth() {
		return getInt("width", 400);
	}

	public void setWidth(int width) {
		set("width", width);
	}

	public int getHeight() {
		return getInt("height", 400);
	}

	public void setHeight(int height) {
		set("height", height);
	}

	/**
	 * @return the tools of this map, bound as the request's tool collection of this map id
	 */
	public ToolItemCollection getToolItemCollection() {
		if (toolItemCollection == null) {
			toolItemCollection = new ToolItemCollection();
			ToolItemCollection.setMapToolItemCollection(getId(), toolItemCollection);
		}
		return toolItemCollection;
	}

	public void setActiveTool(String toolKey) {
		getToolItemCollection().setActiveTool(toolKey);
	}

	/**
	 * Queues a map event for the active tool with the shape posted for its client action.
	 */
	public void queueMapEvent(FacesContext context) {
		ToolItem item = getToolItemCollection().getActiveTool();
		if (item == null) {
			return;
		}
		ClientActionArgs args = ClientActionArgs.getClientActionArgs(item.getClientAction(),
				context.getExternalContext().getRequestParameterMap(), getId());
		MapEvent event = new MapEvent(this, context, getWebContext(), item, item.getClientAction(), args);
		event.setPhaseId(PhaseId.INVOKE_APPLICATION);
		queueEvent(event);
	}

	@Override
	public void broadcast(FacesEvent event) {
		super.broadcast(event);
		if (event instanceof MapEvent) {
			MapEvent e = (MapEvent) event;
			try {
				((MapToolAction) e.getToolItem().getToolAction()).execute(e);
			} catch (Exception ex) {
				logger.log(Level.WARNING, e.getToolItem().toString(), ex);
			}
		}
	}

	@Override
	public Object saveState(FacesContext context) {
		return new Object[] { super.saveState(context), toolItemCollection };
	}

	@Override
	public void restoreState(FacesContext context, Object state) {
		Object[] o = (Object[]) state;
		super.restoreState(context, o[0]);
		toolItemCollection = (ToolItemCollection) o[1];
		if (toolItemCollection != null) {
			ToolItemCollection.setMapToolItemCollection(getId(), toolItemCollection);
		}
	}
}
