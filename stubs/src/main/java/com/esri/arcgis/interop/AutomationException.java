/* Stand-in: plain replacement for the outside GIS server's automation error; written from this project's callers. */
package com.esri.arcgis.interop;

import java.io.IOException;

/**
 * An error reported by a server object: a code, the source and a description.
 */
public class AutomationException extends IOException {

	private static final long serialVersionUID = 1L;

	private final long code;

	public AutomationException(long code, String source, String description) {
		super(description == null ? source : source + ": " + description);
		this.code = code;
	}

	public long getCode() {
		return code;
	}
}
