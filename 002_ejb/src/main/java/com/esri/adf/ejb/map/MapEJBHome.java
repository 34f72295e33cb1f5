/*
 * Remote factory that clients use to create MapEJB session bean instances.
 */
package com.esri.adf.ejb.map;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface MapEJBHome extends EJBHome
{
	public MapEJB create() throws RemoteException, CreateException;
}
