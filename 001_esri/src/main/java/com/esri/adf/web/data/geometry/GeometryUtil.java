/*
 * Answers five spatial predicates (touch, inside, cross, overlap, disjoint) for pairs of web
 * geometries, and computes an extent. Each predicate first replaces any polygon argument with a
 * copy whose open rings are closed. It then picks a kernel from the runtime classes of both
 * arguments and passes the tolerance on to it. Pairs that cannot hold are answered false here
 * without calling a kernel. Unknown classes or null arguments raise UnsupportedOperationException
 * with a message chosen by predicate. The static initializer fills the message table and the
 * default tolerance when the class is first used.
 */
package com.esri.adf.web.data.geometry;

import com.esri.internal.adf.web.data.geometry.Cross;
import com.esri.internal.adf.web.data.geometry.Disjoint;
import com.esri.internal.adf.web.data.geometry.Extent;
import com.esri.internal.adf.web.data.geometry.Inside;
import com.esri.internal.adf.web.data.geometry.Overlap;
import com.esri.internal.adf.web.data.geometry.Touch;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static members and a private constructor, so it is used by calling methods on the class
 * and is never instantiated.
 */
public final class GeometryUtil
{
  /**
   * Tolerance used by every two-argument overload; it is set only in the static initializer and is
   * read on each call, so assigning a new value changes the tolerance for all later two-argument
   * calls.
   */
  public static double DEFAULT_EPSILON;
  /**
   * Six exception messages, one per predicate: 0 for touch (1 for a multipoint first argument), 2
   * for disjoint, 3 for overlap, 4 for cross and 5 for inside.
   */
  private static final String[] messages;
  
  private GeometryUtil(){}
  
  /**
   * Same as the three-argument touch with DEFAULT_EPSILON as the tolerance.
   */
  public static boolean touch(WebGeometry geom1, WebGeometry geom2) { return touch(geom1, geom2, DEFAULT_EPSILON); }
  
  /**
   * Dispatches on geom1 first, then on geom2, to the matching Touch kernel; the argument order is
   * kept, so polyline-then-point and point-then-polyline reach different kernel overloads.
   */
  public static boolean touch(WebGeometry geom1, WebGeometry geom2, double epsilon)
  {
    // Closing rings before dispatch means every Touch kernel that takes a polygon gets a closed
    // copy; a polygon whose rings are already closed passes through as the same object.
    if ((geom1 instanceof WebPolygon)) {
      geom1 = closeRings((WebPolygon)geom1);
    }
    if ((geom2 instanceof WebPolygon)) {
      geom2 = closeRings((WebPolygon)geom2);
    }
    // A point against another point or a multipoint returns false without calling a kernel; only
    // the lines, polygons and extents are passed to Touch.
    if ((geom1 instanceof WebPoint)) {
      WebPoint webPoint = (WebPoint)geom1;
      if ((geom2 instanceof WebPoint)) return false;
      if ((geom2 instanceof WebMultiPoint)) return false;
      if ((geom2 instanceof WebPolyline)) return Touch.touch(webPoint, (WebPolyline)geom2, epsilon);
      if ((geom2 instanceof WebPolygon)) return Touch.touch(webPoint, (WebPolygon)geom2, epsilon);
      if ((geom2 instanceof WebExtent)) return Touch.touch(webPoint, (WebExtent)geom2, epsilon);
      // Reached when geom2 is null or of some other WebGeometry class, because instanceof is false
      // for null.
      throw new UnsupportedOperationException(messages[0]);
    }
    
    if ((geom1 instanceof WebMultiPoint)) {
      WebMultiPoint webMultiPoint = (WebMultiPoint)geom1;
      if ((geom2 instanceof WebPoint)) return false;
      if ((geom2 instanceof WebMultiPoint)) return false;
      if ((geom2 instanceof WebPolyline)) return Touch.touch(webMultiPoint, (WebPolyline)geom2, epsilon);
      if ((geom2 instanceof WebPolygon)) return Touch.touch(webMultiPoint, (WebPolygon)geom2, epsilon);
      if ((geom2 instanceof WebExtent)) return Touch.touch(webMultiPoint, (WebExtent)geom2, epsilon);
      // Unlike every other branch of touch, this one uses message 1 instead of message 0.
      throw new UnsupportedOperationException(messages[1]);
    }
    
    if ((geom1 instanceof WebPolyline)) {
      WebPolyline webPolyline = (WebPolyline)geom1;
      if ((geom2 instanceof WebPoint)) return Touch.touch(webPolyline, (WebPoint)geom2, epsilon);
      if ((geom2 instanceof WebMultiPoint)) return Touch.touch(webPolyline, (WebMultiPoint)geom2, epsilon);
      if ((geom2 instanceof WebPolyline)) return Touch.touch(webPolyline, (WebPolyline)geom2, epsilon);
      if ((geom2 instanceof WebPolygon)) return Touch.touch(webPolyline, (WebPolygon)geom2, epsilon);
      if ((geom2 instanceof WebExtent)) return Touch.touch(webPolyline, (WebExtent)geom2, epsilon);
      throw new UnsupportedOperationException(messages[0]);
    }
    
    if ((geom1 instanceof WebPolygon)) {
      WebPolygon webPolygon = (WebPolygon)geom1;
      if ((geom2 instanceof WebPoint)) return Touch.touch(webPolygon, (WebPoint)geom2, epsilon);
      if ((geom2 instanceof WebMultiPoint)) return Touch.touch(webPolygon, (WebMultiPoint)geom2, epsilon);
      if ((geom2 instanceof WebPolyline)) return Touch.touch(webPolygon, (WebPolyline)geom2, epsilon);
      if ((geom2 instanceof WebPolygon)) return Touch.touch(webPolygon, (WebPolygon)geom2, epsilon);
      if ((geom2 instanceof WebExtent)) return Touch.touch(webPolygon, (WebExtent)geom2, epsilon);
      throw new UnsupportedOperationException(messages[0]);
    }
    
    if ((geom1 instanceof WebExtent)) {
      WebExtent webExtent = (WebExtent)geom1;
      if ((geom2 instanceof WebPoint)) return Touch.touch(webExtent, (WebPoint)geom2, epsilon);
      if ((geom2 instanceof WebMultiPoint)) return Touch.touch(webExtent, (WebMultiPoint)geom2, epsilon);
      if ((geom2 instanceof WebPolyline)) return Touch.touch(webExtent, (WebPolyline)geom2, epsilon);
      if ((geom2 instanceof WebPolygon)) return Touch.touch(webExtent, (WebPolygon)geom2, epsilon);
      if ((geom2 instanceof WebExtent)) return Touch.touch(webExtent, (WebExtent)geom2, epsilon);
      throw new UnsupportedOperationException(messages[0]);
    }
    
    // geom1 is null or not one of the five handled classes; the other predicates end the same way
    // with their own message.
    throw new UnsupportedOperationException(messages[0]);
  }
    
  /**
   * Same as the three-argument inside with DEFAULT_EPSILON as the tolerance.
   */
  public static boolean inside(WebGeometry geom1, WebGeometry geom2) { return inside(geom1, geom2, DEFAULT_EPSILON); }
    
  /**
   * Tests whether geom1 lies inside geom2. A point or multipoint first argument is checked against
   * all five classes by the Inside kernels. The other first arguments answer false directly for
   * some second arguments.
   */
  public static boolean inside(WebGeometry geom1, WebGeometry geom2, double epsilon)
  {
    if ((geom1 instanceof WebPolygon)) {
      geom1 = closeRings((WebPolygon)geom1);
    }
    if ((geom2 instanceof WebPolygon)) {
      geom2 = closeRings((WebPolygon)geom2);
    }
    if ((geom1 instanceof WebPoint)) {
      WebPoint webPoint = (WebPoint)geom1;
      if ((geom2 instanceof WebPoint)) return Inside.inside(webPoint, (WebPoint)geom2, epsilon);
      if ((geom2 instanceof WebMultiPoint)) return Inside.inside(webPoint, (WebMultiPoint)geom2, epsilon);
      if ((geom2 instanceof WebPolyline)) return Inside.inside(webPoint, (WebPolyline)geom2, epsilon);
      if ((geom2 instanceof WebPolygon)) return Inside.inside(webPoint, (WebPolygon)geom2, epsilon);
      if ((geom2 instanceof WebExtent)) return Inside.inside(webPoint, (WebExtent)geom2, epsilon);
      throw new UnsupportedOperationException(messages[5]);
    }
    
    if ((geom1 instanceof WebMultiPoint)) {
      WebMultiPoint webMultiPoint = (WebMultiPoint)geom1;
      if ((geom2 instanceof WebPoint)) return Inside.inside(webMultiPoint, (WebPoint)geom2, epsilon);
      if ((geom2 instanceof WebMultiPoint)) return Inside.inside(webMultiPoint, (WebMultiPoint)geom2, epsilon);
      if ((geom2 instanceof WebPolyline)) return Inside.inside(webMultiPoint, (WebPolyline)geom2, epsilon);
      if ((geom2 instanceof WebPolygon)) return Inside.inside(webMultiPoint, (WebPolygon)geom2, epsilon);
      if ((geom2 instanceof WebExtent)) return Inside.inside(webMultiPoint, (WebExtent)geom2, epsilon);
      throw new UnsupportedOperationException(messages[5]);
    }
    
    if ((geom1 instanceof WebPolyline)) {
      WebPolyline webPolyline = (WebPolyline)geom1;
      // A polyline against a point or a multipoint is answered false here, before Inside is
      // called.
      if ((geom2 instanceof WebPoint)) return false;
      if ((geom2 instanceof WebMultiPoint)) return false;
      if ((geom2 instanceof WebPolyline)) return Inside.inside(webPolyline, (WebPolyline)geom2, epsilon);
      if ((geom2 instanceof WebPolygon)) return Inside.inside(webPolyline, (WebPolygon)geom2, epsilon);
      if ((geom2 instanceof WebExtent)) return Inside.inside(webPolyline, (WebExtent)geom2, epsilon);
      throw new UnsupportedOperationException(messages[5]);
    }
    
    if ((geom1 instanceof WebPolygon)) {
      WebPolygon webPolygon = (WebPolygon)geom1;
      // A polygon against a point, a multipoint or a polyline is answered false here; only polygon
      // and extent containers reach Inside.
      if ((geom2 instanceof WebPoint)) return false;
      if ((geom2 instanceof WebMultiPoint)) return false;
      if ((geom2 instanceof WebPolyline)) return false;
      if ((geom2 instanceof WebPolygon)) return Inside.inside(webPolygon, (WebPolygon)geom2, epsilon);
      if ((geom2 instanceof WebExtent)) return Inside.inside(webPolygon, (WebExtent)geom2, epsilon);
      throw new UnsupportedOperationException(messages[5]);
    }
    
    if ((geom1 instanceof WebExtent)) {
      WebExtent webExtent = (WebExtent)geom1;
      // An extent follows the same rule as a polygon: only a polygon or an extent as geom2 reaches
      // a kernel.
      if ((geom2 instanceof WebPoint)) return false;
      if ((geom2 instanceof WebMultiPoint)) return false;
      if ((geom2 instanceof WebPolyline)) return false;
      if ((geom2 instanceof WebPolygon)) return Inside.inside(webExtent, (WebPolygon)geom2, epsilon);
      if ((geom2 instanceof WebExtent)) return Inside.inside(webExtent, (WebExtent)geom2, epsilon);
      throw new UnsupportedOperationException(messages[5]);
    }
    
    throw new UnsupportedOperationException(messages[5]);
  }
    
  /**
   * Same as the three-argument cross with DEFAULT_EPSILON as the tolerance.
   */
  public static boolean cross(WebGeometry geom1, WebGeometry geom2) { return cross(geom1, geom2, DEFAULT_EPSILON); }
    
  /**
   * Among the area pairs only polygon or extent against multipoint or polyline reach Cross. Every
   * point or area against point or area pair is false without a kernel call.
   */
  public static boolean cross(WebGeometry geom1, WebGeometry geom2, double epsilon)
  {
    if ((geom1 instanceof WebPolygon)) {
      geom1 = closeRings((WebPolygon)geom1);
    }
    if ((geom2 instanceof WebPolygon)) {
      geom2 = closeRings((WebPolygon)geom2);
    }
    // A point first argument returns false before geom2 is checked, so here a null or unsupported
    // geom2 does not throw, which differs from every other branch.
    if ((geom1 instanceof WebPoint)) return false;
    if ((geom1 instanceof WebMultiPoint)) {
      WebMultiPoint webMultiPoint = (WebMultiPoint)geom1;
      if ((geom2 instanceof WebPoint)) return false;
      if ((geom2 instanceof WebMultiPoint)) return false;
      if ((geom2 instanceof WebPolyline)) return Cross.cross(webMultiPoint, (WebPolyline)geom2, epsilon);
      if ((geom2 instanceof WebPolygon)) return Cross.cross(webMultiPoint, (WebPolygon)geom2, epsilon);
      if ((geom2 instanceof WebExtent)) return Cross.cross(webMultiPoint, (WebExtent)geom2, epsilon);
      throw new UnsupportedOperationException(messages[4]);
    }
    
    if ((geom1 instanceof WebPolyline)) {
      WebPolyline webPolyline = (WebPolyline)geom1;
      if ((geom2 instanceof WebPoint)) return false;
      if ((geom2 instanceof WebMultiPoint)) return Cross.cross(webPolyline, (WebMultiPoint)geom2, epsilon);
      if ((geom2 instanceof WebPolyline)) return Cross.cross(webPolyline, (WebPolyline)geom2, epsilon);
      if ((geom2 instanceof WebPolygon)) return Cross.cross(webPolyline, (WebPolygon)geom2, epsilon);
      if ((geom2 instanceof WebExtent)) return Cross.cross(webPolyline, (WebExtent)geom2, epsilon);
      throw new UnsupportedOperationException(messages[4]);
    }
    
    if ((geom1 instanceof WebPolygon)) {
      WebPolygon webPolygon = (WebPolygon)geom1;
      if ((geom2 instanceof WebPoint)) return false;
      if ((geom2 instanceof WebMultiPoint)) return Cross.cross(webPolygon, (WebMultiPoint)geom2, epsilon);
      if ((geom2 instanceof WebPolyline)) return Cross.cross(webPolygon, (WebPolyline)geom2, epsilon);
      // Polygon against polygon or extent returns false without calling Cross; the extent branch
      // below does the same.
      if ((geom2 instanceof WebPolygon)) return false;
      if ((geom2 instanceof WebExtent)) return false;
      throw new UnsupportedOperationException(messages[4]);
    }
    
    if ((geom1 instanceof WebExtent)) {
      WebExtent webExtent = (WebExtent)geom1;
      if ((geom2 instanceof WebPoint)) return false;
      if ((geom2 instanceof WebMultiPoint)) return Cross.cross(webExtent, (WebMultiPoint)geom2, epsilon);
      if ((geom2 instanceof WebPolyline)) return Cross.cross(webExtent, (WebPolyline)geom2, epsilon);
      // Extent against polygon or extent is false without a kernel call, matching the polygon
      // branch above.
      if ((geom2 instanceof WebPolygon)) return false;
      if ((geom2 instanceof WebExtent)) return false;
      throw new UnsupportedOperationException(messages[4]);
    }
    
    throw new UnsupportedOperationException(messages[4]);
  }
    
  /**
   * Same as the three-argument overlap with DEFAULT_EPSILON as the tolerance.
   */
  public static boolean overlap(WebGeometry geom1, WebGeometry geom2) { return overlap(geom1, geom2, DEFAULT_EPSILON); }
  
  /**
   * Every one of the 25 known class pairs goes to an Overlap kernel, with no pair decided here.
   */
  public static boolean overlap(WebGeometry geom1, WebGeometry geom2, double epsilon)
  {
    if ((geom1 instanceof WebPolygon)) {
      geom1 = closeRings((WebPolygon)geom1);
    }
    if ((geom2 instanceof WebPolygon)) {
      geom2 = closeRings((WebPolygon)geom2);
    }
    if ((geom1 instanceof WebPoint)) {
      WebPoint webPoint = (WebPoint)geom1;
      if ((geom2 instanceof WebPoint)) return Overlap.overlap(webPoint, (WebPoint)geom2, epsilon);
      if ((geom2 instanceof WebMultiPoint)) return Overlap.overlap(webPoint, (WebMultiPoint)geom2, epsilon);
      if ((geom2 instanceof WebPolyline)) return Overlap.overlap(webPoint, (WebPolyline)geom2, epsilon);
      if ((geom2 instanceof WebPolygon)) return Overlap.overlap(webPoint, (WebPolygon)geom2, epsilon);
      if ((geom2 instanceof WebExtent)) return Overlap.overlap(webPoint, (WebExtent)geom2, epsilon);
      throw new UnsupportedOperationException(messages[3]);
    }
    
    if ((geom1 instanceof WebMultiPoint)) {
      WebMultiPoint webMultiPoint = (WebMultiPoint)geom1;
      if ((geom2 instanceof WebPoint)) return Overlap.overlap(webMultiPoint, (WebPoint)geom2, epsilon);
      if ((geom2 instanceof WebMultiPoint)) return Overlap.overlap(webMultiPoint, (WebMultiPoint)geom2, epsilon);
      if ((geom2 instanceof WebPolyline)) return Overlap.overlap(webMultiPoint, (WebPolyline)geom2, epsilon);
      if ((geom2 instanceof WebPolygon)) return Overlap.overlap(webMultiPoint, (WebPolygon)geom2, epsilon);
      if ((geom2 instanceof WebExtent)) return Overlap.overlap(webMultiPoint, (WebExtent)geom2, epsilon);
      throw new UnsupportedOperationException(messages[3]);
    }
    
    if ((geom1 instanceof WebPolyline)) {
      WebPolyline webPolyline = (WebPolyline)geom1;
      if ((geom2 instanceof WebPoint)) return Overlap.overlap(webPolyline, (WebPoint)geom2, epsilon);
      if ((geom2 instanceof WebMultiPoint)) return Overlap.overlap(webPolyline, (WebMultiPoint)geom2, epsilon);
      if ((geom2 instanceof WebPolyline)) return Overlap.overlap(webPolyline, (WebPolyline)geom2, epsilon);
      if ((geom2 instanceof WebPolygon)) return Overlap.overlap(webPolyline, (WebPolygon)geom2, epsilon);
      if ((geom2 instanceof WebExtent)) return Overlap.overlap(webPolyline, (WebExtent)geom2, epsilon);
      throw new UnsupportedOperationException(messages[3]);
    }
    
    if ((geom1 instanceof WebPolygon)) {
      WebPolygon webPolygon = (WebPolygon)geom1;
      if ((geom2 instanceof WebPoint)) return Overlap.overlap(webPolygon, (WebPoint)geom2, epsilon);
      if ((geom2 instanceof WebMultiPoint)) return Overlap.overlap(webPolygon, (WebMultiPoint)geom2, epsilon);
      if ((geom2 instanceof WebPolyline)) return Overlap.overlap(webPolygon, (WebPolyline)geom2, epsilon);
      if ((geom2 instanceof WebPolygon)) return Overlap.overlap(webPolygon, (WebPolygon)geom2, epsilon);
      if ((geom2 instanceof WebExtent)) return Overlap.overlap(webPolygon, (WebExtent)geom2, epsilon);
      throw new UnsupportedOperationException(messages[3]);
    }
    
    if ((geom1 instanceof WebExtent)) {
      WebExtent webExtent = (WebExtent)geom1;
      if ((geom2 instanceof WebPoint)) return Overlap.overlap(webExtent, (WebPoint)geom2, epsilon);
      if ((geom2 instanceof WebMultiPoint)) return Overlap.overlap(webExtent, (WebMultiPoint)geom2, epsilon);
      if ((geom2 instanceof WebPolyline)) return Overlap.overlap(webExtent, (WebPolyline)geom2, epsilon);
      if ((geom2 instanceof WebPolygon)) return Overlap.overlap(webExtent, (WebPolygon)geom2, epsilon);
      if ((geom2 instanceof WebExtent)) return Overlap.overlap(webExtent, (WebExtent)geom2, epsilon);
      throw new UnsupportedOperationException(messages[3]);
    }
    
    throw new UnsupportedOperationException(messages[3]);
  }
    
  /**
   * Same as the three-argument disjoint with DEFAULT_EPSILON as the tolerance.
   */
  public static boolean disjoint(WebGeometry geom1, WebGeometry geom2) { return disjoint(geom1, geom2, DEFAULT_EPSILON); }
    
  /**
   * Like overlap, every one of the 25 known pairs is sent to a Disjoint kernel. Only null or
   * unknown classes throw, with message 2.
   */
  public static boolean disjoint(WebGeometry geom1, WebGeometry geom2, double epsilon)
  {
    if ((geom1 instanceof WebPolygon)) {
      geom1 = closeRings((WebPolygon)geom1);
    }
    if ((geom2 instanceof WebPolygon)) {
      geom2 = closeRings((WebPolygon)geom2);
    }
    if ((geom1 instanceof WebPoint)) {
      WebPoint webPoint = (WebPoint)geom1;
      if ((geom2 instanceof WebPoint)) return Disjoint.disjoint(webPoint, (WebPoint)geom2, epsilon);
      if ((geom2 instanceof WebMultiPoint)) return Disjoint.disjoint(webPoint, (WebMultiPoint)geom2, epsilon);
      if ((geom2 instanceof WebPolyline)) return Disjoint.disjoint(webPoint, (WebPolyline)geom2, epsilon);
      if ((geom2 instanceof WebPolygon)) return Disjoint.disjoint(webPoint, (WebPolygon)geom2, epsilon);
      if ((geom2 instanceof WebExtent)) return Disjoint.disjoint(webPoint, (WebExtent)geom2, epsilon);
      throw new UnsupportedOperationException(messages[2]);
    }
    
    if ((geom1 instanceof WebMultiPoint)) {
      WebMultiPoint webMultiPoint = (WebMultiPoint)geom1;
      if ((geom2 instanceof WebPoint)) return Disjoint.disjoint(webMultiPoint, (WebPoint)geom2, epsilon);
      if ((geom2 instanceof WebMultiPoint)) return Disjoint.disjoint(webMultiPoint, (WebMultiPoint)geom2, epsilon);
      if ((geom2 instanceof WebPolyline)) return Disjoint.disjoint(webMultiPoint, (WebPolyline)geom2, epsilon);
      if ((geom2 instanceof WebPolygon)) return Disjoint.disjoint(webMultiPoint, (WebPolygon)geom2, epsilon);
      if ((geom2 instanceof WebExtent)) return Disjoint.disjoint(webMultiPoint, (WebExtent)geom2, epsilon);
      throw new UnsupportedOperationException(messages[2]);
    }
    
    if ((geom1 instanceof WebPolyline)) {
      WebPolyline webPolyline = (WebPolyline)geom1;
      if ((geom2 instanceof WebPoint)) return Disjoint.disjoint(webPolyline, (WebPoint)geom2, epsilon);
      if ((geom2 instanceof WebMultiPoint)) return Disjoint.disjoint(webPolyline, (WebMultiPoint)geom2, epsilon);
      if ((geom2 instanceof WebPolyline)) return Disjoint.disjoint(webPolyline, (WebPolyline)geom2, epsilon);
      if ((geom2 instanceof WebPolygon)) return Disjoint.disjoint(webPolyline, (WebPolygon)geom2, epsilon);
      if ((geom2 instanceof WebExtent)) return Disjoint.disjoint(webPolyline, (WebExtent)geom2, epsilon);
      throw new UnsupportedOperationException(messages[2]);
    }
    
    if ((geom1 instanceof WebPolygon)) {
      WebPolygon webPolygon = (WebPolygon)geom1;
      if ((geom2 instanceof WebPoint)) return Disjoint.disjoint(webPolygon, (WebPoint)geom2, epsilon);
      if ((geom2 instanceof WebMultiPoint)) return Disjoint.disjoint(webPolygon, (WebMultiPoint)geom2, epsilon);
      if ((geom2 instanceof WebPolyline)) return Disjoint.disjoint(webPolygon, (WebPolyline)geom2, epsilon);
      if ((geom2 instanceof WebPolygon)) return Disjoint.disjoint(webPolygon, (WebPolygon)geom2, epsilon);
      if ((geom2 instanceof WebExtent)) return Disjoint.disjoint(webPolygon, (WebExtent)geom2, epsilon);
      throw new UnsupportedOperationException(messages[2]);
    }
    
    if ((geom1 instanceof WebExtent)) {
      WebExtent webExtent = (WebExtent)geom1;
      if ((geom2 instanceof WebPoint)) return Disjoint.disjoint(webExtent, (WebPoint)geom2, epsilon);
      if ((geom2 instanceof WebMultiPoint)) return Disjoint.disjoint(webExtent, (WebMultiPoint)geom2, epsilon);
      if ((geom2 instanceof WebPolyline)) return Disjoint.disjoint(webExtent, (WebPolyline)geom2, epsilon);
      if ((geom2 instanceof WebPolygon)) return Disjoint.disjoint(webExtent, (WebPolygon)geom2, epsilon);
      if ((geom2 instanceof WebExtent)) return Disjoint.disjoint(webExtent, (WebExtent)geom2, epsilon);
      throw new UnsupportedOperationException(messages[2]);
    }
    
    throw new UnsupportedOperationException(messages[2]);
  }
  
  /**
   * Delegates to Extent for any geometry; unlike the predicates, it does not close polygon rings
   * first.
   */
  public static WebExtent computeWebExtent(WebGeometry geom) { return Extent.computeWebExtent(geom); }
    
  // Returns the polygon with every open ring closed by repeating its first point, or the polygon itself if all rings are closed
  private static WebPolygon closeRings(WebPolygon polygon)
  {
    // Set once any ring needed closing, so that a polygon that needed no change is returned as the
    // same object rather than a copy.
    byte changed = 0;
    List<WebRing> closedRings = new ArrayList();
    for (WebRing ring : polygon.getRings())
    {
      List<WebPoint> points = ring.getPoints();
      // A ring counts as closed when its first and last points are equal by WebPoint.equals, with
      // no tolerance applied; a ring with no points makes get(0) throw IndexOutOfBoundsException.
      if (!points.get(0).equals(points.get(points.size() - 1))) {
        changed = 1;
        // Room for one extra point: a three-point ring A, B, C becomes A, B, C, A with four
        // points, and the input ring's list is left unchanged.
        List<WebPoint> closedPoints = new ArrayList(points.size() + 1);
        closedPoints.addAll(points);
        closedPoints.add(points.get(0));
        closedRings.add(new WebRing(closedPoints));
      }
      else {
        // Already closed rings are reused as they are, so a new polygon may share ring objects
        // with the input.
        closedRings.add(ring);
      }
    }
    // Rings keep their original order in the new polygon, so ring indices line up with the input.
    if (changed != 0) {
      return new WebPolygon(closedRings);
    }
    return polygon;
  }
  
  static
  {
    // Filled in full before being published to messages, so the field is set once, with all six
    // entries present.
    String[] decodeBuffer = new String[6];
    
    // Each message is stored XOR-ed with a repeating five-value key
    String source = "";
    // XOR with the same key value undoes itself, so this loop turns the stored characters back
    // into message text in place.
    char[] uisrc = source.toCharArray();
    int len = uisrc.length;
    for (int i = 0; i < len; i++) {
      // The key index is the character position modulo 5: position 7 gives 7 % 5 = 2 and is XOR-ed
      // with 59, and position 10 gives 0 and uses 24.
      uisrc[i] = ((char)(uisrc[i] ^ 
        (i % 5 == 0 ? 24 : i % 5 == 1 ? 101 : i % 5 == 2 ? 59 : i % 5 == 3 ? 61 : 39)));
    }
    // intern() returns the pooled instance of the text, so equal messages share one String.
    String decoded = new String(uisrc).intern();
    decodeBuffer[0] = decoded;
    
    source = "";
    uisrc = source.toCharArray();
    len = uisrc.length;
    for (int i = 0; i < len; i++) {
      uisrc[i] = ((char)(uisrc[i] ^ 
        (i % 5 == 0 ? 24 : i % 5 == 1 ? 101 : i % 5 == 2 ? 59 : i % 5 == 3 ? 61 : 39)));
    }
    decoded = new String(uisrc).intern();
    decodeBuffer[1] = decoded;
    
    source = "";
    uisrc = source.toCharArray();
    len = uisrc.length;
    for (int i = 0; i < len; i++) {
      uisrc[i] = ((char)(uisrc[i] ^ 
        (i % 5 == 0 ? 24 : i % 5 == 1 ? 101 : i % 5 == 2 ? 59 : i % 5 == 3 ? 61 : 39)));
    }
    decoded = new String(uisrc).intern();
    decodeBuffer[2] = decoded;
    
    source = "";
    uisrc = source.toCharArray();
    len = uisrc.length;
    for (int i = 0; i < len; i++) {
      uisrc[i] = ((char)(uisrc[i] ^ 
        (i % 5 == 0 ? 24 : i % 5 == 1 ? 101 : i % 5 == 2 ? 59 : i % 5 == 3 ? 61 : 39)));
    }
    decoded = new String(uisrc).intern();
    decodeBuffer[3] = decoded;
    
    source = "";
    uisrc = source.toCharArray();
    len = uisrc.length;
    for (int i = 0; i < len; i++) {
      uisrc[i] = ((char)(uisrc[i] ^ 
        (i % 5 == 0 ? 24 : i % 5 == 1 ? 101 : i % 5 == 2 ? 59 : i % 5 == 3 ? 61 : 39)));
    }
    decoded = new String(uisrc).intern();
    decodeBuffer[4] = decoded;
    
    source = "";
    uisrc = source.toCharArray();
    len = uisrc.length;
    for (int i = 0; i < len; i++) {
      uisrc[i] = ((char)(uisrc[i] ^ 
        (i % 5 == 0 ? 24 : i % 5 == 1 ? 101 : i % 5 == 2 ? 59 : i % 5 == 3 ? 61 : 39)));
    }
    decoded = new String(uisrc).intern();
    decodeBuffer[5] = decoded;
    // Published only after all six entries are written; each later throw indexes this array by
    // predicate.
    messages = decodeBuffer;
    
    // The default tolerance, 1.0E-6, is set in this block rather than where the field is declared,
    // so it has this value once class initialization has run.
    DEFAULT_EPSILON = 1.0E-006D;
  }
}
