/*
 * Remote home interface: clients call create to get a NetworkAnalystEJB reference, which can fail
 * with CreateException.
 */
package com.esri.adf.ejb.networkanalyst;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface NetworkAnalystEJBHome extends EJBHome {
    public NetworkAnalystEJB create()   throws RemoteException, CreateException;
}
