/*
 * Local home: create returns the same-JVM NetworkAnalystEJBLocal view, or throws CreateException.
 */
package com.esri.adf.ejb.networkanalyst;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface NetworkAnalystEJBLocalHome extends EJBLocalHome {
  public NetworkAnalystEJBLocal create()  throws CreateException;
}
