package com.esri.adf.web.faces.event;

import com.esri.adf.web.data.WebContext;

import java.util.Collections;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

/**
 * The ADFEvent is an ActionEvent that carries the WebContext and the request
 * parameters of the request in which it was created.
 */
public class ADFEvent extends ActionEvent {
    private static final long serialVersionUID = 1L;

    /**
     * WebContext object associated with the ADF event
     */
    protected WebContext context;

    /**
     * The request parameters value map that are passed along with the request
     *
     */
    protected Map<String, String> parameters;

    /**
     * Static flag shared by all events; not read by this class.
     */
    public static boolean enabled = false;

    /**
     * Constructor
     *
     * @param component   the UIComponent object that is the source of the event
     * @param facesContext the FacesContext associated with the event
     * @param context     the WebContext value object
     */
    public ADFEvent(UIComponent component, FacesContext facesContext, WebContext context) {
        super(component);
        this.context = context;
        parameters = facesContext.getExternalContext().getRequestParameterMap();
        if (parameters == null) {
            parameters = Collections.emptyMap();
        }
    }

    /**
     * Returns the request parameter value associated with a key
     *
     * @param key the key in the request map
     * @return the request parameter value
     */
    public String getParameter(String key) {
        return parameters.get(key);
    }

    /**
     * Returns the value object WebContext associated with this event.
     *
     * @return the WebContext object
     */
    public WebContext getWebContext() {
        return context;
    }

}
