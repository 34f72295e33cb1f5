package com.esri.adf.ejb.geoprocessing;

import com.esri.arcgisws.EsriExecutionType;
import com.esri.arcgisws.EsriJobStatus;
import com.esri.arcgisws.GPResult;
import com.esri.arcgisws.GPResultOptions;
import com.esri.arcgisws.GPToolInfo;
import com.esri.arcgisws.GPValue;
import com.esri.arcgisws.JobMessage;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Interface for remote EJB geoprocessing component.
 *  
 * This interface provides methods for EJB clients to perform geoprocessing tasks against an AGS 9.3 geoprocessing server on their behalf.
 * 
 */
public interface GeoprocessingEJB extends EJBObject {
	
	/**
	 * Cancels a job using the job id
	 * 
	 * @param jobId the job id
	 * @throws RemoteException if the method fails during the EJB communication
	 */
	public void cancelJob(String jobId) throws RemoteException;
	
	/**
	 * Runs a geoprocessing tool server side by using toolName and gpvalues.
	 * 
	 * @param toolName the tool name
	 * @param paramValues the parameter values
	 * @param options the options
	 * @return Results of the geoprocessing operation that can be read afterwards
	 * @throws RemoteException if the method fails during the EJB communication
	 */
	public GPResult execute(String toolName, GPValue[] paramValues, GPResultOptions options) throws RemoteException;
	
	/**
	 * Gets the execution type of the geoprocessing server
	 * configured in the geoprocessing EJB component. 
	 * 
	 * @return the execution type
	 * @throws RemoteException if the method fails during the EJB communication
	 */
	public EsriExecutionType getExecutionType() throws RemoteException;
	
	/**
	 * Gets the job messages
	 * 
	 * @param jobId the job id
	 * @return the job messages
	 * @throws RemoteException if the method fails during the EJB communication
	 */
	public JobMessage[] getJobMessages(String jobId) throws RemoteException;
	
	/**
	 * Gets the job result
	 * 
	 * @param jobId the job id
	 * @param paramNames the parameter names
	 * @param options the options
	 * @return the result
	 * @throws RemoteException if the method fails during the EJB communication
	 */
	public GPResult getJobResult(String jobId, String [] paramNames, GPResultOptions options) throws RemoteException;
	
	/**
	 * Gets the job status
	 * 
	 * @param jobId the job id
	 * @return the job status
	 * @throws RemoteException if the method fails during the EJB communication
	 */
	public EsriJobStatus getJobStatus(String jobId) throws RemoteException;
	
	/**
	 * Returns the result map server name
	 * of the geoprocessing service configured in the geoprocessing EJB component. 
	 *
	 * @return the result map server name
	 * @throws RemoteException if the method fails during the EJB communication
	 */
	public String getResultMapServerName() throws RemoteException;
	
	/**
	 * Gets the task infos of all geoprocessing tasks server side. 
	 * @return the task infos
	 * @throws RemoteException if the method fails during the EJB communication
	 */
	public GPToolInfo[] getTaskInfos() throws RemoteException;
	
	
	/**
	 * Gets the task names of all geoprocessing tools server side. 
	 * @return the task names
	 * @throws RemoteException if the method fails during the EJB communication
	 */
	public String[] getTaskNames() throws RemoteException;
	
	/**
	 * Gets the tool info of a geoprocessing tool server side by using toolName. 
	 * @param toolName the tool name
	 * @return the tool info
	 * @throws RemoteException if the method fails during the EJB communication
	 */
	public GPToolInfo getToolInfo(String toolName) throws RemoteException;
	
	/**
	 * Gets the tool infos of all geoprocessing tools server side. 
	 * @return the tool infos
	 * @throws RemoteException if the method fails during the EJB communication
	 */
	public GPToolInfo[] getToolInfos() throws RemoteException;
	
	/**
	 * Gets the tool names of all geoprocessing tools server side. 
	 * @return the tool names
	 * @throws RemoteException if the method fails during the EJB communication
	 */
	public String[] getToolNames() throws RemoteException;
	
	
	/**
	 * Submits a job using the tool name and GPValues
	 * 
	 * @param toolName the tool name
	 * @param paramValues the parameter values
	 * @return the job id
	 * @throws RemoteException if the method fails during the EJB communication
	 */
	public String submitJob(String toolName, GPValue[] paramValues) throws RemoteException;

}
