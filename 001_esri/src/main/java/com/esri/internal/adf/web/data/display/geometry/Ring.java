package com.esri.internal.adf.web.data.display.geometry;

/**
 *  The Ring interfacce models GIS polygon ring geometry.
 */
public interface Ring extends Path
{
 /**
  *  A boolean indicating if the ring is the exterior ring
  *
  *@return    a boolean indicating if the ring is the exterior ring
  */
	boolean isExterior();
 /**
  *  Closes the polygon ring
  */
	void close();
}
