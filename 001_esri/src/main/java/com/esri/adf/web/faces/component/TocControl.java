/*
 * Serves a table of contents tree: renderer settings go through the inherited get and set,
 * queueTocEvent defers a TocEvent to the invoke application phase, and broadcast handles it there.
 * broadcast first applies the posted check boxes, then acts on the event's node, and last
 * refreshes the WebContext.
 */
package com.esri.adf.web.faces.component;

import com.esri.adf.web.data.TocModel;
import com.esri.adf.web.data.TocNode;
import com.esri.adf.web.data.TocNodeContent;
import com.esri.adf.web.faces.event.TocEvent;

import java.util.Iterator;
import java.util.Map;

import javax.faces.FacesException;
import javax.faces.context.FacesContext;
import javax.faces.event.FacesEvent;
import javax.faces.event.PhaseId;

/**
 * The TOC control. On a TOC event it applies the posted check boxes, expands or
 * collapses the node, or hands the event to the node's content.
 */
public class TocControl extends ADFControl {

	public TocControl() {
		setRendererType("com.esri.adf.web.faces.renderkit.xml.TocRenderer");
	}

	/**
	 * @return the TOC model of the value expression "value", else the WebContext's TOC
	 */
	public TocModel getTocModel() {
		// A bound model wins; the WebContext's TOC is used only when "value" is neither set nor
		// evaluates to non-null, and the lookup repeats on every call rather than being cached.
		TocModel model = (TocModel) get("value", null);
		return model != null ? model : getWebContext().getWebToc();
	}

	public boolean isAutoPostBack() {
		return getBoolean("autoPostBack");
	}

	public void setAutoPostBack(boolean autoPostBack) {
		set("autoPostBack", autoPostBack);
	}

	public String getTextStyle() {
		return (String) get("textStyle", null);
	}

	public void setTextStyle(String textStyle) {
		set("textStyle", textStyle);
	}

	public String getTextStyleClass() {
		return (String) get("textStyleClass", null);
	}

	public void setTextStyleClass(String textStyleClass) {
		set("textStyleClass", textStyleClass);
	}

	public int getIndentWidth() {
		// Defaults to 10 when neither set nor bound; getInt casts to Number, so a bound expression
		// must yield a number.
		return getInt("indentWidth", 10);
	}

	public void setIndentWidth(int indentWidth) {
		set("indentWidth", indentWidth);
	}

	public String getExpandedImage() {
		return (String) get("expandedImage", null);
	}

	public void setExpandedImage(String expandedImage) {
		set("expandedImage", expandedImage);
	}

	public String getCollapsedImage() {
		return (String) get("collapsedImage", null);
	}

	public void setCollapsedImage(String collapsedImage) {
		set("collapsedImage", collapsedImage);
	}

	public String getResourceImage() {
		return (String) get("resourceImage", null);
	}

	public void setResourceImage(String resourceImage) {
		set("resourceImage", resourceImage);
	}

	public boolean isShowExpanded() {
		return getBoolean("showExpanded");
	}

	public void setShowExpanded(boolean showExpanded) {
		set("showExpanded", showExpanded);
	}

	/**
	 * Queues a TOC event.
	 *
	 * @param operation -1 none, 0 expand/collapse, 1 click, 2 context menu
	 * @param checked   node key to Boolean of the posted check boxes
	 */
	public void queueTocEvent(FacesContext context, String nodeKey, int operation, String contextMenuKey,
			Map checked) {
		TocEvent event = new TocEvent(this, context, getWebContext(), nodeKey, operation, contextMenuKey, checked);
		// Deferring to INVOKE_APPLICATION makes the TOC changes run in broadcast below, after the
		// request's values are applied.
		event.setPhaseId(PhaseId.INVOKE_APPLICATION);
		queueEvent(event);
	}

	@Override
	public void broadcast(FacesEvent event) {
		super.broadcast(event);
		if (!(event instanceof TocEvent)) {
			return;
		}
		TocEvent e = (TocEvent) event;
		TocModel model = getTocModel();
		try {
			// Check box states go first, so a click or menu on a node sees the checked state
			// posted in the same request; keys with no node in the model are skipped, and a value
			// that is not a Boolean fails the cast and ends in the FacesException below.
			for (Iterator it = e.getCheckedNodes().entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				TocNode node = model.findNode((String) entry.getKey());
				if (node != null) {
					node.getContent().setChecked(((Boolean) entry.getValue()).booleanValue());
				}
			}
			// A null node key, or one the model cannot find, leaves only the check box changes; an
			// operation other than 0, 1 or 2 also does nothing further.
			TocNode node = e.getNodeKey() == null ? null : model.findNode(e.getNodeKey());
			if (node != null) {
				TocNodeContent content = node.getContent();
				if (e.getOperation() == 0) {
					// Operation 0 toggles, so an expanded node collapses and a collapsed one
					// expands.
					node.setExpanded(!node.isExpanded());
				} else if (e.getOperation() == 1) {
					content.handleNodeEvent(e);
				} else if (e.getOperation() == 2) {
					content.handleContextMenuEvent(e.getContextMenuKey(), e);
				}
			}
		} catch (Exception ex) {
			// Any failure, in a lookup or in the content's handlers, stops the remaining steps and
			// skips the refresh below.
			throw new FacesException(ex);
		}
		// Refresh runs only after every step succeeded and only when the event carries a
		// WebContext.
		if (e.getWebContext() != null) {
			e.getWebContext().refresh();
		}
	}
}
