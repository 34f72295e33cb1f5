package com.esri.adf.web.ags.data.edit.bean;

import com.esri.adf.web.ags.tasks.EditingConfig;
import com.esri.adf.web.data.symbol.WebSimpleMarkerSymbol;

import java.util.HashSet;
import java.util.Set;

/**
 * Settings of the edit bean. Lists (versions, layer ids, colour components) are comma separated.
 */
public class ConfigBean extends EditingConfig {

	private static final long serialVersionUID = 1L;

	private int maxSelectionCount = 100;

	private String snapTipsColor = null;

	/**
	 * @return the versions to offer, upper case; empty for all
	 */
	public Set<String> getVersionSet() {
		Set<String> set = new HashSet<String>();
		for (String version : split(getVersions())) {
			set.add(version.toUpperCase());
		}
		return set;
	}

	public int getMaxSelectionCount() {
		return this.maxSelectionCount;
	}

	public void setMaxSelectionCount(int maxSelectionCount) {
		this.maxSelectionCount = maxSelectionCount;
	}

	public String getSnapTipsColor() {
		return this.snapTipsColor;
	}

	public void setSnapTipsColor(String snapTipsColor) {
		this.snapTipsColor = snapTipsColor;
	}

	/**
	 * @return the marker drawn on each vertex, in the vertices colour
	 */
	public WebSimpleMarkerSymbol getVerticesMarker() {
		WebSimpleMarkerSymbol marker = new WebSimpleMarkerSymbol();
		marker.setMarkerType(WebSimpleMarkerSymbol.SQUARE);
		if (getVerticesColor() != null && getVerticesColor().length() > 0) {
			marker.setColor(getVerticesColor());
		}
		return marker;
	}

	/**
	 * @return the red, green and blue of the highlight colour, or null when none is set
	 */
	public String[] getHighlightColor() {
		String[] rgb = split(getHlColor());
		return rgb.length == 0 ? null : rgb;
	}

	static String[] split(String list) {
		if (list == null || list.trim().length() == 0) {
			return new String[0];
		}
		String[] items = list.split(",");
		for (int i = 0; i < items.length; i++) {
			items[i] = items[i].trim();
		}
		return items;
	}
}
