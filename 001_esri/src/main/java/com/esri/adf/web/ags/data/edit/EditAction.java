package com.esri.adf.web.ags.data.edit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An edit performed on the features of one layer. The resource bean wraps each action in an edit operation.
 */
public abstract class EditAction implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean enabled = false;

	private List<ActionEventListener> listeners = new ArrayList<ActionEventListener>();

	protected EditAction(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * Registers a listener to the events this action fires.
	 * @param listener the listener
	 */
	public void addActionEventListener(ActionEventListener listener) {
		if (listener != null && !this.listeners.contains(listener)) {
			this.listeners.add(listener);
		}
	}

	protected void fireEvent(EditEvent event) {
		for (ActionEventListener listener : this.listeners) {
			listener.onEvent(event);
		}
	}

	/**
	 * Performs the edit.
	 * @param context the layer, server context and map state to work on
	 * @throws Exception if the edit fails
	 */
	public abstract void action(ActionContext context) throws Exception;
}
