/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class FIDSet implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private int[] ids;

	public int[] getIds() { return ids; }
	public void setIds(int[] ids) { this.ids = ids; }
}
