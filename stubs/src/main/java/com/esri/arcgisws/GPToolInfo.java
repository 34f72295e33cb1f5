/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class GPToolInfo implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private ToolParameter[] parameters;

	public ToolParameter[] getParameters() { return parameters; }
	public void setParameters(ToolParameter[] parameters) { this.parameters = parameters; }
}
