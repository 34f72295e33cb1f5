package com.esri.adf.web.faces.component;

import com.esri.adf.web.data.WebContext;

/**
 * The control that gives its child controls their WebContext, bound from the
 * page by its value expression "value". It renders only its children.
 */
public class ContextControl extends ADFControl {

	// marks a WebContext as initialized, in its own attributes
	private static final String INIT_KEY = ContextControl.class.getName() + ".init";

	public ContextControl() {
		setRendererType(null);
	}

	/**
	 * @return the WebContext of the value expression "value", initialized the first time a control gets it
	 */
	@Override
	public WebContext getWebContext() {
		WebContext context = (WebContext) get("value", null);
		if (context != null && context.getAttributes().get(INIT_KEY) == null) {
			context.init();
			context.getAttributes().put(INIT_KEY, Boolean.TRUE);
		}
		return context;
	}
}
