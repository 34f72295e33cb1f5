/* Stand-in: plain value type of the outside GIS server's web-service API; written from this project's callers. */
package com.esri.arcgisws;

/** A file parameter: its name, its data set name and where its content is. */
public class GPDataFile extends GPValue {

	private String file;
	private String datasetName;
	private DataFile data;

	public String getFile() { return file; }
	public void setFile(String file) { this.file = file; }

	public String getDatasetName() { return datasetName; }
	public void setDatasetName(String datasetName) { this.datasetName = datasetName; }

	public DataFile getData() { return data; }
	public void setData(DataFile data) { this.data = data; }
}
