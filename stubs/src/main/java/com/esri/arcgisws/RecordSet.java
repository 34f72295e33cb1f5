/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

public class RecordSet implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private Fields fields;
	private Record[] records;

	public Fields getFields() { return fields; }
	public void setFields(Fields fields) { this.fields = fields; }

	public Record[] getRecords() { return records; }
	public void setRecords(Record[] records) { this.records = records; }
}
