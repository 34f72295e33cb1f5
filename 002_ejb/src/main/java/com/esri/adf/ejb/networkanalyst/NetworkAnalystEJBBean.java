package com.esri.adf.ejb.networkanalyst;

import com.esri.adf.ejb.core.AGSNAServer;
import com.esri.arcgisws.EsriNAServerLayerType;
import com.esri.arcgisws.NAServerSolverParams;
import com.esri.arcgisws.NAServerSolverResults;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 *  Session bean implementation class NetworkAnalystEJBBean.
 * 
 *  This class implements methods for EJB clients to solve network analysis problems against a network analysis server on their behalf. 
 * 
 */
public class NetworkAnalystEJBBean implements SessionBean {

	/** The session context of this bean. */
	private SessionContext _sessionContext;

	/** Holds the client for a network analysis server **/
	private AGSNAServer naServer;

	/**
	 * Gets the names of the network analysis layers of a type.
	 * 
	 * @param naLayerType the layer type
	 * @return the layer names
	 */
	public String[] getNALayers(EsriNAServerLayerType naLayerType) {
		return naServer.getNALayers(naLayerType);
	}

	/**
	 * Gets the default solver parameters of a network analysis layer.
	 * 
	 * @param layerName the layer name
	 * @return the solver parameters
	 */
	public NAServerSolverParams getNASolverParameters(String layerName) {
		return naServer.getNASolverParameters(layerName);
	}

	/**
	 * Solves a network analysis problem.
	 * 
	 * @param params the solver parameters
	 * @return the solver results
	 */
	public NAServerSolverResults solve(NAServerSolverParams params) {
		return naServer.solve(params);
	}

	/**
	 * The ejb create method.
	 * 
	 * @throws CreateException the exception
	 */
	public void ejbCreate() throws CreateException {
		// Create the network analysis client
		naServer = new AGSNAServer();
	}

	/**
	 * The setSessionContext method.
	 * 
	 * @param context the session context.
	 */
	public void setSessionContext(SessionContext context) throws EJBException {
		_sessionContext = context;
	}

	public void ejbRemove() throws EJBException {
	}

	public void ejbActivate() throws EJBException {
	}

	public void ejbPassivate() throws EJBException {
	}
}
