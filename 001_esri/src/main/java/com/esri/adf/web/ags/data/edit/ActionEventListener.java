package com.esri.adf.web.ags.data.edit;

import java.util.EventListener;

/**
 * Listens to the events fired while an edit action is processed.
 */
public interface ActionEventListener extends EventListener {

	/**
	 * Called for each event fired by an edit action.
	 * @param event the event
	 */
	public void onEvent(EditEvent event);
}
