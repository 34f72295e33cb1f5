package com.esri.internal.adf.web.data.display.geometry;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class Polygon extends Polycurve implements GeometryCollection
{
  /**
   * Contains Returns a boolean indicating if a point is contained within
   * the bounds of this geometry.
   * @see Shape
   */
  public boolean contains(Point2D p)
  {
    return false; // TODO Implement this java.awt.Shape method
  }

  /**
   * Contains Returns a boolean indicating if the region specified by the
   * bounds of the input rectangle is contained within the bounds of this
   * geometry.
   * @see Shape
   */
  public boolean contains(double x, double y, double w, double h)
  {
    return false; // TODO Implement this java.awt.Shape method
  }

  /**
   * Contains Returns a boolean indicating if the region specified by the
   * bounds of the input rectangle is contained within the bounds of this
   * geometry.
   * @see Shape
   */
  public boolean contains(Rectangle2D r)
  {
    return false; // TODO Implement this java.awt.Shape method
  }

  /**
   * contains Returns a boolean indicating if the specified point is
   * contained within the bounds of this geometry.
   * @see Shape
   */
  public boolean contains(double x, double y)
  {
    return false; // TODO Implement this java.awt.Shape method
  }

  /**
   * getBounds2D Returns a rectangle that bounds this geometry.
   * @see Shape
   */
  public Rectangle2D getBounds2D()
  {
    return null; // TODO Implement this java.awt.Shape method
  }

  /**
   * getPathIterator Returns a PolygonIterator for this Geometry.
   *
   * @see PolygonIterator
   * @see Shape
   */
  public PathIterator getPathIterator(AffineTransform affinetransform)
  {
    return new PolygonIterator(affinetransform, this);
  }

  /**
   * getPathIterator Returns the flattened PolygonIterator.
   * (not implemented).
   *
   * @see PolygonIterator
   * @see Shape
   */
  public PathIterator getPathIterator(AffineTransform affinetransform, double flatness)
  {
    return new PolygonIterator(affinetransform, this);
  }

  /**
   * getPointCollection (not implemented).
   * @see PointCollection
   */
  public PointCollection getPointCollection()
  {
    return null; // TODO Implement this
  }

  /**
   * intersects Returns a boolean indicating if a Rectangle2D intersects this
   * geometry.
   * (not implemented).
   * @see Shape
   */
  public boolean intersects(Rectangle2D r)
  {
    return false; // TODO Implement this java.awt.Shape method
  }

  /**
   * intersects Returns a boolean indicating if a region specified by the bounds
   * of the input rectangle intersects this geometry.
   * (not implemented).
   * @see Shape
   */
  public boolean intersects(double x, double y, double w, double h)
  {
    return false; // TODO Implement this java.awt.Shape method
  }

}
