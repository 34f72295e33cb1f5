/*
 * Answers whether the first geometry contains the second for pairs of points, multipoints,
 * polylines, polygons, extents and rings, with one contains overload per pair, each taking a
 * tolerance. Many overloads first reject the pair cheaply by comparing bounding extents from
 * Extent.computeWebExtent through Disjoint or extent nesting. The exact answer then comes from
 * GeometryRelate relations, Cross ring checks or DoubleCompare coordinate tests. Polygon cases use
 * findRingForPoint on the first vertex of each inner path or ring to pick one ring of the outer
 * polygon, and then test that ring against the whole part. No state is kept between calls.
 */
package com.esri.internal.adf.web.data.geometry;

import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.geometry.WebMultiPoint;
import com.esri.adf.web.data.geometry.WebPath;
import com.esri.adf.web.data.geometry.WebPoint;
import com.esri.adf.web.data.geometry.WebPolygon;
import com.esri.adf.web.data.geometry.WebPolyline;
import com.esri.adf.web.data.geometry.WebRing;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

final class Containment
{
  public static boolean contains(WebPoint point, WebPoint other, double tolerance)
  {
    return false;
  }

  /**
   * A multipoint of more than one point is refused; otherwise the answer is the reverse call
   * contains(multiPoint, point), so a one-point multipoint and an equal point contain each other.
   * An empty multipoint gives false either way.
   */
  public static boolean contains(WebPoint point, WebMultiPoint multiPoint, double tolerance)
  {
    if (multiPoint.getPoints().size() > 1)
    {
      return false;
    }

    return contains(multiPoint, point, tolerance);
  }

  public static boolean contains(WebPoint point, WebPolyline polyline, double tolerance)
  {
    return false;
  }

  public static boolean contains(WebPoint point, WebPolygon polygon, double tolerance)
  {
    return false;
  }

  public static boolean contains(WebPoint point, WebExtent extent, double tolerance)
  {
    return false;
  }

  public static boolean contains(WebMultiPoint multiPoint, WebPoint point, double tolerance)
  {
    // Tolerance enters only through the extent reject; the match below uses the two-argument
    // DoubleCompare.eq on each coordinate.
    WebExtent extent = Extent.computeWebExtent(multiPoint);
    if (!Disjoint.disjoint(extent, point, tolerance))
    {
      for (WebPoint candidate : multiPoint.getPoints())
      {
        if ((DoubleCompare.eq(candidate.getX(), point.getX()))
                && (DoubleCompare.eq(candidate.getY(), point.getY())))
        {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Sorting and binarySearch depend on WebPoint's natural ordering and ignore tolerance. An empty
   * other yields true.
   */
  public static boolean contains(WebMultiPoint multiPoint, WebMultiPoint other, double tolerance)
  {
    // Sorting one copy once turns each lookup into a binary search, about n log n plus m log n
    // comparisons for n points here and m in other.
    List<WebPoint> points = multiPoint.getPoints();
    WebPoint[] sortedPoints = new WebPoint[points.size()];
    sortedPoints = points.toArray(sortedPoints);

    Arrays.sort(sortedPoints);

    for (WebPoint point : other.getPoints())
    {
      int index = Arrays.binarySearch(sortedPoints, point);
      if (index < 0)
      {
        return false;
      }
    }

    return true;
  }

  public static boolean contains(WebMultiPoint multiPoint, WebPolyline polyline, double tolerance)
  {
    return false;
  }

  public static boolean contains(WebMultiPoint multiPoint, WebPolygon polygon, double tolerance)
  {
    return false;
  }

  public static boolean contains(WebMultiPoint multiPoint, WebExtent extent, double tolerance)
  {
    return false;
  }

  public static boolean contains(WebPolyline polyline, WebPoint point, double tolerance)
  {
    // A point disjoint from the polyline's extent cannot be on any path, so the per-path relate is
    // skipped.
    WebExtent extent = Extent.computeWebExtent(polyline);
    if (Disjoint.disjoint(extent, point, tolerance))
    {
      return false;
    }

    // True at the first path reporting CONTAIN; a TOUCH from every path still gives false.
    for (WebPath path : polyline.getPaths())
    {
      if (GeometryRelate.relatePathPoint(path, point, tolerance) == RelationEnum.CONTAIN)
      {
        return true;
      }
    }

    return false;
  }

  public static boolean contains(WebPolyline polyline, WebMultiPoint multiPoint, double tolerance)
  {
    // Stays false unless some point relates as CONTAIN, so an empty multipoint, disjoint extents,
    // or points that all only TOUCH give false. Example: if point A relates to a path as CONTAIN
    // and point B as TOUCH, the result is true; with A removed it is false.
    boolean contained = false;
    WebExtent pointsExtent = Extent.computeWebExtent(multiPoint);
    WebExtent polylineExtent = Extent.computeWebExtent(polyline);
    if (!Disjoint.disjoint(pointsExtent, polylineExtent, tolerance))
    {
      List<WebPath> paths = polyline.getPaths();
      List<WebPoint> points = multiPoint.getPoints();

      for (int i = 0; i < points.size(); i++)
      {
        boolean onPath = false;
        // Stops at the first path that contains or touches the point; any other relation leaves
        // onPath false and tries the next path.
        for (int j = 0; j < paths.size() && !onPath; j++)
        {
          switch (GeometryRelate.relatePathPoint(paths.get(j), points.get(i), tolerance))
          {
          case CONTAIN:
            contained = true;
            onPath = true;
            break;
          case TOUCH:
            onPath = true;
            break;
          }
        }
        // every point has to touch or lie on one of the paths
        if (!onPath)
        {
          return false;
        }
      }
    }

    return contained;
  }

  public static boolean contains(WebPolyline polyline1, WebPolyline polyline2, double tolerance)
  {
    if (Disjoint.disjoint(Extent.computeWebExtent(polyline1),
            Extent.computeWebExtent(polyline2), tolerance))
      return false;
    // Each path of polyline2 must be matched by some path of polyline1 that relates to it as
    // CONTAIN or EQUAL.
    Iterator<WebPath> it = polyline2.getPaths().iterator();
    while (it.hasNext())
    {
      boolean contains = false;
      WebPath path2 = it.next();
      Iterator<WebPath> it2 = polyline1.getPaths().iterator();
      while (it2.hasNext())
      {
        WebPath path1 = it2.next();
        // Paths of polyline1 are tried in list order and the first CONTAIN or EQUAL ends the
        // search; a TOUCH, INSIDE, OVERLAP or CROSS met before that fails the whole test, while
        // any other relation, DISJOINT for one, moves on to the next path1.
        switch (GeometryRelate.relatePathsDirected(path1, path2,
                true, tolerance))
        {
        case TOUCH:
        case INSIDE:
        case OVERLAP:
        case CROSS:
          return false;
        case CONTAIN:
        case EQUAL:
          contains = true;
          break;
        }
        if (contains)
          break;
      }
      if (!contains)
        return false;
    }
    // Reached once every path of polyline2 found a match, which includes a polyline2 with no paths
    // whose extent passed the first check.
    return true;
  }

  public static boolean contains(WebPolyline polyline, WebPolygon polygon, double tolerance)
  {
    return false;
  }

  public static boolean contains(WebPolyline polyline, WebExtent extent, double tolerance)
  {
    return false;
  }

  public static boolean contains(WebPolygon polygon, WebPoint point, double tolerance)
  {
    // Only CONTAIN counts; TOUCH or any other relation gives false.
    if (GeometryRelate.relatePolygonPoint(polygon, point, tolerance) == RelationEnum.CONTAIN)
    {
      return true;
    }

    return false;
  }

  public static boolean contains(WebPolygon polygon, WebMultiPoint multiPoint, double tolerance)
  {
    // False unless at least one point is CONTAINed; relations other than DISJOINT, OUTSIDE and
    // CONTAIN, TOUCH for one, are allowed but do not set it.
    boolean contained = false;

    WebExtent polygonExtent = Extent.computeWebExtent(polygon);
    WebExtent pointsExtent = Extent.computeWebExtent(multiPoint);
    // Nested extents are a cheap necessary condition: if the points' box is not inside the
    // polygon's box, the per-point loop is skipped and the result is false.
    if (contains(polygonExtent, pointsExtent, tolerance))
    {
      double[] xs = multiPoint.getXs();
      double[] ys = multiPoint.getYs();
      if (xs != null) // xs may be null
      {
        // ys is read at the same index as xs, so it must have at least xs.length entries; a
        // WebPoint is built per pair only to feed relatePolygonPoint.
        for (int j = 0; j < xs.length; j++)
        {
          switch (GeometryRelate.relatePolygonPoint(polygon, new WebPoint(
                  xs[j], ys[j]), tolerance))
          {
          case DISJOINT:
          case OUTSIDE:
            return false;
          case CONTAIN:
            contained = true;
            break;
          }
        }
      }
    }

    return contained;
  }

  public static boolean contains(WebPolygon polygon, WebPolyline polyline, double tolerance)
  {
    WebExtent polygonExtent = Extent.computeWebExtent(polygon);
    WebExtent pathExtent = Extent.computeWebExtent(polyline);
    // One-element out parameter: findRingForPath writes the relation it computed into relation[0];
    // here only the returned ring is looked at.
    RelationEnum[] relation = new RelationEnum[1];
    if (Disjoint.disjoint(polygonExtent, pathExtent, tolerance))
    {
      return false;
    }

    List<WebPath> paths = polyline.getPaths();

    for (int j = 0; j < paths.size(); j++)
    {
      // Each path is also checked on its own extent, so a path outside the polygon's extent fails
      // before any ring search.
      pathExtent = Extent.computeWebExtent(paths.get(j));
      if (Disjoint.disjoint(polygonExtent, pathExtent, tolerance))
      {
        return false;
      }

      // The ring is picked from the path's first vertex, and the path passes only if that ring
      // relates to the whole path as CONTAIN or EMBEDDED_TOUCH; no other ring is tried.
      WebRing ring = findRingForPath(polygon, paths.get(j), relation, tolerance);
      if (ring == null)
      {
        return false;
      }
    }

    return true;
  }

  public static boolean contains(WebPolygon polygon1, WebPolygon polygon2, double tolerance)
  {
    WebExtent outerExtent = Extent.computeWebExtent(polygon1);
    WebExtent innerExtent = Extent.computeWebExtent(polygon2);
    if (Disjoint.disjoint(outerExtent, innerExtent, tolerance))
    {
      return false;
    }

    // A null ring list fails; an empty one skips the loop and returns true once the extents were
    // not disjoint.
    List<WebRing> rings = polygon2.getRings();
    if (rings == null)
    {
      return false;
    }

    for (int j = 0; j < rings.size(); j++)
    {
      innerExtent = Extent.computeWebExtent(rings.get(j));
      if (Disjoint.disjoint(outerExtent, innerExtent, tolerance))
      {
        return false;
      }

      // Each inner ring needs a ring of polygon1, picked by the inner ring's first vertex, with
      // nested extents and no crossing.
      if (findRingForRing(polygon1, rings.get(j), tolerance) == null)
      {
        return false;
      }
    }

    return true;
  }

  public static boolean contains(WebPolygon polygon, WebExtent extent, double tolerance)
  {
    // EQUAL is accepted as well as CONTAIN.
    RelationEnum relation = GeometryRelate.relatePolygonExtent(polygon, extent, tolerance);
    return (relation == RelationEnum.CONTAIN)
            || (relation == RelationEnum.EQUAL);
  }

  public static boolean contains(WebExtent extent, WebPoint point, double tolerance)
  {
    // Strict lt/gt on all four sides, with the upper bounds taken as min plus width or height, so
    // a point on an edge is not contained.
    if ((DoubleCompare.lt(extent.getMinX(), point.getX(), tolerance))
            && (DoubleCompare.lt(extent.getMinY(), point.getY(), tolerance))
            && (DoubleCompare.gt(extent.getMinX() + extent.getWidth(), point.getX(), tolerance))
            && (DoubleCompare.gt(extent.getMinY() + extent.getHeight(), point.getY(), tolerance)))
    {
      return true;
    }

    return false;
  }

  public static boolean contains(WebExtent extent, WebMultiPoint multiPoint, double tolerance)
  {
    // The relation is stated from the multipoint's side, so INSIDE is the case where the extent
    // holds the points.
    return GeometryRelate.relateMultiPointExtent(multiPoint, extent, tolerance) == RelationEnum.INSIDE;
  }

  public static boolean contains(WebExtent extent, WebPolyline polyline, double tolerance)
  {
    // Three stages: the polyline's box must lie in the extent with edges allowed to coincide; a
    // box strictly inside answers true without vertex work; otherwise relateExtentPolyline's
    // result is passed through Clementini.inverseRelate and must be INSIDE.
    WebExtent polylineExtent = Extent.computeWebExtent(polyline);
    if (!contains(extent, polylineExtent, tolerance))
    {
      return false;
    }

    if (entirelyContainEnvelope(extent, polylineExtent, tolerance))
    {
      return true;
    }

    return Clementini.inverseRelate(GeometryRelate.relateExtentPolyline(extent, polyline, tolerance)) == RelationEnum.INSIDE;
  }

  /**
   * Strict counterpart of contains(WebExtent, WebExtent): extent1 0..10 against extent2 0..5 on
   * both axes shares the min edges, so it gives false here and true there.
   */
  public static boolean entirelyContainEnvelope(WebExtent extent1,
          WebExtent extent2, double tolerance)
  {
    if ((DoubleCompare.lt(extent1.getMinX(),
            extent2.getMinX(), tolerance))
            && (DoubleCompare.lt(extent1.getMinY(),
                    extent2.getMinY(), tolerance))
            && (DoubleCompare.gt(
                    extent1.getMaxX(), extent2.getMaxX(),
                    tolerance))
            && (DoubleCompare.gt(
                    extent1.getMaxY(), extent2.getMaxY(),
                    tolerance)))
    {
      return true;
    }

    return false;
  }

  public static boolean contains(WebExtent extent, WebPolygon polygon, double tolerance)
  {
    // A polygon lies inside its own bounding box, so only that box is compared with the extent.
    WebExtent polygonExtent = Extent.computeWebExtent(polygon);
    return contains(extent, polygonExtent, tolerance);
  }

  public static boolean contains(WebExtent extent1, WebExtent extent2, double tolerance)
  {
    // le/ge let edges coincide: extent1 spanning 0..10 by 0..10 contains extent2 spanning 5..10 by
    // 0..3.
    if (DoubleCompare.le(extent1.getMinX(), extent2.getMinX(), tolerance)
            && (DoubleCompare.le(extent1.getMinY(), extent2.getMinY(), tolerance)))
      if ((DoubleCompare.ge(extent1.getMaxX(), extent2.getMaxX(), tolerance))
              && (DoubleCompare.ge(extent1.getMaxY(), extent2.getMaxY(), tolerance)))
      {
        return true;
      }

    return false;
  }

  public static boolean contains(WebRing ring, WebPoint point, double tolerance)
  {
    // Only CONTAIN is accepted; TOUCH gives false.
    return GeometryRelate.relateRingPoint(ring, point, tolerance) == RelationEnum.CONTAIN;
  }

  private static WebRing findRingForPath(WebPolygon polygon, WebPath path, RelationEnum[] relation, double tolerance)
  {
    // Only the first vertex picks the ring; an empty path has none and yields null.
    List<WebPoint> points = path.getPoints();
    if (points.size() > 0)
    {
      WebRing ring = findRingForPoint(polygon, points.get(0), tolerance);
      if (ring != null)
      {
        // relation[0] is written only when a ring was found, so after a null return it keeps
        // whatever the caller put there.
        relation[0] = GeometryRelate.relateRingPath(ring, path, tolerance);
        switch (relation[0])
        {
        case CONTAIN:
        case EMBEDDED_TOUCH:
          return ring;
        }
      }
    }
    return null;
  }

  private static WebRing findRingForPoint(WebPolygon polygon, WebPoint point, double tolerance)
  {
    // The polygon's whole extent rejects far points once, before the per-ring extent checks.
    if (Disjoint.disjoint(Extent.computeWebExtent(polygon), point, tolerance))
    {
      return null;
    }

    List<WebRing> rings = polygon.getRings();

    // Rings are scanned in list order and the first one the point is CONTAINed in or TOUCHes is
    // returned, even if a later ring also holds it.
    for (int j = 0; j < rings.size(); j++)
    {
      if (Disjoint.disjoint(Extent.computeWebExtent(rings.get(j)), point, tolerance))
      {
        continue;
      }

      switch (GeometryRelate.relateRingPoint(rings.get(j), point, tolerance))
      {
      case CONTAIN:
      case TOUCH:
        return rings.get(j);
      }
    }

    return null;
  }

  /**
   * The extent must lie in the ring's bounding box, its outline from Extent.convertToWebRing must
   * not cross the ring, and its minimum corner must then be CONTAINed by the ring, so a corner
   * that only touches the ring gives false.
   */
  static boolean ringContainsExtent(WebRing ring,
          WebExtent extent, double tolerance)
  {
    WebExtent ringExtent = Extent.computeWebExtent(ring);
    if (!contains(ringExtent, extent, tolerance))
      return false;
    double minX = extent.getMinX();
    double minY = extent.getMinY();
    WebRing extentRing = Extent.convertToWebRing(extent);
    WebPoint p = new WebPoint(minX, minY);
    boolean cross = Cross.crossRingPathChained(ring, extentRing, tolerance);
    if (cross)
      return false;
    cross = contains(ring, p, tolerance);
    if (cross)
      return cross;
    return false;
  }

  /**
   * Returns null for an empty inner ring, when no ring holds its first vertex, when the extents
   * are not nested or when the two rings cross; otherwise the ring found for the first vertex.
   */
  private static WebRing findRingForRing(WebPolygon polygon, WebRing innerRing, double tolerance)
  {
    List<WebPoint> pointList = innerRing.getPoints();
    if (pointList.size() > 0)
    {
      WebPoint firstPoint = pointList.get(0);
      WebRing ring = findRingForPoint(polygon, firstPoint, tolerance);
      if (ring != null)
      {
        WebExtent ringExtent = Extent.computeWebExtent(ring);
        WebExtent innerRingExtent = Extent.computeWebExtent(innerRing);
        if (!contains(ringExtent, innerRingExtent, tolerance))
          return null;
        boolean cross = Cross.crossRingPathChained(ring, innerRing, tolerance);

        if (cross)
          return null;
        return ring;
      }
    }
    return null;
  }
}
