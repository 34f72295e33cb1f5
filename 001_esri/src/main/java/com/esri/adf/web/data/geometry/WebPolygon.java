/*
 * A polygon made of an ordered list of WebRings that share one spatial reference. Each
 * screen-to-map or map-to-screen conversion is applied ring by ring, and the converted rings are
 * wrapped in a new WebPolygon, which takes its spatial reference from the first converted ring.
 * Projection sets each ring's reference to the polygon's own reference and then projects that ring
 * into the target reference. toString joins the rings' own strings with a separator, and the type
 * name comes from the class's static strings table.
 */
package com.esri.adf.web.data.geometry;

import com.esri.adf.web.data.WebMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WebPolygon extends WebGeometry
{
   private static final long serialVersionUID = 1L;
   
   /**
    * Package-visible and returned directly by getRings, so changes made through either reach this
    * polygon.
    */
   List<WebRing> rings = new ArrayList<WebRing>();   
   
   /**
    * Copies the ring references and takes the spatial reference from the first ring; a null or
    * empty list leaves the polygon with no rings and a null reference.
    */
   public WebPolygon(List<? extends WebRing> rings)
   {
      if (rings != null && rings.size() > 0)
      {
         this.rings.addAll(rings);
         this.spatialReference = rings.get(0).getSpatialReference();
      }
   }
   
   public WebPolygon(WebSpatialReference sr)
   {
      super();
      this.spatialReference = sr;
   }
   
   public WebPolygon()
   {
      this((WebSpatialReference)null);
   }
   
   @Override
   public String getGeometryType()
   {
      return strings[1];
   }
   
   public List<WebRing> getRings()
   {
      return this.rings;
   }
   
   public WebRing getRing(int idx)
   {
      // Throws IndexOutOfBoundsException when idx is outside the current ring count.
      return this.rings.get(idx);
   }
   
   public void addRing(WebRing ring)
   {
      if (ring != null)
      {
         this.rings.add(ring);
      }
   }
   
   /**
    * Unlike addRing, null entries inside the given list are not filtered out.
    */
   public void addRings(List<? extends WebRing> rings)
   {
      if (rings != null)
      {
         this.rings.addAll(rings);
      }
   }

   @Override
   public WebPolygon toMapGeometry(WebMap m) {
      int counter = WebPoint.counter;
      List<WebRing> mapRings = new ArrayList<WebRing>();
      for (WebRing ring : this.rings){
         mapRings.add(ring.toMapGeometry(m));
         if (counter != 0) break;
      }
      // The new polygon's reference comes from the first converted ring; when there are no rings,
      // the result has a null reference.
      return new WebPolygon(mapRings);
   }
   
   @Override
   public WebPolygon toMapGeometry(WebExtent ex, int width, int height){
      int counter = WebPoint.counter;
      List<WebRing> mapRings = new ArrayList<WebRing>();
      for (WebRing ring : this.rings){
         mapRings.add(ring.toMapGeometry(ex, width, height));
         if (counter != 0) break;
      }
      return new WebPolygon(mapRings);
   }
  
   @Override
   public WebPolygon fromMapGeometry(WebMap m){
      int counter = WebPoint.counter;
      List<WebRing> mapRings = new ArrayList<WebRing>();
      for (WebRing ring : this.rings){
         mapRings.add(ring.fromMapGeometry(m));
         if (counter != 0) break;
      }
      return new WebPolygon(mapRings);
   }
   
   @Override
   public WebPolygon fromMapGeometry(WebExtent ex, int width, int height) {
      int counter = WebPoint.counter;
      List<WebRing> mapRings = new ArrayList<WebRing>();
      for (WebRing ring : this.rings){
         mapRings.add(ring.fromMapGeometry(ex, width, height));
         if (counter != 0) break;
      }
      return new WebPolygon(mapRings);
   }
   
   @Override
   public String toString(){
      int counter = WebPoint.counter;
      StringBuffer sb = new StringBuffer();
      for (Iterator iter = this.rings.iterator(); iter.hasNext(); ){
         sb.append("");
         sb.append(iter.next().toString());
         sb.append(strings[0]);
         if (counter != 0) break;
      }
      int len = sb.length();
      // Removes the trailing two characters from a non-empty buffer; a polygon without rings
      // prints as an empty string.
      return len <= 0 ? sb.toString() : sb.toString().substring(0, len - 2);
   }
   
    @Override
    public WebPolygon project(WebSpatialReference outSR) {
        int counter = WebPoint.counter;
        if (!(this.spatialReference == null) && !(outSR == null)) {
            // A polygon with no rings, a null reference on either side, or a target equal to its
            // own reference is returned as the same instance.
            if (!this.spatialReference.equals(outSR) && (this.rings != null)) {
                int size = this.rings.size();
                if (size <= 0) {
                    return this;
                }
                List<WebRing> projRings = new ArrayList<WebRing>(size);
                for (WebRing ring : this.rings) {
                    // Overwrites each ring's spatial reference in place, so every ring is
                    // projected from the polygon's reference whatever it held before; this changes
                    // the original rings.
                    ring.spatialReference = this.spatialReference;
                    projRings.add(ring.project(outSR));
                    if (counter != 0) {
                        break;
                    }
                }
                return new WebPolygon(projRings);
            }
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof WebPolygon) {
            WebPolygon polygon = (WebPolygon) o;
            // Rings are compared in list order, then the remaining fields are left to
            // WebGeometry.equals.
            if (this.rings.equals(polygon.rings)) {
                return super.equals(polygon);
            }
        }
        return false;
    }
    
    
    
    /**
     * Two interned strings that are built once when the class loads: index 0 separates rings in
     * toString, and index 1 is the geometry type name.
     */
    private static final String[] strings;
    // the first character of each string is always decoded before the end is checked
    static {
        String[] temp = new String[2]; char[] chars = "".toCharArray(); int len = chars.length; int idx = 0; boolean flag = len <= idx; while (true) { if (!flag) { while (true) { char c = chars[idx]; int cx; switch (idx % 5) { case 0: cx = 0x5d; break; case 1: cx = 0x16; break; case 2: cx = 0x78; break; case 3: cx = 0x68; break; default: cx = 0x55; break; } chars[idx] = (char)(c ^ cx); idx ++; flag = len <= idx; break;} continue; } temp[0] = (new String(chars)).intern(); break; } chars = "".toCharArray(); len = chars.length; idx = 0; flag = len <= idx; while (true) { if (!flag) { while (true) { char c = chars[idx]; int cx; switch (idx % 5) { case 0: cx = 0x5d; break; case 1: cx = 0x16; break; case 2: cx = 0x78; break; case 3: cx = 0x68; break; default: cx = 0x55; break; } chars[idx] = (char)(c ^ cx); idx ++; flag = len <= idx; break;} continue; } temp[1] = (new String(chars)).intern(); break; } strings = temp;
    }
}
