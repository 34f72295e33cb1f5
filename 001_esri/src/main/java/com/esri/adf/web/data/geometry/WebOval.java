package com.esri.adf.web.data.geometry;

import com.esri.adf.web.data.WebMap;
import com.esri.internal.adf.web.data.geometry.SRTransformationsUtil;

/**
 * The <code>WebOval</code> class represents an oval.
 *<p>
 * <b><i>NOTE: This class is deprecated.</i></b></p>
 * 
 * @deprecated
 */
@Deprecated
public class WebOval extends WebGeometry
{
   private static final long serialVersionUID = 1L;

   protected WebPoint center = null;
   protected double width = 0;
   protected double height = 0;

   public WebOval()
   {
       this(null, 0, 0);
   }

   /**
    * Constructs a <code>WebOval</code> with the specified size and center coordinate
    */

   public WebOval(WebPoint center, double width, double height)
   {
       this.center = center;
       if (center != null)
       {
           spatialReference = center.spatialReference;
       }

       this.height = height;
       this.width = width;
   }

   /**
    * Constructs a <code>WebOval</code> with the specified spatial reference
    */
   public WebOval(WebSpatialReference spatialRef)
   {
       super();
       this.spatialReference = spatialRef;
   }
   
   /**
    * Gets the center of the oval.
    * @return WebPoint
    */
   public WebPoint getCenter()
   {
      return this.center;
      
   }

   /**
    * Sets the center of the oval.
    * @param pt WebPoint
    */
   public void setCenter(WebPoint pt)
   {
      this.center = pt;
   }

   /**
    * Gets the height of the oval.
    * @return height
    */
   public double getHeight()
   {
      return height;
   }

   /**
    * Sets the height of the oval.
    * @param height double
    */
   public void setHeight(double height)
   {
      this.height = height;
   }
   
   /**
    * Gets the width of the oval.
    * @return width
    */
   public double getWidth()
   {
      return this.width;
   }
   
   /**
    * Sets the width of the oval.
    * @param width double
    */
   public void setWidth(double width)
   {
      this.width = width;
   }

   /**
    * Returns the geometry type of the oval.
    */
   public String getGeometryType()
   {
      return strings[1];
   }   
   
   /**
    * Converts the oval from screen to map coordinates.
    * @param map WebMap
    * @return WebOval
    */
   public WebOval toMapGeometry(WebMap map) 
   {
       WebPoint p = center.toMapGeometry(map);
       double w = (map.getCurrentExtent().getWidth() / map.getWidth()) * this.width;
       double h = (map.getCurrentExtent().getHeight() / map.getHeight()) * this.height;
       return new WebOval(p, w, h);
   }

   /**
    * Converts the oval from map to screen coordinates.
    * @param map WebMap
    * @return WebOval
    */
   public WebOval fromMapGeometry(WebMap map) 
   {
       WebPoint p = center.fromMapGeometry(map);
       double w = (map.getWidth() / map.getCurrentExtent().getWidth()) * this.width;
       double h = (map.getHeight() / map.getCurrentExtent().getHeight()) * this.height;
       return new WebOval(p, w, h);
   }
   
    /**
    * @return String
    */
   public String toString() 
   {
       return center + strings[0] + this.width + strings[0] + this.height;
   }
   
    /**
    * Projects the oval to the destination spatial reference.
    * @param destinationSpatialRef WebSpatialReference
    * @return WebOval
    */
   public WebOval project(WebSpatialReference destinationSpatialRef)
   {
       if(spatialReference==null || destinationSpatialRef==null || spatialReference.equals(destinationSpatialRef) || center==null)
           return this;

           double c[] = {
               center.getX(), center.getY(), center.getX()+width, center.getY()+height
           };
           
           boolean bProjected = SRTransformationsUtil.project(c, 2, spatialReference, destinationSpatialRef);
           if(!bProjected) return this; 
           WebPoint centerPrj = new WebPoint(c[0], c[1], destinationSpatialRef);
           double widthPrj = Math.abs(c[2]-c[0]);
           double heightPrj = Math.abs(c[3]-c[1]);
           
           return new WebOval(centerPrj, widthPrj, heightPrj);
   }
   private static final String strings[];
   static
   {
       String as[] = new String[2];
       char chars[] = "".toCharArray();
       for (int index = 0; index < chars.length; index++)
       {
           char key;
           switch (index % 5)
           {
           case 0:
               key = 'f';
               break;

           case 1:
               key = 'R';
               break;

           case 2:
               key = '\022';
               break;

           case 3:
               key = ' ';
               break;

           default:
               key = 'j';
               break;
           }
           chars[index] = (char) (chars[index] ^ key);
       }
       as[0] = new String(chars).intern();
       chars = "".toCharArray();
       for (int index = 0; index < chars.length; index++)
       {
           char key;
           switch (index % 5)
           {
           case 0:
               key = 'f';
               break;

           case 1:
               key = 'R';
               break;

           case 2:
               key = '\022';
               break;

           case 3:
               key = ' ';
               break;

           default:
               key = 'j';
               break;
           }
           chars[index] = (char) (chars[index] ^ key);
       }
       as[1] = new String(chars).intern();
       strings = as;
   }
}
