package com.esri.internal.adf.web.data.display.geometry;

import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.util.Iterator;

/**
 *  MultiPointIterator models a PathIterator for a MultiPoint geometry.
 */
public class MultiPointIterator extends AbstractPathIterator
{
 /**
  *  The PointCollection iterator
  */
  private Iterator<Point> pointIterator;
 /**
  *  A flag indicating that iterator is done
  */
  private boolean done;

 /**
  *  Constructor for MultiPointIterator
  *
  *@param  transform  The AffineTransform from model space to pixel space
  *@param  multiPoint The MultiPoint
  */
  public MultiPointIterator(AffineTransform transform, MultiPoint multiPoint)
  {
    super(transform);
    pointIterator = multiPoint.pointCollection.pointCollectionIterator();
    nextSeg = PathIterator.SEG_MOVETO;
    nextPoint();
  }

 /**
  *  Implementation of isDone
  *
  *@return    A boolean indicating that the iterator is done
  */
  public boolean isDone()
  {
    return done;
  }

 /**
  *  Implementation of next
  */
  public void next()
  {
    nextSeg = PathIterator.SEG_MOVETO;
    nextPoint();
  }

 /**
  *  Advances to the next point of the MultiPoint; done when there is none left
  *
  *@return    The next point
  */
  public Point nextPoint()
  {
    done = !pointIterator.hasNext();
    if (!done) nextPt = pointIterator.next();
    return nextPt;
  }
}
