/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

/** Options for results; the stand-in always returns file results both by URL and as bytes. */
public class GPResultOptions implements java.io.Serializable {

	private static final long serialVersionUID = 1L;
}
