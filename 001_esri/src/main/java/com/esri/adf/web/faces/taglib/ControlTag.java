/*
 * Gathers a tag's attributes in a map while the JSP setters run, then copies them onto the new
 * component in setProperties and empties the map in release. Each nested subclass only picks the
 * component type.
 */
package com.esri.adf.web.faces.taglib;

import com.esri.adf.web.faces.component.ButtonControl;
import com.esri.adf.web.faces.component.ContextControl;
import com.esri.adf.web.faces.component.MapControl;
import com.esri.adf.web.faces.component.OverviewControl;
import com.esri.adf.web.faces.component.TaskControl;
import com.esri.adf.web.faces.component.TocControl;
import com.esri.adf.web.faces.component.ToolControl;
import com.esri.adf.web.faces.component.ToolbarControl;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.FacesException;
import javax.faces.component.UIComponent;
import javax.faces.webapp.UIComponentELTag;
import javax.servlet.jsp.tagext.DynamicAttributes;

import org.apache.commons.beanutils.BeanUtils;

/**
 * JSP tag of a control: the tag's attributes are the control's properties.
 * A literal or ${} value is set on the property; the deferred "value" of the
 * tag becomes the control's value expression, and a button's deferred
 * "serverAction" its method binding text. Each nested class is the tag of one
 * control, named by the control's class.
 */
public abstract class ControlTag extends UIComponentELTag implements DynamicAttributes {

	/**
	 * Insertion order is kept, so properties reach the component in the order their setters were
	 * called; a repeated name overwrites the earlier value.
	 */
	private Map<String, Object> attributes = new LinkedHashMap<String, Object>();

	public void setDynamicAttribute(String uri, String name, Object value) {
		attributes.put(name, value);
	}

	public void setValue(ValueExpression value) {
		// Stored as a ValueExpression so setProperties binds it instead of setting a literal.
		attributes.put("value", value);
	}

	public void setServerAction(MethodExpression serverAction) {
		// Only the expression text is kept, so it reaches the component as a plain string
		// property.
		attributes.put("serverAction", serverAction.getExpressionString());
	}

	@Override
	protected void setProperties(UIComponent component) {
		// The superclass sets its own standard properties first.
		super.setProperties(component);
		try {
			for (Map.Entry<String, Object> a : attributes.entrySet()) {
				if (a.getValue() instanceof ValueExpression) {
					component.setValueExpression(a.getKey(), (ValueExpression) a.getValue());
				} else {
					// BeanUtils converts the value to the property's type by reflection.
					BeanUtils.setProperty(component, a.getKey(), a.getValue());
				}
			}
		} catch (Exception e) {
			// Any failure in binding or conversion stops the whole copy and surfaces as a
			// FacesException.
			throw new FacesException(e);
		}
	}

	@Override
	public void release() {
		super.release();
		// Emptied so a reused tag instance does not carry attributes into its next use.
		attributes.clear();
	}

	/**
	 * @return the class whose name is the component type
	 */
	protected abstract Class getControlClass();

	@Override
	public String getComponentType() {
		// For example, MapTag yields "com.esri.adf.web.faces.component.MapControl".
		return getControlClass().getName();
	}

	@Override
	public String getRendererType() {
		// A null renderer type means no separate renderer is looked up for the component.
		return null;
	}

	public static class ContextTag extends ControlTag {
		protected Class getControlClass() {
			return ContextControl.class;
		}
	}

	public static class MapTag extends ControlTag {
		protected Class getControlClass() {
			return MapControl.class;
		}
	}

	public static class OverviewTag extends ControlTag {
		protected Class getControlClass() {
			return OverviewControl.class;
		}
	}

	public static class TocTag extends ControlTag {
		protected Class getControlClass() {
			return TocControl.class;
		}
	}

	public static class ToolbarTag extends ControlTag {
		protected Class getControlClass() {
			return ToolbarControl.class;
		}
	}

	public static class ToolTag extends ControlTag {
		protected Class getControlClass() {
			return ToolControl.class;
		}
	}

	public static class TaskTag extends ControlTag {
		protected Class getControlClass() {
			return TaskControl.class;
		}

		public void setTaskInfo(ValueExpression taskInfo) {
			// Goes through the same map, so it is bound as a value expression in setProperties.
			setDynamicAttribute(null, "taskInfo", taskInfo);
		}
	}

	public static class ButtonTag extends ControlTag {
		protected Class getControlClass() {
			return ButtonControl.class;
		}
	}
}
