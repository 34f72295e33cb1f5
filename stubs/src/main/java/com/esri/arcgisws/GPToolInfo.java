/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class GPToolInfo implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private GPParameterInfo[] parameterInfo;

	public GPParameterInfo[] getParameterInfo() { return parameterInfo; }
	public void setParameterInfo(GPParameterInfo[] parameterInfo) { this.parameterInfo = parameterInfo; }
}
