/* Stand-in: one service of the outside GIS server, as its clients call it; written from this project's callers. */
package com.esri.arcgisws;

/** A network analysis service: routes over a network. */
public interface NAServerPort {
	String[] getNALayers(EsriNAServerLayerType layerType);
	NAServerSolverParams getNASolverParameters(String layerName);
	NAServerSolverResults solve(NAServerSolverParams params);
}
