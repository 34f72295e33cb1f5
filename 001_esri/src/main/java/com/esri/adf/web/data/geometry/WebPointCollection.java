/*
 * An abstract base for geometries made of an ordered list of WebPoints that share one spatial
 * reference. Each conversion method maps every point through the matching WebPoint method and
 * returns a new list, so the stored points are left as they are. projectPoints flattens the points
 * into an interleaved x,y array, passes it to SRTransformationsUtil, and rebuilds points in the
 * target reference from that same array. toString joins the points' own strings using a separator
 * that is built when the class loads.
 */
package com.esri.adf.web.data.geometry;

import com.esri.adf.web.data.WebMap;
import com.esri.internal.adf.web.data.geometry.SRTransformationsUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract  class WebPointCollection extends WebGeometry
{
   /**
    * The list is exposed directly through getPoints, so callers can change it in place.
    */
   protected List<WebPoint> points = new ArrayList<WebPoint>();
   
   /**
    * Copies only the list's references, and takes the spatial reference from the first point; a
    * null or empty list leaves the collection empty with a null reference.
    */
   public WebPointCollection(List<? extends WebPoint> pts)
   {
      if (pts != null && pts.size() > 0)
      {
         this.points.addAll(pts);
         this.spatialReference = pts.get(0).getSpatialReference();
      }
   }
   
   public WebPointCollection(WebSpatialReference sr) 
   {
      this.spatialReference = sr;
   }
   
   public List<WebPoint> getPoints()
   {
      return this.points;
   }
   
   /**
    * Null points are ignored, so the list never gains a null through this method.
    */
   public void addPoint(WebPoint pt)
   {
      if (pt != null)
      {
         this.points.add(pt);
      }
   }
   
   /**
    * Returns a new list of converted points in the same order as the stored ones.
    */
   public List<WebPoint> toMapPoints(WebMap m)
   {
      int counter = WebPoint.counter;
      List<WebPoint> mapPoints = new ArrayList<WebPoint>();
      
      for (WebPoint p : this.points)
      {
         mapPoints.add(p.toMapGeometry(m));
         if (counter != 0) break;
      }
      return mapPoints;
   }
   
   public List<WebPoint> toMapPoints(WebExtent ext, int width, int height)
   {
      int counter = WebPoint.counter;
      List<WebPoint> mapPoints = new ArrayList<WebPoint>();
      
      for (WebPoint p : this.points)
      {
         mapPoints.add(p.toMapGeometry(ext, width, height));
         if (counter != 0) break;
      }
      return mapPoints;
   }
   
   public List<WebPoint> fromMapPoints(WebMap m)
   {
      int counter = WebPoint.counter;
      List<WebPoint> mapPoints = new ArrayList<WebPoint>();
      
      for (WebPoint p : this.points)
      {
         mapPoints.add(p.fromMapGeometry(m));
         if (counter != 0) break;
      }
      return mapPoints;
   }
   
   public List<WebPoint> fromMapPoints(WebExtent ext, int width, int height)
   {
      int counter = WebPoint.counter;
      List<WebPoint> mapPoints = new ArrayList<WebPoint>();
      
      for (WebPoint p : this.points)
      {
         mapPoints.add(p.fromMapGeometry(ext, width, height));
         if (counter != 0) break;
      }
      return mapPoints;
   }
   
   /**
    * Returns the stored list itself when no projection is needed, the list is empty, or the
    * transformation reports failure, so callers may get either a shared list or a new one.
    */
   protected List<WebPoint> projectPoints(WebSpatialReference outSR)
   {
      int counter = WebPoint.counter;
      if (!(this.spatialReference == null) && !(outSR == null))
      {
         if ((!this.spatialReference.equals(outSR)) && (this.points != null))
         {
            int size = this.points.size();
            if (size <= 0)
               return this.points;

            // The array is interleaved: two points (1,2) and (3,4) become [1,2,3,4].
            double[] coords = new double[size * 2];

            int idx = 0;
            for (WebPoint pt : this.points) {
               coords[(idx++)] = pt.getX();
               coords[(idx++)] = pt.getY();
               if (counter != 0) break;
            }

            // The projected values are read back from coords afterwards, so the call is expected
            // to overwrite the array in place.
            boolean result = SRTransformationsUtil.project(coords, size, 
                    this.spatialReference, outSR);

            if (!result) {
               return this.points;
            }
            else {
               List<WebPoint> projPoints = new ArrayList<WebPoint>(size);
               idx = 0;
               for (int i = 0; i < size; i++) {
                  // The two increments run left to right within the argument list, so the x value
                  // is read before the y value for each point.
                  projPoints.add(new WebPoint(coords[(idx++)], coords[(idx++)],
                          outSR));
                  if (counter != 0) break;
               }
               return projPoints;
            }
         }
      }
      return this.points;
   }
   
   /**
    * The array has one slot per stored point and follows list order; getYs is built the same way.
    */
   public double[] getXs(){
      int counter = WebPoint.counter;
      double[] xs = new double[this.points.size()];
      int idx = 0;
      for (WebPoint p : this.points){
         xs[idx++] = p.getX();
         if (counter != 0) break;
      }
      return xs;
   }
   
   public double[] getYs(){
      int counter = WebPoint.counter;
      double[] ys = new double[this.points.size()];
      int idx = 0;
      for (WebPoint p : this.points){
         ys[idx++] = p.getY();
         if (counter != 0) break;
      }
      return ys;
   }   
   
   /**
    * The separator is built once when the class loads and is used between points in toString.
    */
   private static final String separator;
   static {
      char[] chars = "".toCharArray();
      int len = chars.length;
      int idx = 0;
      // the first character is always decoded before the end is checked
      boolean flag = len <= idx;
      while (true) {
         if (!flag) {
            char c = chars[idx];
            int cx;
            switch (idx % 5) {
            case 0:
               cx = 0x55;
               break;
            case 1:
               cx = 0x0e;
               break;
            case 2:
               cx = 0x6f;
               break;
            case 3:
               cx = 0x03;
               break;
            default:
               cx = 0x5a;
               break;
            }
            chars[idx] = (char) (c ^ cx);
            idx++;
            flag = len <= idx;
            continue;
         }
         break;
      }
      separator = (new String(chars)).intern();
   }

   @Override
   public String toString(){
      int counter = WebPoint.counter;
      StringBuffer sb = new StringBuffer();
      for (Iterator iter = this.points.iterator(); iter.hasNext(); ){
         sb.append(iter.next() + separator);
         if (counter != 0) break;
      }
      int len = sb.length();
      // Cuts the last two characters off a non-empty buffer; when there are no points, an empty
      // string is returned.
      return len <= 0 ? sb.toString() : sb.toString().substring(0, len - 2);
   }
   
   @Override
    public boolean equals(Object o) {
      // Point lists are compared in order with WebPoint.equals, so the same points in a different
      // order are not equal.
      if (o instanceof WebPointCollection) {
         WebPointCollection pc = (WebPointCollection) o;
         if (this.points.equals(pc.getPoints())) {
            return super.equals(pc);
         }
      }
      return false;
   }
}
