package com.esri.adf.ejb.geoprocessing;

import com.esri.adf.ejb.core.AGSGeoprocessingServer;
import com.esri.arcgisws.EsriExecutionType;
import com.esri.arcgisws.EsriJobStatus;
import com.esri.arcgisws.GPResult;
import com.esri.arcgisws.GPResultOptions;
import com.esri.arcgisws.GPToolInfo;
import com.esri.arcgisws.GPValue;
import com.esri.arcgisws.JobMessage;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 *  Session bean implementation class GeoprocessingEJBBean.
 * 
 *  This class implements methods for EJB clients to perform geoprocessing tasks against an AGS 9.3 geoprocessing server on their behalf. 
 * 
 */
public class GeoprocessingEJBBean implements SessionBean {
	
	/** The session context of this bean. */
	private SessionContext _sessionContext;

	/** Holds the client for an AGS 9.3 geoprocessing server **/
	private AGSGeoprocessingServer gpServer;

	/**
	 * Cancels a job using the job id.
	 * 
	 * @param jobId the job id
	 */
	public void cancelJob(String jobId) {
		// gpServer is assigned only in ejbCreate, which runs before any business method. The job
		// id is passed on without any check here.
		gpServer.cancelJob(jobId);
	}

	/**
	 * Runs a geoprocessing tool server side by using toolName and gpvalues.
	 * 
	 * @param toolName the tool name
	 * @param paramValues the parameter values
	 * @param options the options
	 * @return the result of the geoprocessing operation
	 */
	public GPResult execute(String toolName, GPValue[] paramValues,
			GPResultOptions options) {
		// This runs the tool and returns its result directly. submitJob instead returns a job id
		// for the status, message and result calls.
		return gpServer.execute(toolName, paramValues, options);
	}

	/**
	 * Gets the execution type of the geoprocessing server.
	 * 
	 * @return the execution type
	 */
	public EsriExecutionType getExecutionType() {
		return gpServer.getExecutionType();
	}

	/**
	 * Gets the job messages.
	 * 
	 * @param jobId the job id
	 * @return the job messages
	 */
	public JobMessage[] getJobMessages(String jobId) {
		return gpServer.getJobMessages(jobId);
	}

	/**
	 * Gets the job result.
	 * 
	 * @param jobId the job id
	 * @param paramNames the parameter names
	 * @param options the options
	 * @return the result
	 */
	public GPResult getJobResult(String jobId, String[] paramNames,
			GPResultOptions options) {
		// jobId is expected to be an id that submitJob returned.
		return gpServer.getJobResult(jobId, paramNames, options);
	}

	/**
	 * Gets the job status.
	 * 
	 * @param jobId the job id
	 * @return the job status
	 */
	public EsriJobStatus getJobStatus(String jobId) {
		return gpServer.getJobStatus(jobId);
	}

	/**
	 * Returns the result map server name of the geoprocessing server.
	 * 
	 * @return the result map server name
	 */
	public String getResultMapServerName() {
		return gpServer.getResultMapServerName();
	}

	/**
	 * Gets the task infos of all geoprocessing tasks server side.
	 * 
	 * @return the task infos
	 */
	public GPToolInfo[] getTaskInfos() {
		return gpServer.getTaskInfos();
	}

	/**
	 * Gets the task names of all geoprocessing tasks server side.
	 * 
	 * @return the task names
	 */
	public String[] getTaskNames() {
		return gpServer.getTaskNames();
	}

	/**
	 * Gets the tool info of a geoprocessing tool server side by using toolName.
	 * 
	 * @param toolName the tool name
	 * @return the tool info
	 */
	public GPToolInfo getToolInfo(String toolName) {
		return gpServer.getToolInfo(toolName);
	}

	/**
	 * Gets the tool infos of all geoprocessing tools server side.
	 * 
	 * @return the tool infos
	 */
	public GPToolInfo[] getToolInfos() {
		return gpServer.getToolInfos();
	}

	/**
	 * Gets the tool names of all geoprocessing tools server side.
	 * 
	 * @return the tool names
	 */
	public String[] getToolNames() {
		return gpServer.getToolNames();
	}

	/**
	 * Submits a job using the tool name and GPValues.
	 * 
	 * @param toolName the tool name
	 * @param paramValues the parameter values
	 * @return the job id
	 */
	public String submitJob(String toolName, GPValue[] paramValues) {
		// The returned id is the key that getJobStatus, getJobMessages, getJobResult and cancelJob
		// take.
		return gpServer.submitJob(toolName, paramValues);
	}

	/**
	 * The ejb create method.
	 * 
	 * @throws CreateException the exception
	 */
	public void ejbCreate() throws CreateException {
		// Create the geoprocessing client
		gpServer = new AGSGeoprocessingServer();
	}

	/**
	 * The setSessionContext method.
	 * 
	 * @param context the session context.
	 * 
	 * @throws EJBException if the method fails during the EJB communication
	 */
	public void setSessionContext(SessionContext context) throws EJBException {
		// The container calls this before ejbCreate, and the context stays with the instance for
		// its whole life.
		_sessionContext = context;
	}

    /**
     * The ejb life cycle method.
     * 
     * @throws EJBException if the method fails during the EJB communication
     */
	public void ejbRemove() throws EJBException {
	}

    /**
     * The ejb life cycle method.
     * 
     * @throws EJBException if the method fails during the EJB communication
     */
	public void ejbActivate() throws EJBException {
	}

    /**
     * The ejb life cycle method.
     * 
     * @throws EJBException if the method fails during the EJB communication
     */
	public void ejbPassivate() throws EJBException {
	}

}
