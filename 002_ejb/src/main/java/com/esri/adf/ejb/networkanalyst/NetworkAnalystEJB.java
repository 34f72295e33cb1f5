/*
 * Remote EJB view of a network analysis service: list layers of a given type, fetch one layer's
 * solver parameters, and submit parameters to solve.
 */
package com.esri.adf.ejb.networkanalyst;

import com.esri.arcgisws.EsriNAServerLayerType;
import com.esri.arcgisws.NAServerSolverParams;
import com.esri.arcgisws.NAServerSolverResults;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface NetworkAnalystEJB extends EJBObject {
    public String[ ] getNALayers(EsriNAServerLayerType naLayerType) throws RemoteException;
    /**
     * Returns the same parameter type that solve accepts, so a caller can fetch, adjust and submit
     * them.
     */
    public NAServerSolverParams getNASolverParameters(String layerName) throws RemoteException;
    public NAServerSolverResults solve(NAServerSolverParams params) throws RemoteException;
}
