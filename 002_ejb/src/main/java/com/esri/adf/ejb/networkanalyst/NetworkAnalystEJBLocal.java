/*
 * Local, same-JVM counterpart of the remote bean interface, with the same three operations but no
 * RemoteException in their signatures.
 */
package com.esri.adf.ejb.networkanalyst;

import com.esri.arcgisws.EsriNAServerLayerType;
import com.esri.arcgisws.NAServerSolverParams;
import com.esri.arcgisws.NAServerSolverResults;

import javax.ejb.EJBLocalObject;

public interface NetworkAnalystEJBLocal extends EJBLocalObject {
  public String[ ] getNALayers(EsriNAServerLayerType naLayerType);
  public NAServerSolverParams getNASolverParameters(String layerName);
  public NAServerSolverResults solve(NAServerSolverParams params);
}
