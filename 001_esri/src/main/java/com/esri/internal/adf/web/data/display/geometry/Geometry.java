package com.esri.internal.adf.web.data.display.geometry;

import java.awt.Shape;

/**
 *  Geometry is the root geometry interface
 */
public interface Geometry extends Shape
{
}
