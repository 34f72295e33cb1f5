package com.esri.internal.adf.web.data.display.geometry;

import com.esri.adf.web.data.geometry.WebGeometry;

import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

/**
 *  AbstractPathIterator implements the PathIterator interface for GIS geometries
 */
public abstract class AbstractPathIterator implements PathIterator
{
 /**
  *  The next point
  */
  protected Point nextPt;
 /**
  *  The segment type
  */
  protected int nextSeg;
 /**
  *  The AffineTransform from model space to pixel space
  */
  protected AffineTransform transform = null;

 /**
  *  Constructor for AbstractPathIterator
  *
  *@param  transform  The AffineTransform from model space to pixel space
  */
  public AbstractPathIterator(AffineTransform transform)
  {
    this.transform = transform;
  }


 /**
  *  Implementation of currentSegment for float coordinates
  *
  *@param  coords  The projected float coordinate array
  *@return         The segment type
  */
  public int currentSegment(float[] coords) {
		  boolean interrupted = PointCollection.interrupted;
		  Point pPt = new Point();
	    if (transform != null)
	    {
	      transform.transform(nextPt, pPt);
	      coords[0] = (float)pPt.getX();
	      coords[1] = (float)pPt.getY();
	      if (interrupted) {
	      WebGeometry.flipped = !WebGeometry.flipped;		  
	      coords[0] = (float)nextPt.getX();
	      coords[1] = (float)nextPt.getY();	    	  
	      }
	    }
	    else
	    {
	      coords[0] = (float)nextPt.getX();
	      coords[1] = (float)nextPt.getY();
	    }
	    return nextSeg;
	  } 

  /**
   *  Implementation of currentSegment for double coordinates
   *
   *@param  coords  The projected double coordinate array
   *@return         The segment type
   */
   public int currentSegment(double[] coords) {
		  boolean interrupted = PointCollection.interrupted;
		  Point pPt = new Point();
		    if (transform != null)
		    {
		      transform.transform(nextPt, pPt);
		      coords[0] = pPt.getX();
		      coords[1] = pPt.getY();
		      if (interrupted) {
			      coords[0] = nextPt.getX();
			      coords[1] = nextPt.getY();	    	  		    	  
		      }
		    }
		    else
		    {
		      coords[0] = nextPt.getX();
		      coords[1] = nextPt.getY();
		    }			   
		    int result = nextSeg;
		    if (WebGeometry.flipped)
		        PointCollection.interrupted = !interrupted;
	    return result;
	  }

   public int getWindingRule() {
	    return WIND_EVEN_ODD;
	  }
}
