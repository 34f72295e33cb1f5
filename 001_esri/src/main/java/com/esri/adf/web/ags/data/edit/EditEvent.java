package com.esri.adf.web.ags.data.edit;

import java.util.EventObject;

/**
 * Base class of the events fired by edit actions. The source is the name of the firing action.
 */
public class EditEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public static boolean controlFlag;

	public EditEvent(String source) {
		super(source);
	}
}
