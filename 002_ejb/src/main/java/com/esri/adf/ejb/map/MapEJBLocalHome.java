/*
 * Local factory that in-JVM callers use to create MapEJBLocal instances.
 */
package com.esri.adf.ejb.map;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface MapEJBLocalHome extends EJBLocalHome
{
	public MapEJBLocal create() throws CreateException;
}
