package com.esri.internal.adf.web.data.display.geometry;

/**
 *  The Curve interface models a GIS curve geometry.
 */
public interface Curve extends Geometry
{
}
