/* Stand-in: plain in-memory replacement for the outside GIS server's release helper; written from this project's callers. */
package com.esri.arcgis.system;

/**
 * Releases the server object behind a reference (a cursor, say) at once. The in-memory objects hold no
 * server resources, so there is nothing to release here.
 */
public final class Cleaner {

	private Cleaner() {
	}

	/** Releases the server object of the reference; null is allowed. */
	public static void release(Object reference) {
	}
}
