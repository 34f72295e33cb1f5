package com.esri.internal.adf.web.data.display.geometry;

/**
 *  The Path interface models a GIS path geometry.
 */
public interface Path extends Curve
{
  /**
   * getPointCollection Returns the PointCollection
   * @return PointCollection
   */
  PointCollection getPointCollection();
  /**
   * addPointCollection Adds a PointCollection to this Path
   * @param pointCollection Point Collection to add
   */
  void addPointCollection(PointCollection pointCollection);
}
