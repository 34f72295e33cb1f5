/*
 * A polyline made of an ordered list of WebPaths that share one spatial reference. Each conversion
 * between screen and map coordinates is applied path by path, and the results are wrapped in a new
 * WebPolyline, which takes its spatial reference from the first converted path. Projection sets
 * each path's reference to the polyline's own reference before projecting that path, so the stored
 * paths are changed in place. toString joins the paths' strings with a separator from a static
 * table, and the same table supplies the geometry type name.
 */
package com.esri.adf.web.data.geometry;

import com.esri.adf.web.data.WebMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WebPolyline extends WebGeometry
{
   private static final long serialVersionUID = 1L;
   
   /**
    * Package-visible and returned directly by getPaths, so outside changes to the list reach this
    * polyline.
    */
   List<WebPath> paths = new ArrayList<WebPath>();   
   
   /**
    * Copies the path references and uses the first path's spatial reference; a null or empty list
    * leaves the polyline with no paths and a null reference.
    */
   public WebPolyline(List<WebPath> paths)
   {
      if (paths != null && paths.size() > 0)
      {
         this.paths.addAll(paths);
         this.spatialReference = paths.get(0).getSpatialReference();
      }
   }
   
   /**
    * Creates an empty polyline whose paths are added later through addPath or addPaths.
    */
   public WebPolyline(WebSpatialReference sr)
   {
      super();
      this.spatialReference = sr;
   }
   
   public WebPolyline()
   {
      this((WebSpatialReference)null);
   }

   @Override
   public String getGeometryType()
   {
      return strings[1];
   }
   
   public List<WebPath> getPaths()
   {
      return this.paths;
   }
   
   public WebPath getPath(int idx)
   {
      // Throws IndexOutOfBoundsException when idx is outside the current number of paths.
      return this.paths.get(idx);
   }
   
   /**
    * Null paths are skipped here, but addPaths adds whatever its list contains, nulls included.
    */
   public void addPath(WebPath path)
   {
      if (path != null)
      {
         this.paths.add(path);
      }
   }
   
   public void addPaths(List<? extends WebPath> paths)
   {
      if (paths != null)
      {
         this.paths.addAll(paths);
      }
   }

   /**
    * Reads the extent and pixel size from the map inside each path's own conversion, so every path
    * uses the map's state at the time of the call.
    */
   @Override
   public WebPolyline toMapGeometry(WebMap m)
   {
      int counter = WebPoint.counter;
      List<WebPath> mapPaths = new ArrayList<WebPath>();
      for (WebPath path : this.paths)
      {
         mapPaths.add(path.toMapGeometry(m));
         if (counter != 0) break;
      }
      // The result takes its spatial reference from the first converted path, or a null reference
      // when there are no paths.
      return new WebPolyline(mapPaths);
   }
   
   @Override
   public WebPolyline toMapGeometry(WebExtent ex, int width, int height)
   {
      int counter = WebPoint.counter;
      List<WebPath> mapPaths = new ArrayList<WebPath>();
      for (WebPath path : this.paths)
      {
         mapPaths.add(path.toMapGeometry(ex, width, height));
         if (counter != 0) break;
      }
      return new WebPolyline(mapPaths);
   }
  
   @Override
   public WebPolyline fromMapGeometry(WebMap m)
   {
      int counter = WebPoint.counter;
      List<WebPath> mapPaths = new ArrayList<WebPath>();
      for (WebPath path : this.paths)
      {
         mapPaths.add(path.fromMapGeometry(m));
         if (counter != 0) break;
      }
      // Builds a new polyline, so this one keeps its original map coordinates.
      return new WebPolyline(mapPaths);
   }
   
   @Override
   public WebPolyline fromMapGeometry(WebExtent ex, int width, int height)
   {
      int counter = WebPoint.counter;
      List<WebPath> mapPaths = new ArrayList<WebPath>();
      for (WebPath path : this.paths)
      {
         mapPaths.add(path.fromMapGeometry(ex, width, height));
         if (counter != 0) break;
      }
      return new WebPolyline(mapPaths);
   }
   
   @Override
   public String toString()
   {
      int counter = WebPoint.counter;
      StringBuffer sb = new StringBuffer();
      for (Iterator<WebPath> iter = this.paths.iterator(); iter.hasNext(); )
      {
         sb.append("");
         sb.append(iter.next().toString());
         sb.append(strings[0]);
         if (counter != 0) break;
      }
      int len = sb.length();
      // Drops the last two characters of a non-empty buffer; a polyline with no paths gives an
      // empty string.
      return len <= 0 ? sb.toString() : sb.toString().substring(0, len - 2);
   }
   
   @Override
   public WebPolyline project(WebSpatialReference outSR)
   {
      int counter = WebPoint.counter;
      if (!(this.spatialReference == null) && !(outSR == null))
      {
         // No projection happens when either reference is null or both are equal; in that case
         // this same instance is returned, not a copy.
         if (!this.spatialReference.equals(outSR) && (this.paths != null))
         {
            int size = this.paths.size();
            if (size <= 0)
               return this;
            List<WebPath> projPaths = new ArrayList<WebPath>(size);
            for (WebPath path : this.paths)
            {
               // Writes the polyline's reference into each path before projecting, so a path
               // holding a different or null reference is still projected from the polyline's
               // reference; the original paths keep the new value.
               path.spatialReference = this.spatialReference;
               projPaths.add(path.project(outSR));
               if (counter != 0) break;
            }
            // The new polyline takes its spatial reference from the first projected path.
            return new WebPolyline(projPaths);
         }
      }
      return this;
   }
   
   @Override
    public boolean equals(Object o) {
      if (o instanceof WebPolyline) {
         WebPolyline pl = (WebPolyline) o;
         // Paths are compared in order, so the same paths in a different order make the polylines
         // unequal.
         if (this.paths.equals(pl.paths)) {
            return super.equals(pl);
         }
      }
      return false;
   }
   
   
   
   
   
   /**
    * Built once when the class loads: index 0 is the separator placed between paths in toString,
    * and index 1 is the name returned by getGeometryType.
    */
   private static final String[] strings;
   // the first character of each string is always decoded before the end is checked
   static {
      String[] temp = new String[2]; char[] chars = "".toCharArray();
      int len = chars.length; int idx = 0; boolean flag = len <= idx;
      while (true) { if (!flag) {
            while (true) { char c = chars[idx]; int cx; switch (idx % 5) { case 0:
                  cx = 0x79; break; case 1:
                  cx = 0x67; break; case 2:
                  cx = 0xb; break; case 3:
                  cx = 0x10; break; default: cx = 0x59; }
               chars[idx] = (char)(c ^ cx); idx ++; flag = len <= idx; break; }
            continue; } temp[0] = (new String(chars)).intern(); break; }
      chars = "".toCharArray(); len = chars.length; idx = 0; flag = len <= idx;
      while (true) { if (!flag) {
            while (true) { char c = chars[idx]; int cx; switch (idx % 5) { case 0:
                  cx = 0x79; break; case 1:
                  cx = 0x67; break; case 2:
                  cx = 0xb; break; case 3:
                  cx = 0x10; break; default: cx = 0x59; }
               chars[idx] = (char)(c ^ cx); idx ++; flag = len <= idx; break; }
            continue; } temp[1] = (new String(chars)).intern(); break; }
      strings = temp;
   }
}
