/* Stand-in: plain in-memory replacement for the outside GIS server's spatial reference; written from this project's callers. */
package com.esri.arcgis.geometry;

import java.io.Serializable;

/**
 * A spatial reference known only by its factory code (well-known id). The stand-in projects by identity.
 */
public class CoordinateSystem implements ISpatialReference, Serializable {

	private static final long serialVersionUID = 1L;

	private final int factoryCode;

	public CoordinateSystem(int factoryCode) {
		this.factoryCode = factoryCode;
	}

	public int getFactoryCode() {
		return factoryCode;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof CoordinateSystem && ((CoordinateSystem) obj).factoryCode == factoryCode;
	}

	@Override
	public int hashCode() {
		return factoryCode;
	}

	@Override
	public String toString() {
		return "wkid " + factoryCode;
	}
}
