/* Stand-in: plain in-memory replacement for the outside GIS server's spatial reference; written from this project's callers. */
package com.esri.arcgis.geometry;

import java.io.Serializable;

/**
 * A spatial reference known only by its well-known id. The stand-in projects by identity.
 */
public class CoordinateSystem implements ISpatialReference, Serializable {

	private static final long serialVersionUID = 1L;

	private final int wellKnownId;

	public CoordinateSystem(int wellKnownId) {
		this.wellKnownId = wellKnownId;
	}

	public int getWellKnownId() {
		return wellKnownId;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof CoordinateSystem && ((CoordinateSystem) obj).wellKnownId == wellKnownId;
	}

	@Override
	public int hashCode() {
		return wellKnownId;
	}

	@Override
	public String toString() {
		return "wkid " + wellKnownId;
	}
}
