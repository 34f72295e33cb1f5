package com.esri.internal.adf.web.data.display.geometry;

import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.util.Iterator;

/**
 * PolylineIterator implements a PathIterator interface for a GIS polyline geometry.
 */
public class PolylineIterator extends AbstractPathIterator
{
 /**
  *  The Polyline containing the points
  */
  Polyline polyline;
 /**
  *  The current path index
  */
  int pathIndex;
 /**
  *  The PointCollection iterator
  */
  protected Iterator<Point> pointIterator;
 /**
  *  The first point of the current path
  */
  protected Point startPt;
 /**
  *  indicates if there is another point in the PointCollection
  */
  protected boolean hasNextPoint;
 /**
  *  indicates if the interator is done
  */
  protected boolean isDone;

 /**
  *  Constructor for PolylineIterator
  *
  *@param  transform  The AffineTransform from model space to pixel space
  *@param  polyline   The Polyline containing the points
  */
  public PolylineIterator(AffineTransform transform, Polyline polyline)
  {
    super(transform);
    this.polyline = polyline;
    startPt = new Point();
    nextSeg = PathIterator.SEG_MOVETO;
    isDone = false;
    pathIndex = -1;
    nextPath();
  }

 /**
  *  isDone returns a boolean indicating if the end of this path is reached
  *
  *@see    PathIterator
  */
  public boolean isDone()
  {
    return isDone;
  }

 /**
  *  next points to the next point on this path
  *
  *@see    PathIterator
  */
  public void next()
  {
    nextSeg = PathIterator.SEG_LINETO;
    nextPoint();
  }

 /**
  *  nextPath increments the path number and advances the point iterator
  *
  *@see    PathIterator
  */
  protected void nextPath()
  {
    pathIndex++;
    if(pathIndex >= polyline.getGeometryCount())
    {
      isDone = true;
      return;
    }

    nextSeg = PathIterator.SEG_MOVETO;
    pointIterator = ((BasePath)polyline.getGeometry(pathIndex)).getPointCollection().pointCollectionIterator();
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
  *  nextPoint advances to the next point on the current path
  *
  *@see    PathIterator
  */
  protected void nextPoint()
  {
    if(hasNextPoint)
    {
      nextPt = pointIterator.next();
      hasNextPoint = pointIterator.hasNext();
      if (!PointCollection.interrupted)
      {
        return;
      }
    }

    nextPath();
  }
}
