package com.esri.adf.web.faces.component;

import com.esri.adf.web.data.WebContext;
import com.esri.adf.web.data.WebMap;
import com.esri.adf.web.data.WebOverview;
import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.geometry.WebPoint;
import com.esri.adf.web.faces.event.ADFEvent;

import javax.faces.context.FacesContext;
import javax.faces.event.FacesEvent;
import javax.faces.event.PhaseId;

/**
 * The overview control. A box drawn on the overview zooms the map to it, a
 * moved box or a click recentres the map on the box's centre.
 */
public class OverviewControl extends ADFControl {

	public OverviewControl() {
		setRendererType("com.esri.adf.web.faces.renderkit.xml.OverviewRenderer");
	}

	public WebOverview getWebOverview() {
		return getWebContext().getWebOverview();
	}

	public int getWidth() {
		return getInt("width", 150);
	}

	public void setWidth(int width) {
		set("width", width);
	}

	public int getHeight() {
		return getInt("height", 150);
	}

	public void setHeight(int height) {
		set("height", height);
	}

	public String getLineColor() {
		return (String) get("lineColor", "");
	}

	public void setLineColor(String lineColor) {
		set("lineColor", lineColor);
	}

	public int getLineWidth() {
		return getInt("lineWidth", 2);
	}

	public void setLineWidth(int lineWidth) {
		set("lineWidth", lineWidth);
	}

	/**
	 * Queues the overview event.
	 *
	 * @param mode 0 zoom to the box, 1 recentre on it
	 * @param minX the box in overview pixels
	 */
	public void queueOverviewEvent(FacesContext context, int mode, int minX, int minY, int maxX, int maxY) {
		OverviewEvent event = new OverviewEvent(this, context, getWebContext());
		event.mode = mode;
		event.box = new WebExtent(minX, minY, maxX, maxY);
		event.setPhaseId(PhaseId.INVOKE_APPLICATION);
		queueEvent(event);
	}

	@Override
	public void broadcast(FacesEvent event) {
		super.broadcast(event);
		if (!(event instanceof OverviewEvent)) {
			return;
		}
		OverviewEvent e = (OverviewEvent) event;
		WebContext context = e.getWebContext();
		WebOverview overview = context.getWebOverview();
		WebMap map = context.getWebMap();
		// the overview image shows the map's full extent
		WebExtent box = e.box.toMapGeometry(map.getFullExtent(), overview.getWidth(), overview.getHeight());
		if (e.mode == 0) {
			map.setCurrentExtent(box);
		} else {
			WebExtent extent = new WebExtent(map.getCurrentExtent());
			extent.centerAt(new WebPoint((box.getMinX() + box.getMaxX()) / 2, (box.getMinY() + box.getMaxY()) / 2));
			map.setCurrentExtent(extent);
		}
		context.refresh();
	}

	/**
	 * The box drawn on the overview and what to do with it.
	 */
	static class OverviewEvent extends ADFEvent {
		private static final long serialVersionUID = 1L;

		int mode;

		WebExtent box;

		OverviewEvent(OverviewControl control, FacesContext facesContext, WebContext context) {
			super(control, facesContext, context);
		}
	}
}
