package com.esri.adf.web.ags.data.edit;

import java.io.Serializable;

/**
 * Chooses which attributes of a selected feature are shown.
 */
public interface AttributeFilter extends Serializable {

	/**
	 * @param attribute an attribute of the selected feature
	 * @return true to show it
	 */
	public boolean accept(Attribute attribute);
}
