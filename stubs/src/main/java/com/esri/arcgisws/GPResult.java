/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class GPResult implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private GPValue[] values;

	public GPValue[] getValues() { return values; }
	public void setValues(GPValue[] values) { this.values = values; }
}
