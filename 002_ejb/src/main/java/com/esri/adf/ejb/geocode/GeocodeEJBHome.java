package com.esri.adf.ejb.geocode;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for remote EJB geocode component.
 *  
 * This interface provides methods for EJB clients to create instances of the geocode service.
 * 
 */
public interface GeocodeEJBHome extends EJBHome {

	/**
	 * Create a geocode session bean instance.
	 * 
	 * @return the remote geocode session bean instance.
	 * @throws RemoteException if the method fails during the EJB communication
	 * @throws CreateException if the bean instance cannot be created
	 */
	public GeocodeEJB create() throws RemoteException, javax.ejb.CreateException;
	
	
}
