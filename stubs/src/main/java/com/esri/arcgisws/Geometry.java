/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

/** A geometry sent to or returned by the server. */
public abstract class Geometry implements java.io.Serializable {

	private static final long serialVersionUID = 1L;
}
