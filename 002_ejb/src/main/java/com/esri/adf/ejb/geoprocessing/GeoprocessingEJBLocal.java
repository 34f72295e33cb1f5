package com.esri.adf.ejb.geoprocessing;

import com.esri.arcgisws.EsriExecutionType;
import com.esri.arcgisws.EsriJobStatus;
import com.esri.arcgisws.GPResult;
import com.esri.arcgisws.GPResultOptions;
import com.esri.arcgisws.GPToolInfo;
import com.esri.arcgisws.GPValue;
import com.esri.arcgisws.JobMessage;

import javax.ejb.EJBLocalObject;

/**
 * Interface for local EJB geoprocessing component.
 *  
 * This interface provides methods for EJB clients to perform geoprocessing tasks against an AGS 9.3 geoprocessing server on their behalf.
 * 
 */
public interface GeoprocessingEJBLocal extends EJBLocalObject {
	
	/**
	 * Cancels a job using the job id
	 * 
	 * @param jobId the job id
	 */
	public void cancelJob(String jobId);
	
	/**
	 * Runs a geoprocessing tool server side by using toolName and gpvalues.
	 * 
	 * @param toolName the tool name
	 * @param paramValues the parameter values
	 * @param options the options
	 * @return Results of the geoprocessing operation that can be read afterwards
	 */
	public GPResult execute(String toolName, GPValue[] paramValues, GPResultOptions options);
	
	/**
	 * Gets the execution type of the geoprocessing server
	 * configured in the geoprocessing EJB component. 
	 * 
	 * @return the execution type
	 */
	public EsriExecutionType getExecutionType();
	
	/**
	 * Gets the job messages
	 * 
	 * @param jobId the job id
	 * @return the job messages
	 */
	public JobMessage[] getJobMessages(String jobId);
	
	/**
	 * Gets the job result
	 * 
	 * @param jobId the job id
	 * @param paramNames the parameter names
	 * @param options the options
	 * @return the result
	 */
	public GPResult getJobResult(String jobId, String [] paramNames, GPResultOptions options);
	
	/**
	 * Gets the job status
	 * 
	 * @param jobId the job id
	 * @return the job status
	 */
	public EsriJobStatus getJobStatus(String jobId);
	
	/**
	 * Returns the result map server name
	 * of the geoprocessing service configured in the geoprocessing EJB component. 
	 *
	 * @return the result map server name
	 */
	public String getResultMapServerName();
	
	/**
	 * Gets the task infos of all geoprocessing tasks server side. 
	 * @return the task infos
	 */
	public GPToolInfo[] getTaskInfos();
	
	
	/**
	 * Gets the task names of all geoprocessing tools server side. 
	 * @return the task names
	 */
	public String[] getTaskNames();
	
	/**
	 * Gets the tool info of a geoprocessing tool server side by using toolName. 
	 * @param toolName the tool name
	 * @return the tool info
	 */
	public GPToolInfo getToolInfo(String toolName);
	
	/**
	 * Gets the tool infos of all geoprocessing tools server side. 
	 * @return the tool infos
	 */
	public GPToolInfo[] getToolInfos();
	
	/**
	 * Gets the tool names of all geoprocessing tools server side. 
	 * @return the tool names
	 */
	public String[] getToolNames();
	
	
	/**
	 * Submits a job using the tool name and GPValues
	 * 
	 * @param toolName the tool name
	 * @param paramValues the parameter values
	 * @return the job id
	 */
	public String submitJob(String toolName, GPValue[] paramValues);

}
