package com.esri.adf.web.faces.renderkit.xml.ajax;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import org.w3c.dom.Element;

/**
 * Renders a control's part of an AJAX response.
 */
public interface AJAXRenderer {

    /**
     * @return the class of the controls this renderer renders
     */
    Class getControlClass();

    /**
     * @return the control's state before the request is processed
     */
    Object getOriginalState(UIComponent component);

    /**
     * Appends the control's response XML to parentElem when its state changed.
     */
    void renderAjaxResponse(FacesContext context, UIComponent component, Object originalState,
            boolean partialRender, Element parentElem);
}
