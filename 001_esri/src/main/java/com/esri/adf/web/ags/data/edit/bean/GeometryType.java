package com.esri.adf.web.ags.data.edit.bean;

/**
 * Shape type of an editable layer, as the page names it.
 */
public enum GeometryType {
	point, polyline, polygon
}
