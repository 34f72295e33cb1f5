/*
 * Wraps a GPServerPort obtained from LocalGISServer for the address that ServerSetting resolves
 * under gpServerUrl. Each method forwards to the port unchanged. execute returns a tool's result
 * in one call. A job follows an order: submitJob returns an id, getJobStatus is polled with it,
 * and getJobResult and getJobMessages read the outcome. Construction throws CreateException when
 * no address is set.
 */
package com.esri.adf.ejb.core;

import com.esri.arcgisws.EsriExecutionType;
import com.esri.arcgisws.EsriJobStatus;
import com.esri.arcgisws.GPResult;
import com.esri.arcgisws.GPResultOptions;
import com.esri.arcgisws.GPServerPort;
import com.esri.arcgisws.GPToolInfo;
import com.esri.arcgisws.GPValue;
import com.esri.arcgisws.JobMessage;
import com.esri.arcgisws.LocalGISServer;

import javax.ejb.CreateException;

/**
 * Client of the geoprocessing service set in the geoprocessing EJB component (env-entry or system
 * property gpServerUrl). Every call goes to that service unchanged.
 */
public class AGSGeoprocessingServer
{
	/**
	 * The name read as both the env-entry and the system property.
	 */
	public static final String SETTING = "gpServerUrl";

	private final GPServerPort server;

	public AGSGeoprocessingServer() throws CreateException
	{
		// Fails with CreateException before any port lookup when the setting is missing or blank.
		server = LocalGISServer.getGPServer(ServerSetting.get(SETTING));
	}

	public void cancelJob(String jobId) { server.cancelJob(jobId); }

	/**
	 * Runs a tool and returns its result in the same call; callers read outputs positionally from
	 * getValues.
	 */
	public GPResult execute(String toolName, GPValue[] values, GPResultOptions options) { return server.execute(toolName, values, options); }

	public EsriExecutionType getExecutionType() { return server.getExecutionType(); }

	public JobMessage[] getJobMessages(String jobId) { return server.getJobMessages(jobId); }

	/**
	 * paramNames can pick which outputs come back, as the geoprocessing test does with Output; the
	 * example client passes null.
	 */
	public GPResult getJobResult(String jobId, String[] paramNames, GPResultOptions options) { return server.getJobResult(jobId, paramNames, options); }

	public EsriJobStatus getJobStatus(String jobId) { return server.getJobStatus(jobId); }

	public String getResultMapServerName() { return server.getResultMapServerName(); }

	public GPToolInfo[] getTaskInfos() { return server.getTaskInfos(); }

	public String[] getTaskNames() { return server.getTaskNames(); }

	public GPToolInfo getToolInfo(String toolName) { return server.getToolInfo(toolName); }

	public GPToolInfo[] getToolInfos() { return server.getToolInfos(); }

	public String[] getToolNames() { return server.getToolNames(); }

	/**
	 * Returns the job id that getJobStatus, getJobMessages, getJobResult and cancelJob take.
	 */
	public String submitJob(String toolName, GPValue[] values) { return server.submitJob(toolName, values); }
}
