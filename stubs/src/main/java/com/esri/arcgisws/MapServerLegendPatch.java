/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

/** Legend patches are 20 pixels square. */
public class MapServerLegendPatch implements java.io.Serializable {

	private static final long serialVersionUID = 1L;
}
