/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class SQLSyntaxInfo implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String[] supportedPredicates;
	private boolean stringComparisonCaseSensitive;

	public String[] getSupportedPredicates() { return supportedPredicates; }
	public void setSupportedPredicates(String[] supportedPredicates) { this.supportedPredicates = supportedPredicates; }

	public boolean isStringComparisonCaseSensitive() { return stringComparisonCaseSensitive; }
	public void setStringComparisonCaseSensitive(boolean stringComparisonCaseSensitive) { this.stringComparisonCaseSensitive = stringComparisonCaseSensitive; }
}
