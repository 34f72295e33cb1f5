/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class GPToolInfo implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String displayName;
	private String description;
	private GPParameterInfo[] parameterInfo;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }

	public String getDisplayName() { return displayName; }
	public void setDisplayName(String displayName) { this.displayName = displayName; }

	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }

	public GPParameterInfo[] getParameterInfo() { return parameterInfo; }
	public void setParameterInfo(GPParameterInfo[] parameterInfo) { this.parameterInfo = parameterInfo; }
}
