package com.esri.adf.web.faces.event;

import com.esri.adf.web.data.WebContext;
import com.esri.adf.web.data.geometry.WebGeometry;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * Event of a map tool: the tool and the shape the user drew with it.
 */
public class MapEvent extends ADFEvent {
    private static final long serialVersionUID = 1L;

    private ToolItem toolItem;

    private ClientActionArgs clientActionArgs;

    /**
     * @param component        the map control
     * @param facesContext     the FacesContext of the request
     * @param context          the WebContext
     * @param toolItem         the active tool
     * @param clientAction     the client action of the tool
     * @param clientActionArgs the request parameters of the client action
     */
    public MapEvent(UIComponent component, FacesContext facesContext, WebContext context,
            ToolItem toolItem, String clientAction, ClientActionArgs clientActionArgs) {
        super(component, facesContext, context);
        this.toolItem = toolItem;
        this.clientActionArgs = clientActionArgs;
    }

    public ToolItem getToolItem() {
        return toolItem;
    }

    /**
     * @return the drawn shape in screen coordinates, or null without client action arguments
     */
    public WebGeometry getWebGeometry() {
        return clientActionArgs == null ? null : clientActionArgs.getWebGeometry();
    }
}
