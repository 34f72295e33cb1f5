package com.esri.internal.adf.web.data.geometry;

import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.geometry.WebMultiPoint;
import com.esri.adf.web.data.geometry.WebPath;
import com.esri.adf.web.data.geometry.WebPoint;
import com.esri.adf.web.data.geometry.WebPolygon;
import com.esri.adf.web.data.geometry.WebPolyline;
import com.esri.adf.web.data.geometry.WebRing;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.List;

/**
 * Tests if two geometries are disjoint.
 */
public final class Disjoint {

  /**
   * Tests if the supplied points are disjoint.
   */
  public static boolean disjoint(WebPoint a, WebPoint b, double tol) {
    // Both coordinates must agree within tol. A difference beyond tol on either axis is enough to
    // call the points disjoint.
    if (!DoubleCompare.eq(a.getX(), b.getX(), tol)) {
      return true;
    }

    if (!DoubleCompare.eq(a.getY(), b.getY(), tol)) {
      return true;
    }

    return false;
  }

  /**
   * These reversed-order overloads hand off to the overload that takes the larger geometry first.
   * Those overloads do their own work and never delegate back, so no call cycle arises.
   */
  public static boolean disjoint(WebPoint a, WebMultiPoint b, double tol) {
    return disjoint(b, a, tol);
  }

  public static boolean disjoint(WebPoint a, WebPolyline b, double tol) {
    return disjoint(b, a, tol);
  }

  public static boolean disjoint(WebPoint a, WebPolygon b, double tol) {
    return disjoint(b, a, tol);
  }

  public static boolean disjoint(WebPoint a, WebExtent b, double tol) {
    return disjoint(b, a, tol);
  }

  public static boolean disjoint(WebMultiPoint a, WebPoint b, double tol) {
    // Quick bounding box test.
    if (disjoint(Extent.computeWebExtent(a), b, tol)) {
      return true;
    }

    for (WebPoint point : a.getPoints()) {
      if (DoubleCompare.eq(point.getX(), b.getX(), tol)
              && DoubleCompare.eq(point.getY(), b.getY(), tol)) {
        return false;
      }
    }

    return true;
  }

  public static boolean disjoint(WebMultiPoint a, WebMultiPoint b, double tol) {
    // Quick bounding box test.
    if (disjoint(Extent.computeWebExtent(a), Extent.computeWebExtent(b), tol)) {
      return true;
    }

    List<WebPoint> plist = b.getPoints();
    WebPoint[] pointArray = plist.toArray(new WebPoint[plist.size()]);

    // WebPoint must be Comparable for the sort and binary search. Matches here go by that
    // ordering, and tol plays no part.
    Arrays.sort(pointArray);

    for (WebPoint point : a.getPoints()) {
      if (Arrays.binarySearch(pointArray, point) >= 0) {
        return false;
      }
    }

    return true;
  }

  public static boolean disjoint(WebMultiPoint a, WebPolyline b, double tol) {
    // Quick bounding box test.
    if (disjoint(Extent.computeWebExtent(a), Extent.computeWebExtent(b), tol)) {
      return true;
    }

    // Checks the polyline against a's box before testing each point against each path.
    if (disjoint(b, Extent.computeWebExtent(a), tol)) {
      return true;
    }

    for (WebPath path : b.getPaths()) {
      // Paths whose box misses a's box cannot hold any of a's points.
      if (disjoint(Extent.computeWebExtent(a), Extent.computeWebExtent(path),
              tol)) {
        continue;
      }

      RelationEnum result;

      for (WebPoint point : a.getPoints()) {
        result = GeometryRelate.relatePathPoint(path, point, tol);

        if (result == RelationEnum.TOUCH) {
          return false;
        } else if (result == RelationEnum.CONTAIN) {
          return false;
        }
      }
    }

    return true;
  }

  public static boolean disjoint(WebMultiPoint a, WebPolygon b, double tol) {
    // See if b's exterior box doesn't intersect a's points
    if (disjoint(a, Extent.computeWebExtent(b), tol)) {
      return true;
    }

    for (WebRing ring : b.getRings()) {
      for (WebPoint point : a.getPoints()) {
        WebExtent ringExtent = Extent.computeWebExtent(ring);

        // Only points inside the ring's extent are worth the full ring relation. A TOUCH or
        // CONTAIN against any ring ends the search.
        if (Containment.contains(ringExtent, point, tol)) {
          switch (
                  GeometryRelate.relateRingPoint(ring, point, tol)) {
            case TOUCH:
              return false;
            case CONTAIN:
              return false;
            default:
              break;
          }
        } else if (Touch.touch(ringExtent,
                point, tol) && GeometryRelate.relateRingPoint(ring, point, tol) == RelationEnum.TOUCH) {
          // only a point outside the ring's extent is checked for touching it
          return false;
        }
      }
    }

    return true;
  }

  public static boolean disjoint(WebMultiPoint a, WebExtent b, double tol) {
    // Test whether a's extents are disjoint
    if (disjoint(Extent.computeWebExtent(a), b, tol)) {
      return true;
    }

    // Test whether each point is disjoint from the box
    for (WebPoint point : a.getPoints()) {
      // If any point in a is not disjoint from b return false.
      if (!disjoint(b, point, tol)) {
        return false;
      }
    }

    // If every point in a is disjoint from b return true.
    return true;
  }

  public static boolean disjoint(WebPolyline a, WebPoint b, double tol) {
    if (disjoint(Extent.computeWebExtent(a), b, tol)) {
      return true;
    }

    for (WebPath path : a.getPaths()) {
      if (!pathDisjointFromPoint(path, b, tol)) {
        return false;
      }
    }

    return true;
  }

  public static boolean disjoint(WebPolyline a, WebMultiPoint b, double tol) {
    if (disjoint(Extent.computeWebExtent(a), Extent.computeWebExtent(b), tol)) {
      return true;
    }

    for (WebPath path : a.getPaths()) {
      for (WebPoint point : b.getPoints()) {
        if (!pathDisjointFromPoint(path, point, tol)) {
          return false;
        }
      }
    }

    return true;
  }

  public static boolean disjoint(WebPolyline a, WebPolyline b, double tol) {
    return GeometryRelate.relatePolylines(a, b, tol) == RelationEnum.DISJOINT;
  }

  public static boolean disjoint(WebPolyline a, WebPolygon b, double tol) {
    // See if a's exterior box doesn't intersect b's bounding box
    if (disjoint(Extent.computeWebExtent(b), Extent.computeWebExtent(a), tol)) {
      return true;
    }

    WebExtent ringExtent;

    for (WebRing ring : b.getRings()) {
      ringExtent = Extent.computeWebExtent(ring);

      for (WebPath path : a.getPaths()) {
        // make sure path and ring extents intersect
        if (disjoint(ringExtent, Extent.computeWebExtent(path), tol)) {
          continue;
        }

        // if any of the points are inside the ring, they intersect
        for (WebPoint point : path.getPoints()) {
          // A path lying fully inside the ring crosses no ring segment, so the vertex test must
          // come before the crossing test to catch it.
          if (Containment.contains(ring, point, tol)) {
            return false;
          }
        }

        // check if any segments of the path cross the ring segments
        double[] xcoords = path.getXs();
        double[] ycoords = path.getYs();

        // Only consecutive point pairs are tested, so a ring's closing segment counts only when
        // the ring repeats its first point.
        for (int i = 0; i < xcoords.length - 1; i++) {
          if (ringIntersectsSegment(ring, xcoords[i], ycoords[i],
                  xcoords[i + 1], ycoords[i + 1])) {
            return false;
          }
        }
      }
    }

    return true;
  }

  public static boolean disjoint(WebPolyline a, WebExtent b, double tol) {
    return GeometryRelate.relatePolylineExtent(a, b, tol) == RelationEnum.DISJOINT;
  }

  public static boolean disjoint(WebPolygon a, WebPoint b, double tol) {
    // Only OUTSIDE counts as disjoint. A point on the boundary is not disjoint.
    return GeometryRelate.relatePolygonPoint(a, b, tol) == RelationEnum.OUTSIDE;
  }

  public static boolean disjoint(WebPolygon a, WebMultiPoint b, double tol) {
    return disjoint(b, a, tol);
  }

  public static boolean disjoint(WebPolygon a, WebPolyline b, double tol) {
    return disjoint(b, a, tol);
  }

  public static boolean disjoint(WebPolygon a, WebPolygon b, double tol) {
    WebExtent aExt = Extent.computeWebExtent(a);
    WebExtent bExt = Extent.computeWebExtent(b);
    WebExtent aringExtent;
    WebExtent bringExtent;
    WebExtent interExt;

    // Check if polygon exteriors do not overlap (by bounding boxes).
    if (disjoint(aExt, bExt, tol)) {
      return true;
    }

    for (WebRing aring : a.getRings()) {
      aringExtent = Extent.computeWebExtent(aring);

      // check ring against polygon b
      if (disjoint(aringExtent, bExt, tol)) {
        continue;
      }

      for (WebRing bring : b.getRings()) {
        bringExtent = Extent.computeWebExtent(bring);
        interExt = intersectExtents(aringExtent, bringExtent);

        // skip bring if interExt == NO_THING
        if (interExt.equals(Extent.NO_THING)) {
          continue;
        }

        // Check bring points against aring when the common extent is a box
        if (Extent.isBox(interExt)) {
          for (WebPoint point : bring.getPoints()) {
            if (Containment.contains(aring, point, tol)) {
              // not disjoint
              return false;
            }
          }
        }

        // Check if an aring point is inside bring
        for (WebPoint point : aring.getPoints()) {
          if (Containment.contains(bring, point, tol)) {
            return false;
          }
        }

        // Check if any aring segments intersect bring segments
        double[] xcoords = bring.getXs();
        double[] ycoords = bring.getYs();

        // Catches rings that cross while no vertex of either lies inside the other.
        for (int i = 0; i < xcoords.length - 1; i++) {
          if (ringIntersectsSegment(aring, xcoords[i], ycoords[i],
                  xcoords[i + 1], ycoords[i + 1])) {
            // not disjoint
            return false;
          }
        }
      }
    }

    return true;
  }

  public static boolean disjoint(WebPolygon a, WebExtent b, double tol) {
    // check if b contains the polygon extent
    if (Containment.contains(b, Extent.computeWebExtent(a), tol)) {
      return false;
    }

    // check if polygon and box extents are disjoint
    if (disjoint(Extent.computeWebExtent(a), b, tol)) {
      return true;
    }

    double xmin = b.getMinX();
    double ymin = b.getMinY();
    double xmax = b.getMaxX();
    double ymax = b.getMaxY();
    // Set once some ring's extent meets the box without lying inside it. Only such rings need the
    // detailed tests below.
    boolean foundDifferentRing = false;

    for (WebRing ring : a.getRings()) {
      if (!disjoint(Extent.computeWebExtent(ring), b, tol)) {
        if (Containment.contains(b, Extent.computeWebExtent(ring), tol)) {
          return false;
        }

        foundDifferentRing = true;
      }
    }

    // no ring extent touches the box
    if (!foundDifferentRing) {
      return true;
    }

    // every corner of the box must lie outside the polygon
    if (GeometryRelate.relatePolygonPoint(a, new WebPoint(xmin, ymin), tol)
            == RelationEnum.OUTSIDE) {
      if (GeometryRelate.relatePolygonPoint(a, new WebPoint(xmin, ymax), tol)
              == RelationEnum.OUTSIDE) {
        if (GeometryRelate.relatePolygonPoint(a, new WebPoint(xmax, ymin), tol)
                == RelationEnum.OUTSIDE) {
          if (GeometryRelate.relatePolygonPoint(a, new WebPoint(xmax, ymax), tol)
                  == RelationEnum.OUTSIDE) {
          } else {
            return false;
          }
        } else {
          return false;
        }
      } else {
        return false;
      }
    } else {
      return false;
    }

    // Reached only when all four corners are outside the polygon.
    WebExtent polyExtent = Extent.computeWebExtent(a);
    Rectangle2D polyBox2D = new Rectangle2D.Double(polyExtent.getMinX(), polyExtent.getMinY(),
            polyExtent.getWidth(), polyExtent.getHeight());
    double[] xcoords;
    double[] ycoords;
    Rectangle2D ringBox2D;

    for (WebRing ring : a.getRings()) {
      WebExtent ringExtent = Extent.computeWebExtent(ring);
      ringBox2D = new Rectangle2D.Double(ringExtent.getMinX(), ringExtent.getMinY(),
              ringExtent.getWidth(), ringExtent.getHeight());

      // Rectangle2D.intersects returns false for an empty rectangle, so a ring whose extent has
      // zero width or height is skipped.
      if (!polyBox2D.intersects(ringBox2D)) {
        continue;
      }

      xcoords = ring.getXs();
      ycoords = ring.getYs();

      // Check points of the ring against the box
      for (int i = 0; i < xcoords.length; i++) {
        // A ring vertex inside or on the box means overlap.
        if (!disjoint(b, new WebPoint(xcoords[i], ycoords[i]), tol)) {
          return false;
        }
      }

      // Check if any ring segments intersect each box segment
      for (int i = 0; i < xcoords.length - 1; i++) {
        if (Line2D.Double.linesIntersect(xmin, ymin, xmin, ymax,
                xcoords[i], ycoords[i],
                xcoords[i + 1], ycoords[i + 1])) {
          return false;
        }

        if (Line2D.Double.linesIntersect(xmin, ymax, xmax, ymax,
                xcoords[i], ycoords[i],
                xcoords[i + 1], ycoords[i + 1])) {
          return false;
        }

        if (Line2D.Double.linesIntersect(xmax, ymax, xmax, ymin,
                xcoords[i], ycoords[i],
                xcoords[i + 1], ycoords[i + 1])) {
          // not disjoint
          return false;
        }

        if (Line2D.Double.linesIntersect(xmax, ymin, xmin, ymin,
                xcoords[i], ycoords[i],
                xcoords[i + 1], ycoords[i + 1])) {
          return false;
        }
      }
    }

    return true;
  }

  public static boolean disjoint(WebExtent a, WebPoint b, double tol) {
    if (DoubleCompare.lt(b.getX(), a.getMinX(), tol)) {
      return true;
    }

    // Right and top edges are taken as min plus width and height.
    if (DoubleCompare.gt(b.getX(), a.getMinX() + a.getWidth(), tol)) {
      return true;
    }

    if (DoubleCompare.lt(b.getY(), a.getMinY(), tol)) {
      return true;
    }

    if (DoubleCompare.gt(b.getY(), a.getMinY() + a.getHeight(), tol)) {
      return true;
    }

    return false;
  }

  public static boolean disjoint(WebExtent a, WebMultiPoint b, double tol) {
    return disjoint(b, a, tol);
  }

  public static boolean disjoint(WebExtent a, WebPolyline b, double tol) {
    return disjoint(b, a, tol);
  }

  public static boolean disjoint(WebExtent a, WebPolygon b, double tol) {
    return disjoint(b, a, tol);
  }

  public static boolean disjoint(WebExtent a, WebExtent b, double tol) {
    // Disjoint only when the boxes are separated on some axis as judged by DoubleCompare with tol.
    // Boxes that share an edge are not disjoint.
    return DoubleCompare.lt(a.getMaxX(), b.getMinX(), tol)
            || DoubleCompare.gt(a.getMinX(), b.getMaxX(), tol)
            || DoubleCompare.lt(a.getMaxY(), b.getMinY(), tol)
            || DoubleCompare.gt(a.getMinY(), b.getMaxY(), tol);
  }

  /**
   * Two paths are disjoint if they do not touch, cross, or overlap
   * each other. Each segment of b is tested against the path a.
   */
  static boolean disjointPaths(WebPath a, WebPath b, double tol) {
    if (disjoint(Extent.computeWebExtent(b), Extent.computeWebExtent(a), tol)) {
      return true;
    }

    double[] xcoords = b.getXs();
    double[] ycoords = b.getYs();

    boolean ringA;
    boolean ringB;
    int start = 1;
    int from = 0;
    ringA = false;
    ringB = false;

    if (a instanceof WebRing) {
      // ringA/ringB are true only for a WebRing whose last point does not repeat its first. Only
      // then is the closing segment added.
      ringA = !GeometryRelate.isClosedPath(a);
    }

    if (b instanceof WebRing) {
      ringB = !GeometryRelate.isClosedPath(b);
    }

    // an unclosed ring also gets its closing segment tested
    if (ringB) {
      // For such a ring, the first tested segment runs from the last point to the first. from then
      // wraps from length back to 0. Example with 4 points: segments 3-0, 0-1, 1-2, 2-3.
      start = 0;
      from = xcoords.length - 1;
    }

    for (int i = start; i < xcoords.length; i++) {
      if (from == xcoords.length) {
        from = 0;
      }

      if (!segmentDisjointFromPath(a, xcoords[from], ycoords[from],
              xcoords[i], ycoords[i], ringA, tol)) {
        return false;
      }

      from++;
    }

    // Passed all segments
    return true;
  }

  /**
   * Tests whether the segment (x1, y1)-(x2, y2) is disjoint from every
   * segment of the path, within the tolerance.
   */
  private static boolean segmentDisjointFromPath(WebPath path, double x1,
          double y1, double x2, double y2, boolean pathIsRing, double tol) {
    double[] ptsx = path.getXs();
    double[] ptsy = path.getYs();
    // cross distance and projection of the previous path point
    double odpp = 0.0;
    double dpp = 0.0;
    boolean oonlyZeroDSep = false;
    boolean havePrevious = false;
    int start = 1;
    int from = 0;
    double distOfSegment = (new Vector2D(x2 - x1, y2 - y1)).magnitude();
    UnitVector2D2 segmentPrUVec = new UnitVector2D2(x2 - x1, y2 - y1);
    int segmentPrOutcode;
    int segmentPrOutcodePr;
    double minx = Math.min(x1, x2);
    double miny = Math.min(y1, y2);
    double maxx = Math.max(x1, x2);
    double maxy = Math.max(y1, y2);
    WebExtent segExtent = new WebExtent(minx, miny, maxx, maxy);
    Vector2D testPoint = new Vector2D();

    // an unclosed ring also gets its closing segment tested
    if (pathIsRing) {
      start = 0;
      from = ptsx.length - 1;
    }

    // Primes the outcode of the first from point, so every pass compares the current point with
    // the point before it.
    segmentPrOutcodePr = computeOutcode(segExtent, ptsx[from], ptsy[from], tol);

    for (int i = start; i < ptsx.length; i++) {
      if (from == ptsx.length) {
        from = 0; // for rings only
      }

      segmentPrOutcode = computeOutcode(segExtent, ptsx[i], ptsy[i], tol);

      // Outcodes that share a bit put both endpoints beyond the same side of the segment's box, so
      // this path segment cannot meet the segment. Example: outcodes 9 (left+bottom) and 1 (left)
      // AND to 1 and the pair is skipped.
      if ((segmentPrOutcode & segmentPrOutcodePr) == 0) {
        testPoint.reset(ptsx[i] - x1, ptsy[i] - y1);
        double dsp = segmentPrUVec.dot(testPoint);
        double crossDist = -segmentPrUVec.cross(testPoint);

        // The from point is checked only when no pair has been kept. Otherwise it was already
        // tested as the current point on the previous pass, and dpp/odpp still hold its projection
        // and cross distance.
        if (!havePrevious) {
          testPoint.reset(ptsx[from] - x1, ptsy[from] - y1);
          dpp = segmentPrUVec.dot(testPoint);
          odpp = -segmentPrUVec.cross(testPoint);

          if (DoubleCompare.eq(odpp, 0.0, tol)) {
            oonlyZeroDSep = true;

            if (DoubleCompare.ge(dpp, 0.0, tol)
                    && DoubleCompare.le(dpp, distOfSegment, tol)) {
              return false;
            }
          } else {
            oonlyZeroDSep = false;
          }
        }

        boolean zeroDSep;

        if (DoubleCompare.eq(crossDist, 0.0, tol)) {
          zeroDSep = true;

          // the point lies on the segment
          if (DoubleCompare.ge(dsp, 0.0, tol)
                  && DoubleCompare.le(dsp, distOfSegment, tol)) {
            return false;
          }

          // both points lie on the segment's line, on opposite sides of it
          if (oonlyZeroDSep) {
            // Both points lie on the segment's line, on either side of it, so the path segment
            // covers the whole segment.
            if (dsp < 0.0) {
              if (dpp > distOfSegment) {
                return false;
              }
            } else if (dpp < 0.0) {
              return false;
            }
          }
        } else {
          zeroDSep = false;
        }

        // the path segment crosses the segment's line
        if ((odpp > 0.0 && crossDist < 0.0) || (odpp < 0.0 && crossDist > 0.0)) {
          // Linear interpolation along the path segment to where the perpendicular distance is
          // zero, giving the crossing's distance along (x1,y1)-(x2,y2). Example: segment
          // (0,0)-(10,0), previous point (2,3), current (4,-1): dpp=2, odpp=±3, dsp=4,
          // crossDist=∓1, so crossing = 2 + 3*(2-4)/(-1-3) = 3.5, which lies within [0,10].
          double crossing = dpp + odpp * (dpp - dsp) / (crossDist - odpp);

          if (DoubleCompare.ge(crossing, 0.0, tol)
                  && DoubleCompare.le(crossing, distOfSegment, tol)) {
            return false;
          }
        }

        havePrevious = true;
        odpp = crossDist;
        dpp = dsp;
        oonlyZeroDSep = zeroDSep;
      } else {
        // both points are beyond the same side of the segment's box
        havePrevious = false;
      }

      // reset for next iteration
      segmentPrOutcodePr = segmentPrOutcode;
      from++;
    }
    return true;
  }

  /**
   * Tests if a point is disjoint from a path.
   */
  static boolean pathDisjointFromPoint(WebPath path, WebPoint point, double tol) {
    // Only DISJOINT counts. TOUCH or CONTAIN both mean the point meets the path.
    return GeometryRelate.relatePathPoint(path, point, tol) == RelationEnum.DISJOINT;
  }

  /**
   * Computes the outcode of a point relative to the extent.
   */
  private static int computeOutcode(WebExtent cb, double x, double y, double d) {
    int outcode = 0;

    if (DoubleCompare.lt(x, cb.getMinX(), d)) {
      // Bits: 1 left, 4 right, 8 bottom, 2 top. A point within d of an edge gets no bit for that
      // side.
      outcode |= 1;
    } else if (DoubleCompare.gt(x, cb.getMaxX(), d)) {
      outcode |= 4;
    }

    if (DoubleCompare.lt(y, cb.getMinY(), d)) {
      outcode |= 8; // bottom
    } else if (DoubleCompare.gt(y, cb.getMaxY(), d)) {
      outcode |= 2;
    }

    return outcode;
  }

  /**
   * Tests whether any segment of the ring intersects the given segment.
   */
  static boolean ringIntersectsSegment(WebRing ring, double x1, double y1, double x2, double y2) {
    double[] xcoords = ring.getXs();
    double[] ycoords = ring.getYs();

    // j trails i by one, so each pass covers segment j-i. A ring with fewer than two points tests
    // nothing and yields false.
    for (int i = 1, j = 0; i < xcoords.length; i++, j++) {
      if (Line2D.linesIntersect(xcoords[j], ycoords[j], xcoords[i], ycoords[i],
              x1, y1, x2, y2)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Inner box of extent a and extent b.
   */
  private static WebExtent intersectExtents(WebExtent a, WebExtent b) {
    double minx1 = a.getMinX();
    double miny1 = a.getMinY();
    double maxx1 = a.getMaxX();
    double maxy1 = a.getMaxY();

    double minx2 = b.getMinX();
    double miny2 = b.getMinY();
    double maxx2 = b.getMaxX();
    double maxy2 = b.getMaxY();

    // Comparisons are strict, so boxes that only share an edge still give a zero-width or
    // zero-height box rather than NO_THING.
    if (maxx2 < minx1 || minx2 > maxx1) {
      return Extent.NO_THING;
    }

    if (maxy2 < miny1 || miny2 > maxy1) {
      return Extent.NO_THING;
    }

    double newMinX;
    double newMaxX;
    double newMinY;
    double newMaxY;

    if (minx2 <= minx1) {
      newMinX = minx1;
    } else {
      newMinX = minx2;
    }

    if (maxx2 >= maxx1) {
      newMaxX = maxx1;
    } else {
      newMaxX = maxx2;
    }

    if (miny2 <= miny1) {
      newMinY = miny1;
    } else {
      newMinY = miny2;
    }

    if (maxy2 >= maxy1) {
      newMaxY = maxy1;
    } else {
      newMaxY = maxy2;
    }
    // Example: a=(0,0)-(4,4), b=(2,1)-(6,3) give min (2,1), max (4,3).
    return new WebExtent(newMinX, newMinY, newMaxX, newMaxY);
  }
}
