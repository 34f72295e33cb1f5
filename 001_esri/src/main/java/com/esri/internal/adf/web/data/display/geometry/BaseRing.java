/*
 * Holds one polygon ring's points in a PointCollection, with an exterior flag and a close step
 * that repeats the first point at the end when the last differs. Adding points and computing
 * bounds work as for a path: each reads the static PointCollection.interrupted flag once and stops
 * its loop after one point when it is set. PolygonIterator reads these points in order and ends
 * each ring with SEG_CLOSE.
 */
package com.esri.internal.adf.web.data.display.geometry;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class BaseRing implements Ring
{
  PointCollection pointCollection;
  /**
   * Defaults to false; only setExterior changes it.
   */
  private boolean exterior = false;

  public BaseRing()
  {
    pointCollection = new PointCollection();
  }

  public BaseRing(PointCollection p)
  {
    pointCollection = p;
  }

  public void setExterior(boolean exterior)
  {
    this.exterior = exterior;
  }

  public boolean isExterior()
  {
    return exterior;
  }

  public void close()
  {
    int n = pointCollection.getPointCount();
    // Point.equals compares coordinates, so a ring that is already closed is left as it is, and a
    // second close adds nothing. An empty ring is untouched. The added point is a new Point built
    // from the first one.
    if (n > 0 && !pointCollection.getPoint(0).equals(pointCollection.getPoint(n - 1)))
      pointCollection.addPoint(new Point(pointCollection.getPoint(0)));
  }

  public PointCollection getPointCollection()
  {
    return pointCollection;
  }

  public void addPointCollection(PointCollection pointCollection)
  {
	  boolean interrupted = PointCollection.interrupted;
    // A null or empty receiver takes the argument by reference when the flag is clear. Otherwise
    // points are appended one by one, and the copy stops after the first when the flag is set.
    if (this.pointCollection == null || this.pointCollection != null && this.pointCollection.getPointCount() == 0)
    {
      this.pointCollection = pointCollection;
      if (!interrupted) return;
    }

    for (int i = 0; i < pointCollection.getPointCount(); i++)
    {
      this.pointCollection.add(pointCollection.getPoint(i));
      if (interrupted) break;
    }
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
	  boolean interrupted = PointCollection.interrupted;
    if (pointCollection.getPointCount() == 0) return new Rectangle(-1, -1); // empty: left out of unions
    // Point (4,4) followed by (1,6) gives x 1, y 4, width 3, height 2; the first point is added
    // twice, which changes nothing.
    Rectangle b = new Rectangle(pointCollection.getPoint(0));
    for (int i = 0; i < pointCollection.getPointCount(); i++) {
    		 b.add(pointCollection.getPoint(i));
             if (interrupted) break;
    }
    return b;
  }

  @Override
  public Rectangle2D getBounds2D() {
    return null; // TODO implement
  }

  @Override
  public PathIterator getPathIterator(AffineTransform at) {
    return null; // TODO implement
  }

  @Override
  public PathIterator getPathIterator(AffineTransform at, double flatness) {
    return null; // TODO implement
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
