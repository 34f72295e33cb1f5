package com.esri.adf.web.faces.component;

import com.esri.adf.web.data.WebContext;
import com.esri.adf.web.util.WebUtil;

import java.net.URL;
import java.util.HashMap;

import javax.el.ValueExpression;
import javax.faces.FacesException;
import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;

/**
 * Base of the controls: keeps the properties set from the page in its state,
 * falls back to their value expressions, and finds the control's WebContext.
 * Family and component type are the class name.
 */
public abstract class ADFControl extends UIComponentBase {

	private HashMap<String, Object> properties = new HashMap<String, Object>();

	@Override
	public String getFamily() {
		return getClass().getName();
	}

	/**
	 * @return the set value, else the value of the value expression of that name, else dflt
	 */
	protected Object get(String name, Object dflt) {
		if (properties.containsKey(name)) {
			return properties.get(name);
		}
		ValueExpression ve = getValueExpression(name);
		if (ve != null) {
			return ve.getValue(getFacesContext().getELContext());
		}
		return dflt;
	}

	protected void set(String name, Object value) {
		properties.put(name, value);
	}

	protected int getInt(String name, int dflt) {
		return ((Number) get(name, dflt)).intValue();
	}

	protected boolean getBoolean(String name) {
		return Boolean.TRUE.equals(get(name, Boolean.FALSE));
	}

	/**
	 * @return the WebContext of the nearest context control
	 */
	public WebContext getWebContext() {
		return WebUtil.getWebContext(this);
	}

	public String getMapId() {
		return (String) get("mapId", null);
	}

	public void setMapId(String mapId) {
		set("mapId", mapId);
	}

	public String getStyle() {
		return (String) get("style", null);
	}

	public void setStyle(String style) {
		set("style", style);
	}

	public String getStyleClass() {
		return (String) get("styleClass", null);
	}

	public void setStyleClass(String styleClass) {
		set("styleClass", styleClass);
	}

	public boolean isClientPostBack() {
		return getBoolean("clientPostBack");
	}

	public void setClientPostBack(boolean clientPostBack) {
		set("clientPostBack", Boolean.valueOf(clientPostBack));
	}

	public void setXslFile(String xslFile) {
		set("xslFile", xslFile);
	}

	/**
	 * @return the stylesheet named by xslFile, a web application path or a class path resource; null if none
	 */
	public URL getXslUrl() {
		String xsl = (String) get("xslFile", null);
		if (xsl == null) {
			return null;
		}
		try {
			URL url = getFacesContext().getExternalContext().getResource(xsl);
			return url != null ? url : Thread.currentThread().getContextClassLoader().getResource(xsl);
		} catch (Exception e) {
			throw new FacesException(xsl, e);
		}
	}

	@Override
	public Object saveState(FacesContext context) {
		return new Object[] { super.saveState(context), properties };
	}

	@Override
	@SuppressWarnings("unchecked")
	public void restoreState(FacesContext context, Object state) {
		Object[] o = (Object[]) state;
		super.restoreState(context, o[0]);
		properties = (HashMap<String, Object>) o[1];
	}
}
