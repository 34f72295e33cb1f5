package com.esri.adf.ejb.geoprocessing;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for remote EJB geoprocessing component.
 *  
 * This interface provides methods for EJB clients to create instances of the geoprocessing service.
 * 
 */
public interface GeoprocessingEJBHome extends EJBHome {

	/**
	 * Create a geoprocessing session bean instance.
	 * 
	 * @return the remote geoprocessing session bean instance.
	 * @throws RemoteException if the method fails during the EJB communication
	 * @throws CreateException if the bean instance cannot be created
	 */
	public GeoprocessingEJB create() throws RemoteException, javax.ejb.CreateException;
	
	
}
