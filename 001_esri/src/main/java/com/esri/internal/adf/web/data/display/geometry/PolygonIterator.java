package com.esri.internal.adf.web.data.display.geometry;

import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.util.Iterator;

/**
 * PolygonIterator implements a PathIterator interface for a GIS polygon geometry.
 */
public class PolygonIterator extends AbstractPathIterator
{
  /**
   * The PointCollection iterator
   */
  protected Iterator<Point> pointIterator;
  /**
   * The first point of the current ring
   */
  protected Point startPt;
  /**
   * indicates if there is another point in the PointCollection
   */
  protected boolean hasNextPoint;
  /**
   * indicates if the interator is done
   */
  protected boolean isDone;
  /**
   * The Polygon containing the points
   */
  Polygon polygon;
  /**
   * The current ring index
   */
  int pathIndex;

  /**
   * PolygonIterator Constructor
   * @param transform AffineTransform from model space to pixel space
   * @param polygon The Polygon containing the points
   */
  public PolygonIterator(AffineTransform transform, Polygon polygon)
  {
    super(transform);
    startPt = new Point();
    nextSeg = PathIterator.SEG_MOVETO;
    isDone = false;
    pathIndex = -1;
    this.polygon = polygon;
    nextPath();
  }

 /**
  * isDone returns a boolean indicating if the end of this path is reached
  * @see PathIterator
  */
  public boolean isDone() {return isDone;}

 /**
  * next points to the next point on this path
  * @see PathIterator
  */
  public void next()
  {
    nextSeg = PathIterator.SEG_LINETO;
    nextPoint();
  }

 /**
  * nextPath increments the ring number and advances the point iterator
  * @see PathIterator
  */
  protected void nextPath()
  {
    pathIndex++;
    if(pathIndex >= polygon.getGeometryCount())
    {
      isDone = true;
      return;
    }

    nextSeg = PathIterator.SEG_MOVETO;
    pointIterator = ((BaseRing)polygon.getGeometry(pathIndex)).getPointCollection().pointCollectionIterator();
    hasNextPoint = pointIterator.hasNext();
    nextPoint();
    if (isDone) return;
    startPt.x = nextPt.x;
    startPt.y = nextPt.y;
    if (PointCollection.interrupted)
    {
      isDone = true;
    }
  }

 /**
  * nextPoint advances to the next point on the current ring
  * @see PathIterator
  */
  protected void nextPoint()
  {
    if(hasNextPoint)
    {
      nextPt = pointIterator.next();
      hasNextPoint = pointIterator.hasNext();

      if(hasNextPoint)
      {
        return;
      }

      nextSeg = PathIterator.SEG_CLOSE;
      if (!PointCollection.interrupted)
      {
        return;
      }
    }

    nextPath();
  }
}
