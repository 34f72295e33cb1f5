/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

/** How an image comes back; images are always PNG data. */
public class ImageType implements java.io.Serializable {

	private static final long serialVersionUID = 1L;
}
