package com.esri.adf.ejb.core;

import com.esri.arcgisws.EsriNAServerLayerType;
import com.esri.arcgisws.LocalGISServer;
import com.esri.arcgisws.NAServerPort;
import com.esri.arcgisws.NAServerSolverParams;
import com.esri.arcgisws.NAServerSolverResults;

import javax.ejb.CreateException;

/**
 * Client of the network analysis service set in the network analyst EJB component (env-entry or
 * system property naServerUrl). Every call goes to that service unchanged.
 */
public class AGSNAServer
{
	public static final String SETTING = "naServerUrl";

	private final NAServerPort server;

	public AGSNAServer() throws CreateException
	{
		server = LocalGISServer.getNAServer(ServerSetting.get(SETTING));
	}

	public String[] getNALayers(EsriNAServerLayerType layerType) { return server.getNALayers(layerType); }

	public NAServerSolverParams getNASolverParameters(String layerName) { return server.getNASolverParameters(layerName); }

	public NAServerSolverResults solve(NAServerSolverParams params) { return server.solve(params); }
}
