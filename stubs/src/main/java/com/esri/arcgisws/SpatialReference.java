/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

/** A coordinate system, by well-known id and/or well-known text. */
public class SpatialReference implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private Integer wkid;
	private String wkt;

	public Integer getWKID() { return wkid; }
	public void setWKID(Integer wkid) { this.wkid = wkid; }

	public void setWKT(String wkt) { this.wkt = wkt; }
}
