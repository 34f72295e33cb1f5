package com.esri.internal.adf.web.data.display.geometry;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 *  The MultiPoint class implements a collection a GIS point geometries.
 */
public class MultiPoint implements Geometry
{
  PointCollection pointCollection = null;

  public MultiPoint()
  {
    pointCollection = new PointCollection();
  }

  /**
   * addPoint Adds a point to the MultiPoint geometry
   * @param p Point to add
   */
  public void addPoint(Point p)
  {
    pointCollection.add(p);
  }

  /**
   * getPointCollection Returns the PointCollection
   * @return PointCollection
   */
  public PointCollection getPointCollection()
  {
    return pointCollection;
  }

  /**
   * MultiPoint Constructor
   * @param p The PointCollection holding the points
   */
  public MultiPoint(PointCollection p)
  {
    pointCollection = p;
  }

  /**
   * getSize Gets the number of points
   * @return The number of points
   */
  public int getSize()
  {
    return pointCollection.getPointCount();
  }

  @Override
  public boolean contains(Point2D p) {
    return false; // TODO implement
  }

  @Override
  public boolean contains(double x, double y, double w, double h) {
    return false; // TODO implement
  }

  @Override
  public boolean contains(Rectangle2D r) {
    return false; // TODO implement
  }

  @Override
  public boolean contains(double x, double y) {
    return false; // TODO implement
  }

  @Override
  public Rectangle getBounds() {
    return null; // TODO implement
  }

  @Override
  public Rectangle2D getBounds2D() {
    return null; // TODO implement
  }

  @Override
  public PathIterator getPathIterator(AffineTransform at) {
    return new MultiPointIterator(at, this);
  }

  @Override
  public PathIterator getPathIterator(AffineTransform at, double flatness) {
    return new MultiPointIterator(at, this);
  }

  @Override
  public boolean intersects(Rectangle2D r) {
    return false; // TODO implement
  }

  @Override
  public boolean intersects(double x, double y, double w, double h) {
    return false; // TODO implement
  }

}
