package com.esri.adf.web.faces;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.esri.adf.web.data.MapFunctionality;
import com.esri.adf.web.data.WebContext;
import com.esri.adf.web.data.WebMap;
import com.esri.adf.web.data.WebOverview;
import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.graphics.GraphicsResource;
import com.esri.adf.web.faces.component.ContextControl;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.component.UIForm;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

/**
 * A request of a page: a FacesContext (current instance) with the given request
 * parameters, and a view root holding a form with a context control whose WebContext has a
 * resource with a map functionality (full extent -1000..1000, initial 0..100), a
 * 100x100 map and a 100x100 overview.
 */
public class FacesFixture {

	public final Map<String, String> params = new HashMap<String, String>();
	public final FacesContext facesContext = mock(FacesContext.class);
	public final UIViewRoot root = new UIViewRoot();
	public final UIForm form = new UIForm();
	public final ContextControl contextControl = new ContextControl();
	public final WebContext webContext = new WebContext();
	public final WebMap map = new WebMap();

	public FacesFixture() throws Exception {
		ExternalContext external = mock(ExternalContext.class);
		when(facesContext.getExternalContext()).thenReturn(external);
		when(facesContext.getViewRoot()).thenReturn(root);
		when(external.getRequestParameterMap()).thenReturn(params);
		when(external.getRequestMap()).thenReturn(new HashMap<String, Object>());
		Method set = FacesContext.class.getDeclaredMethod("setCurrentInstance", FacesContext.class);
		set.setAccessible(true);
		set.invoke(null, facesContext);

		MapFunctionality mapFunctionality = mock(MapFunctionality.class);
		when(mapFunctionality.getFullExtent()).thenReturn(new WebExtent(-1000, -1000, 1000, 1000));
		when(mapFunctionality.getInitialExtent()).thenReturn(new WebExtent(0, 0, 100, 100));
		GraphicsResource resource = new GraphicsResource();
		resource.getFunctionalities().put(MapFunctionality.FUNCTIONALITY_NAME, mapFunctionality);
		webContext.getResources().put("resource", resource);
		map.setWidth(100);
		map.setHeight(100);
		webContext.getAttributes().put("map", map);
		WebOverview overview = new WebOverview();
		overview.setWidth(100);
		overview.setHeight(100);
		webContext.getAttributes().put("overview", overview);

		bind(contextControl, "value", webContext);
		form.getChildren().add(contextControl);
		root.getChildren().add(form);
	}

	/**
	 * Adds the control to the context control, with the given id.
	 */
	public <T extends UIComponent> T add(T control, String id) {
		control.setId(id);
		contextControl.getChildren().add(control);
		return control;
	}

	/**
	 * Binds the property of the component to a value, as a value expression of the page does.
	 */
	public static void bind(UIComponent component, String property, Object value) {
		ValueExpression ve = mock(ValueExpression.class);
		when(ve.getValue(any())).thenReturn(value);
		component.setValueExpression(property, ve);
	}
}
