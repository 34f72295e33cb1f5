/*
 * A JSF command component for a map toolbar button. It holds image, style, action and map-id
 * properties and saves and restores them across requests. With only a server action,
 * execute(FacesContext) calls it as a no-argument method binding. With both a client and a server
 * action, registerMapToolItem adds a ToolItem to the named map's collection, and execute(MapEvent)
 * later calls the server action with the map event. A static block registers four geometry
 * argument classes with ClientActionArgs.
 */
package com.esri.adf.web.faces.component;

import com.esri.adf.web.faces.event.ClientActionArgs;
import com.esri.adf.web.faces.event.LineArgs;
import com.esri.adf.web.faces.event.MapEvent;
import com.esri.adf.web.faces.event.MapToolAction;
import com.esri.adf.web.faces.event.PointArgs;
import com.esri.adf.web.faces.event.PolygonArgs;
import com.esri.adf.web.faces.event.PolylineArgs;
import com.esri.adf.web.faces.event.ToolItem;
import com.esri.adf.web.faces.event.ToolItemCollection;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.faces.application.Application;
import javax.faces.component.UICommand;
import javax.faces.component.UIComponent;
import javax.faces.component.UIForm;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

public class ButtonControl extends UICommand implements MapToolAction,
		Serializable {
	private String mapId = null;
	private String defaultImage = null;
	private String hoverImage = null;
	private String selectedImage = null;
	private String clientAction = null;
	private String serverAction = null;
	private String styleClass = null;
	private String style = null;
	private boolean disabled = false;
	private String value = null;
	private String type = null;
	private String toolTip = null;
	private String onclick = null;
	public static final String COMPONENT_FAMILY = "";
	public static final String COMPONENT_TYPE = "";
	/**
	 * Attribute keys for the ToolItem map. registerMapToolItem writes under them and
	 * execute(MapEvent) reads them back, so both must use these same constants.
	 */
	private static final String idKey = decode(toChars(""));
	private static final String clientActionKey = decode(toChars(""));
	private static final String serverActionKey = decode(toChars(""));
	/**
	 * Index 0 is passed as a ToolItem constructor argument, and the other entries are matched
	 * against property names in setValueBinding, so reordering entries changes which property a
	 * binding sets.
	 */
	private static final String decodedStrings[] = new String[] {
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")) };
	private static final long serialVersionUID = 1L;
	private static final Logger logger = Logger.getLogger(ButtonControl.class
			.getName());

	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	public String getMapId() {
		return mapId;
	}

	public void setMapId(String mapId) {
		this.mapId = mapId;
	}

	public String getDefaultImage() {
		return defaultImage;
	}

	public void setDefaultImage(String defaultImage) {
		this.defaultImage = defaultImage;
	}

	public String getStyleClass() {
		return styleClass;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public String getHoverImage() {
		return hoverImage;
	}

	public void setHoverImage(String hoverImage) {
		this.hoverImage = hoverImage;
	}

	public String getSelectedImage() {
		return selectedImage;
	}

	public void setSelectedImage(String selectedImage) {
		this.selectedImage = selectedImage;
	}

	public String getClientAction() {
		return clientAction;
	}

	public void setClientAction(String clientAction) {
		this.clientAction = clientAction;
	}

	public String getServerAction() {
		return serverAction;
	}

	public void setServerAction(String serverAction) {
		this.serverAction = serverAction;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getToolTip() {
		return toolTip;
	}

	public void setToolTip(String toolTip) {
		this.toolTip = toolTip;
	}

	public String getOnclick() {
		return onclick;
	}

	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	/**
	 * Reads entries in exactly the order saveState writes them, superclass state first and then
	 * the fields. A new property must be inserted at the same position in both methods.
	 */
	public void restoreState(FacesContext fc, Object object) {
		Object o[] = (Object[]) object;
		int i = 0;
		super.restoreState(fc, o[i++]);
		clientAction = (String) o[i++];
		defaultImage = (String) o[i++];
		hoverImage = (String) o[i++];
		selectedImage = (String) o[i++];
		onclick = (String) o[i++];
		mapId = (String) o[i++];
		serverAction = (String) o[i++];
		disabled = ((Boolean) o[i++]).booleanValue();
		styleClass = (String) o[i++];
		value = (String) o[i++];
		type = (String) o[i++];
		style = (String) o[i++];
		toolTip = (String) o[i++];
	}

	public Object saveState(FacesContext fc) {
		Object[] o = new Object[16];
		int i = 0;
		o[i++] = super.saveState(fc);
		o[i++] = clientAction;
		o[i++] = defaultImage;
		o[i++] = hoverImage;
		o[i++] = selectedImage;
		o[i++] = onclick;
		o[i++] = mapId;
		o[i++] = serverAction;
		o[i++] = Boolean.valueOf(disabled);
		o[i++] = styleClass;
		o[i++] = value;
		o[i++] = type;
		o[i++] = style;
		o[i++] = toolTip;
		return o;
	}

	/**
	 * Acts only for a tool item whose attribute map carries both a server action and a client
	 * action, the pair registerMapToolItem stores. The trimmed server action is called as a method
	 * binding taking one MapEvent.
	 */
	public void execute(MapEvent mapEvent) throws Exception {
		ToolItem toolItem = mapEvent.getToolItem();
		if (toolItem != null) {
			Map attrMap = toolItem.getAttributes();
			if (attrMap != null) {
				FacesContext fc = FacesContext.getCurrentInstance();
				Application application = fc.getApplication();

				String methodName = (String) attrMap.get(serverActionKey);
				if (methodName != null) {
					String clientAction = (String) attrMap.get(clientActionKey);
					if (clientAction != null) {
						application.createMethodBinding(methodName.trim(),
								new Class[] { MapEvent.class }).invoke(fc,
								new Object[] { mapEvent });
					}
				}
			}
		}
	}

	/**
	 * Searches only the forms among the view root's direct children for a component with the map
	 * id, and stops at the first match. If none is found, nothing is registered.
	 */
	public void registerMapToolItem(FacesContext fc) {
		List list = fc.getViewRoot().getChildren();
		Iterator iterator = list.iterator();
		MapControl mapControl = null;
		while (iterator.hasNext()) {
			UIComponent comp = (UIComponent) iterator.next();
			if (comp instanceof UIForm) {
				mapControl = (MapControl) ((UIForm) comp)
						.findComponent(getMapId());
				if (mapControl != null) {
					break;
				}
			}
		}
		if (mapControl == null)
			return;
		ToolItemCollection toolItemCollection = mapControl
				.getToolItemCollection();
		// When the map has no collection of its own, the collection ToolItemCollection keeps under
		// the map's id is used instead.
		if (toolItemCollection == null) {
			toolItemCollection = ToolItemCollection
					.getMapToolItemCollection(mapControl.getId());
		}
		// A tool item already registered under this component's id is left alone, so repeated
		// calls add at most one item.
		if (toolItemCollection.getToolItem(getId()) == null) {
			Map attrMap = new HashMap();
			attrMap.put(idKey, getId());
			String sa = getServerAction();
			String ca = getClientAction();
			// Only buttons with both actions become tool items; a button with only a server action
			// is handled by execute(FacesContext).
			if ((sa != null) && (ca != null)) {
				attrMap.put(serverActionKey, sa);
				attrMap.put(clientActionKey, ca);
				ToolItem item = new ToolItem(getId(), ButtonControl.class
						.getCanonicalName(), null, ca, true, decodedStrings[0],
						attrMap);
				toolItemCollection.add(item);
			}
		}
	}

	/**
	 * Handles the plain button click and acts only when no client action is set, calling the
	 * trimmed server action as a no-argument method binding. Buttons with a client action run
	 * through execute(MapEvent) instead.
	 */
	public void execute(FacesContext context) {
		String clientAction = getClientAction();
		if (clientAction == null) {
			String serverAction = getServerAction();
			if (serverAction != null) {
				context.getApplication().createMethodBinding(
						serverAction.trim(), new Class[0]).invoke(context,
						new Object[0]);
			}
		}
	}

	/**
	 * Evaluates the binding at once and copies its value into the matching field, so the getters
	 * return that value without re-evaluating it. A null binding throws NullPointerException, and
	 * a null value is logged as a warning.
	 */
	public void setValueBinding(String name, ValueBinding valueBinding) {
		super.setValueBinding(name, valueBinding);
		if (valueBinding == null) {
			throw new NullPointerException(getId() + "" + name);
		}
		Object obj = valueBinding.getValue(getFacesContext());
		if (obj == null) {
			logger.warning(getId() + "" + name + ""
					+ valueBinding.getExpressionString());
		}
		if (decodedStrings[10].equals(name)) {
			// A null value leaves the button enabled, while a value that is not a Boolean fails
			// the cast.
			setDisabled(obj == null ? false : ((Boolean) obj).booleanValue());
		}
		if (decodedStrings[9].equals(name)) {
			setStyle((String) obj);
		}
		if (decodedStrings[5].equals(name)) {
			setStyleClass((String) obj);
		}
		if (decodedStrings[11].equals(name)) {
			setType((String) obj);
		}
		if (decodedStrings[6].equals(name)) {
			// The value is kept as text: null becomes an empty string and any other object goes
			// through toString.
			setValue(obj == null ? "" : obj.toString());
		}
		if (decodedStrings[2].equals(name)) {
			setSelectedImage((String) obj);
		}
		if (decodedStrings[12].equals(name)) {
			setHoverImage((String) obj);
		}
		if (decodedStrings[7].equals(name)) {
			setDefaultImage((String) obj);
		}
		if (decodedStrings[1].equals(name)) {
			setMapId((String) obj);
		}
		if (decodedStrings[8].equals(name)) {
			setToolTip((String) obj);
		}
		if (decodedStrings[4].equals(name)) {
			setOnclick((String) obj);
		}
		if (decodedStrings[3].equals(name)) {
			setClientAction((String) obj);
		}
	}

	static {
		// Registers each geometry argument class name with ClientActionArgs when this class loads,
		// before any button instance is used.
		ClientActionArgs
				.addClientActionArgs(
						decode(toChars("")),
						PointArgs.class
								.getName());
		ClientActionArgs.addClientActionArgs(
				decode(toChars("")), LineArgs.class
						.getName());
		ClientActionArgs.addClientActionArgs(decode(toChars("")),
				PolylineArgs.class.getName());
		ClientActionArgs.addClientActionArgs(decode(toChars("")),
				PolygonArgs.class.getName());
	}

	/**
	 * An input of two or more characters comes back as its char array unchanged, while a single
	 * character is XORed with 0x4c first. An empty string gives an empty array.
	 */
	private static char[] toChars(String s) {
		char chars[] = s.toCharArray();
		if (chars.length >= 2) {
			return (chars);
		}
		if (chars.length != 0) {
			chars[0] ^= 0x4c;
		}
		return chars;
	}

	// XORs each character with a five-value rotating key
	private static String decode(char chars[]) {
		// Works in place on the array it is given, which is why callers pass a fresh array from
		// toChars. The result is interned, so equal decoded strings are the same instance.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 119;
				break;
			case 1:
				key = 121;
				break;
			case 2:
				key = 36;
				break;
			case 3:
				key = 126;
				break;
			default:
				key = 76;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
