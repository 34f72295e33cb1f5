package com.esri.adf.ejb.geoprocessing;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Home interface for local EJB geoprocessing component.
 *  
 * This interface provides methods for EJB clients to create instances of the geoprocessing service.
 * 
 */
public interface GeoprocessingEJBLocalHome extends EJBLocalHome {

	/**
	 * Create a local geoprocessing session bean instance.
	 * 
	 * @return the local geoprocessing session bean instance.
	 * @throws CreateException if the bean instance cannot be created
	 */
	public GeoprocessingEJBLocal create() throws javax.ejb.CreateException;
	
	
}
