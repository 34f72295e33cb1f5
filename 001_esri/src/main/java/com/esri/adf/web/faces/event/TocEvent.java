package com.esri.adf.web.faces.event;

import com.esri.adf.web.data.WebContext;

import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * Event of a TOC node: the node, the operation on it and the posted check boxes.
 */
public class TocEvent extends ADFEvent {
    private static final long serialVersionUID = 1L;

    private String nodeKey;

    private int operation;

    private String contextMenuKey;

    private Map checkedNodes;

    /**
     * @param component      the TOC control
     * @param facesContext   the FacesContext of the request
     * @param context        the WebContext
     * @param nodeKey        key of the node, may be null
     * @param operation      -1 none, 0 expand/collapse, 1 click, 2 context menu
     * @param contextMenuKey the chosen context menu item
     * @param checkedNodes   node key to Boolean of the posted check boxes
     */
    public TocEvent(UIComponent component, FacesContext facesContext, WebContext context,
            String nodeKey, int operation, String contextMenuKey, Map checkedNodes) {
        super(component, facesContext, context);
        this.nodeKey = nodeKey;
        this.operation = operation;
        this.contextMenuKey = contextMenuKey;
        this.checkedNodes = checkedNodes;
    }

    public String getNodeKey() {
        return nodeKey;
    }

    public int getOperation() {
        return operation;
    }

    public String getContextMenuKey() {
        return contextMenuKey;
    }

    public Map getCheckedNodes() {
        return checkedNodes;
    }
}
