/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

/** A coordinate system, by well-known id and/or well-known text. */
public class SpatialReference implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private Integer wellKnownId;
	private String wellKnownText;

	public Integer getWellKnownId() { return wellKnownId; }
	public void setWellKnownId(Integer wellKnownId) { this.wellKnownId = wellKnownId; }

	public void setWellKnownText(String wellKnownText) { this.wellKnownText = wellKnownText; }
}
