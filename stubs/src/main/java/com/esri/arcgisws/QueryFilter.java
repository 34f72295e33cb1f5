/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class QueryFilter implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String whereClause;
	private String subFields;

	public String getWhereClause() { return whereClause; }
	public void setWhereClause(String whereClause) { this.whereClause = whereClause; }

	public String getSubFields() { return subFields; }
	public void setSubFields(String subFields) { this.subFields = subFields; }
}
