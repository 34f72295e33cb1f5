/* Stand-in: plain in-memory replacement for the outside GIS server's spatial filter; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.geometry.IGeometry;

import java.io.Serializable;

/**
 * A search filter by a shape: features that the shape intersects.
 */
public class SpatialFilter implements ISpatialFilter, Serializable {

	private static final long serialVersionUID = 1L;

	private IGeometry geometry;

	private int spatialRel = esriSpatialRelEnum.esriSpatialRelIntersects;

	public static String getClsid() {
		return SpatialFilter.class.getName();
	}

	public void setGeometryByRef(IGeometry geometry) {
		this.geometry = geometry;
	}

	public IGeometry getGeometry() {
		return geometry;
	}

	public void setSpatialRel(int rel) {
		this.spatialRel = rel;
	}
}
