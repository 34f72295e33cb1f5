/* Stand-in: one service of the outside GIS server, as its clients call it; written from this project's callers. */
package com.esri.arcgisws;

/** A geoprocessing service: tools run at once or as submitted jobs. */
public interface GPServerPort {
	void cancelJob(String jobID);
	GPResult execute(String toolName, GPValue[] values, GPResultOptions options);
	EsriExecutionType getExecutionType();
	JobMessage[] getJobMessages(String jobID);
	GPResult getJobResult(String jobID, String[] paramNames, GPResultOptions options);
	EsriJobStatus getJobStatus(String jobID);
	String getResultMapServerName();
	GPToolInfo[] getTaskInfos();
	String[] getTaskNames();
	GPToolInfo getToolInfo(String toolName);
	GPToolInfo[] getToolInfos();
	String[] getToolNames();
	String submitJob(String toolName, GPValue[] values);
}
