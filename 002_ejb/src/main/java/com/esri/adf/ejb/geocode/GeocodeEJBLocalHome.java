package com.esri.adf.ejb.geocode;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Home interface for local EJB geocode component.
 *  
 * This interface provides methods for EJB clients to create instances of the geocode service.
 * 
 */
public interface GeocodeEJBLocalHome extends EJBLocalHome {

	/**
	 * Create a local geocode session bean instance.
	 * 
	 * @return the local geocode session bean instance.
	 * @throws CreateException if the bean instance cannot be created
	 */
	public GeocodeEJBLocal create() throws javax.ejb.CreateException;
	
	
}
