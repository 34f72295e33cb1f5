/*
 * Works out how two planar shapes relate within a caller-supplied tolerance and returns a
 * RelationEnum value such as DISJOINT, TOUCH, CROSS, CONTAIN, INSIDE, OVERLAP or EQUAL. The shapes
 * are points, multipoints, paths, polylines, rings, polygons and extents. Compound shapes are
 * broken down: polygons into rings, polylines into paths, multipoints into single points, and
 * extents into equivalent rings. In the end the work rests on a crossing-count point-in-ring test,
 * a vertex-by-vertex comparison of two rings, and segment walkers that place the other shape's
 * vertices in a segment's own along/across coordinate frame. Many methods first compare bounding
 * extents and return at once when these are disjoint. Partial results are then collected into
 * boolean flags or counters and turned into one relation by fixed decision chains.
 */
package com.esri.internal.adf.web.data.geometry;

import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.geometry.WebMultiPoint;
import com.esri.adf.web.data.geometry.WebPath;
import com.esri.adf.web.data.geometry.WebPoint;
import com.esri.adf.web.data.geometry.WebPolygon;
import com.esri.adf.web.data.geometry.WebPolyline;
import com.esri.adf.web.data.geometry.WebRing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds only static methods and has no fields, so every result depends on the arguments alone.
 */
final class GeometryRelate {
  /**
   * Relations are directional, so this one is computed from the polygon's side and
   * Clementini.inverseRelate restates it from the multipoint's side.
   */
  static RelationEnum relateMultiPointToPolygon(final WebMultiPoint multiPoint, final WebPolygon polygon, final double specifiedTolerance) {
    return Clementini.inverseRelate(relatePolygonMultiPoint(polygon, multiPoint, specifiedTolerance));
  }

  /**
   * Classifies each point with relatePolygonPoint and reduces the results to one relation from the
   * polygon's side. Once both an inside point and an outside point have been seen, it returns
   * CROSS and checks no more points.
   */
  static RelationEnum relatePolygonMultiPoint(final WebPolygon polygon, final WebMultiPoint multiPoint, final double specifiedTolerance) {
    if (Disjoint.disjoint(Extent.computeWebExtent(polygon), Extent.computeWebExtent(multiPoint), specifiedTolerance)) {
      return RelationEnum.DISJOINT;
    }

    boolean hasOutside = false;
    boolean hasTouch = false;
    boolean hasInside = false;

    // A null or empty point list counts as DISJOINT.
    if (multiPoint.getPoints() == null || multiPoint.getPoints().isEmpty()) {
      return RelationEnum.DISJOINT;
    }

    // Example: with point A inside and point B outside, A sets hasInside and B then returns CROSS
    // at once. With A touching and B outside, the loop runs to the end and TOUCH is returned.
    for (WebPoint point : multiPoint.getPoints()) {
      final RelationEnum pointRelate = relatePolygonPoint(polygon, point, specifiedTolerance);
      switch (pointRelate) {
        case CONTAIN:
          if (!hasInside) {
            hasInside = true;
            if (hasOutside)
              return RelationEnum.CROSS;
          }
          break;
        // relatePolygonPoint reports a point that is not in the polygon as OUTSIDE, and DISJOINT
        // is treated the same way here.
        case OUTSIDE:
        case DISJOINT:
          if (!hasOutside) {
            hasOutside = true;
            if (hasInside)
              return RelationEnum.CROSS;
          }
          break;
        case TOUCH:
          if (!hasTouch) {
            hasTouch = true;
          }
          break;
        default:
          break;
      }
    }

    // If hasInside is set here, no point was outside, because that mix already returned CROSS.
    // Touching points do not change a CONTAIN result.
    if (hasInside)
      return RelationEnum.CONTAIN;

    return hasTouch ? RelationEnum.TOUCH : RelationEnum.DISJOINT;
  }

  /**
   * Answers from the multipoint's side: it returns INSIDE when every point falls strictly within
   * the extent, which is where relatePolygonMultiPoint would return CONTAIN.
   */
  static RelationEnum relateMultiPointExtent(final WebMultiPoint multiPoint, final WebExtent extent, final double specifiedTolerance) {
    boolean hasOutside = false;
    boolean hasTouch = false;
    boolean hasInside = false;
    if (Disjoint.disjoint(Extent.computeWebExtent(multiPoint), extent, specifiedTolerance)) {
      return RelationEnum.DISJOINT;
    }

    // xs and ys are parallel coordinate arrays. Each pair is wrapped in a WebPoint so that
    // relateExtentPoint can classify it.
    final double[] xs = multiPoint.getXs();
    final double[] ys = multiPoint.getYs();

    for (int index = 0; index < xs.length; index++) {
      final WebPoint point = new WebPoint(xs[index], ys[index]);
      final RelationEnum pointRelate = relateExtentPoint(extent, point, specifiedTolerance);
      switch (pointRelate) {
        case CONTAIN:
          if (!hasInside) {
            hasInside = true;
            if (hasOutside)
              return RelationEnum.CROSS;
          }
          break;
        case DISJOINT:
          if (!hasOutside) {
            hasOutside = true;
            if (hasInside)
              return RelationEnum.CROSS;
          }
          break;
        case TOUCH:
          hasTouch = true;
          break;
        default:
          break;
      }
    }

    // Given the early CROSS returns, this gives INSIDE when every point is interior, or a mix of
    // interior and boundary points. It gives TOUCH when some point is on the boundary and none is
    // interior, and DISJOINT otherwise.
    if (hasOutside) {
      if (hasInside)
        return RelationEnum.CROSS;
    } else if (hasInside) {
      return RelationEnum.INSIDE;
    }

    return hasTouch ? RelationEnum.TOUCH : RelationEnum.DISJOINT;
  }

  /**
   * Counts how many points of multiPoint1 also occur in multiPoint2, then compares that count with
   * both sizes to pick EQUAL, INSIDE, CONTAIN, OVERLAP or DISJOINT.
   */
  static RelationEnum relateMultiPoints(final WebMultiPoint multiPoint1, final WebMultiPoint multiPoint2, final double specifiedTolerance) {
    int matchedCount = 0;
    int matchedMissingCount = 0;
    // The points of multiPoint2 are copied and sorted so that Arrays.binarySearch can be used.
    // Matching uses WebPoint's natural ordering, so a point matches only when compareTo reports it
    // equal.
    final WebPoint[] sortedMultiPoint2 = multiPoint2.getPoints().toArray(new WebPoint[multiPoint2.getPoints().size()]);
    Arrays.sort(sortedMultiPoint2);
    final List<WebPoint> points1 = multiPoint1.getPoints();
    for (final WebPoint point : multiPoint1.getPoints()) {
      final int pos = Arrays.binarySearch(sortedMultiPoint2, point);
      if (pos < 0) {
        matchedMissingCount++;
      } else {
        matchedCount++;
      }
    }

    // Example: for multiPoint1 {A,B} and multiPoint2 {A,B,C}, matchedCount is 2. That equals
    // points1.size() but not 3, so the result is INSIDE. For {A,D} against {A,B}, neither count
    // matches and the result is OVERLAP.
    if (matchedCount > 0) {
      if (matchedCount == points1.size()) {
        if (matchedCount == sortedMultiPoint2.length)
          return RelationEnum.EQUAL;
        else
          return RelationEnum.INSIDE;
      } else if (matchedCount == sortedMultiPoint2.length) {
        return RelationEnum.CONTAIN;
      } else
        return RelationEnum.OVERLAP;
    }

    return RelationEnum.DISJOINT;
  }

  /**
   * Returns DISJOINT for a point beyond the tolerance of the extent. It returns TOUCH when one
   * coordinate equals an edge value and CONTAIN otherwise.
   */
  static RelationEnum relateExtentPoint(final WebExtent extent, final WebPoint point, final double specifiedTolerance) {
    if (Disjoint.disjoint(extent, point, specifiedTolerance)) {
      return RelationEnum.DISJOINT;
    }
    // The edge tests use DoubleCompare's default tolerance. The disjoint test above has already
    // placed the point near the extent, so matching one coordinate is enough. Example: extent minX
    // 0, minY 0, width 10, height 5, and point (10,2) gives x == minX + width, so TOUCH.
    if (DoubleCompare.eq(point.getX(), extent.getMinX()) || DoubleCompare.eq(point.getY(), extent.getMinY())
        || DoubleCompare.eq(point.getX(), extent.getMinX() + extent.getWidth())
        || DoubleCompare.eq(point.getY(), extent.getMinY() + extent.getHeight())) {
      return RelationEnum.TOUCH;
    }
    return RelationEnum.CONTAIN;
  }

  /**
   * First joins paths that meet end to end within each polyline, so that a line drawn in pieces
   * compares like a single path. mergePolylinePaths returns null when nothing joined, and the
   * original polyline is then used.
   */
  static RelationEnum relatePolylines(final WebPolyline polyline1, final WebPolyline polyline2, final double specifiedTolerance) {
    WebPolyline mergedPolyline1 = mergePolylinePaths(polyline1);
    WebPolyline mergedPolyline2 = mergePolylinePaths(polyline2);
    return relatePolylinePaths(mergedPolyline1 == null ? polyline1 : mergedPolyline1, mergedPolyline2 == null ? polyline2 : mergedPolyline2, specifiedTolerance);
  }

  /**
   * Relates every path of polyline2 to each path of polyline1 whose extent is near its own, and
   * records the outcomes in flags. A single OVERLAP ends the search. The flags are then reduced,
   * and whether some path2 met no path1 at all changes how they are read.
   */
  private static RelationEnum relatePolylinePaths(final WebPolyline polyline1, final WebPolyline polyline2, final double specifiedTolerance) {
    boolean noIntersection = false;
    boolean pathInside = false;
    boolean pathContains = false;
    boolean pathsCross = false;
    boolean pathsTouch = false;
    boolean pathsEqual = false;
    WebExtent polyline2Extent = Extent.computeWebExtent(polyline2);
    WebExtent polyline1Extent = Extent.computeWebExtent(polyline1);
    if (Disjoint.disjoint(polyline2Extent, polyline1Extent, specifiedTolerance)) {
      return RelationEnum.DISJOINT;
    }

    List<WebPath> paths2 = polyline2.getPaths();
    List<WebPath> paths1 = polyline1.getPaths();

    // The label lets an EQUAL match skip the remaining paths of polyline1 for this path2.
    nextPath:
    for (int i = 0; i < paths2.size(); i++) {
      WebExtent pathExtent2 = Extent.computeWebExtent(paths2.get(i));
      boolean related = false;
      for (int j = 0; j < paths1.size(); j++) {
        WebExtent pathExtent1 = Extent.computeWebExtent(paths1.get(j));
        // Only pairs of paths whose extents are within tolerance of each other are compared in
        // detail.
        if (!Disjoint.disjoint(pathExtent1, pathExtent2, specifiedTolerance)) {
          // relatePathsDirected reports how the polyline1 path relates to the polyline2 path.
          switch (relatePathsDirected(paths1.get(j), paths2.get(i), true, specifiedTolerance)) {
            case CONTAIN:
              related = true;
              pathContains = true;
              break;
            case DISJOINT:
              break;
            case TOUCH:
              related = true;
              pathsTouch = true;
              break;
            case INSIDE:
              related = true;
              pathInside = true;
              break;
            case CROSS:
              related = true;
              pathsCross = true;
              break;
            case OVERLAP:
              return RelationEnum.OVERLAP;
            case EQUAL:
              // An equal path needs no further comparison.
              pathsEqual = true;
              continue nextPath;
            default:
              break;
          }
        }
      }
      // noIntersection is set when at least one path of polyline2 related to no path of polyline1.
      // An EQUAL match jumps past this line through continue, so it does not set the flag.
      if (!related)
        noIntersection = true;
    }
    // Some path lies apart from polyline1. Any shared portion therefore makes the result OVERLAP,
    // otherwise it is CROSS or TOUCH. Example: one path2 equal to a path1 while another path2 is
    // far away gives OVERLAP.
    if (noIntersection) {
      if (pathsEqual || pathInside || pathContains) {
        return RelationEnum.OVERLAP;
      }
      if (pathsCross)
        return RelationEnum.CROSS;
      if (pathsTouch)
        return RelationEnum.TOUCH;
    } else {
      // Every path related. A touch or crossing combined with any shared portion is OVERLAP.
      // Otherwise the flags give CONTAIN, INSIDE or EQUAL, and finding both inside and contain
      // gives OVERLAP.
      if (pathsTouch) {
        if (!pathsEqual && !pathInside && !pathContains) {
          if (pathsCross)
            return RelationEnum.CROSS;
          return RelationEnum.TOUCH;
        }
        return RelationEnum.OVERLAP;
      }
      if (pathsCross) {
        if (!pathsEqual && !pathInside && !pathContains)
          return RelationEnum.CROSS;
        return RelationEnum.OVERLAP;
      }
      if (pathInside && pathContains)
        return RelationEnum.OVERLAP;
      if (pathContains)
        return RelationEnum.CONTAIN;
      if (pathInside)
        return RelationEnum.INSIDE;
      if (pathsEqual)
        return RelationEnum.EQUAL;
    }
    return RelationEnum.DISJOINT;
  }

  /**
   * Tries to join each path with later paths that share an endpoint, building a new polyline. The
   * input is not modified.
   */
  private static WebPolyline mergePolylinePaths(WebPolyline polyline) {
    WebPolyline mergedPolyline = new WebPolyline();
    boolean anyPathsMerged = false;

    List<WebPath> paths = polyline.getPaths();
    for (int i = 0; i < paths.size(); ++i) {
      WebPath currentPath = paths.get(i);
      // currentPath keeps growing as later paths join it, so one pass can chain several pieces
      // together. Each successful join also advances i.
      for (int j = i + 1; j < paths.size(); ++j) {
        WebPath joinedPath = joinPaths(currentPath, paths.get(j));
        if (joinedPath != null) {
          currentPath = joinedPath;
          ++i;
          anyPathsMerged = true;
        }
      }
      mergedPolyline.addPath(currentPath);
    }

    // null means no join happened, which tells relatePolylines to keep the original polyline.
    return anyPathsMerged ? mergedPolyline : null;
  }

  /**
   * Joins two paths that share an end vertex into one path, keeping the shared vertex once and
   * giving a size of size1 + size2 - 1. Vertices are compared with equals, without tolerance.
   * Paths with fewer than two points are never joined, and null is returned when no endpoints
   * match.
   */
  private static WebPath joinPaths(WebPath p1, WebPath p2) {
    WebPath path = null;

    List<WebPoint> points1 = p1.getPoints();
    List<WebPoint> points2 = p2.getPoints();
    if (points1 != null && points1.size() >= 2 && points2 != null && points2.size() >= 2) {
      ArrayList<WebPoint> points = null;
      // Both paths start at the same vertex, so p2 is reversed and put in front. Example: p1
      // [A,B], p2 [A,C]: add p2 gives [A,C], reverse gives [C,A], drop the last A gives [C], add
      // p1 gives [C,A,B].
      if (points1.get(0).equals(points2.get(0))) {
        points = new ArrayList<WebPoint>(points1.size() + points2.size() - 1);
        points.addAll(points2);
        Collections.reverse(points.subList(0, points2.size()));
        points.remove(points2.size() - 1);
        points.addAll(points1);
      } else if (points1.get(0).equals(points2.get(points2.size() - 1))) {
        points = new ArrayList<WebPoint>(points1.size() + points2.size() - 1);
        points.addAll(points2);
        points.remove(points2.size() - 1);
        points.addAll(points1);
      } else if (points1.get(points1.size() - 1).equals(points2.get(0))) {
        points = new ArrayList<WebPoint>(points1.size() + points2.size() - 1);
        points.addAll(points1);
        points.remove(points1.size() - 1);
        points.addAll(points2);
      } else if (points1.get(points1.size() - 1).equals(points2.get(points2.size() - 1))) {
        points = new ArrayList<WebPoint>(points1.size() + points2.size() - 1);
        points.addAll(points1);
        points.remove(points1.size() - 1);
        points.addAll(points2);
        Collections.reverse(points.subList(points1.size() - 1, points.size()));
      }

      if (points != null)
        path = new WebPath(points);
    }

    return path;
  }

  /**
   * Same approach as relateMultiPointToPolygon: compute the relation from the extent's side and
   * invert it.
   */
  static RelationEnum relatePolylineExtent(final WebPolyline polyline, final WebExtent extent, final double specifiedTolerance) {
    return Clementini.inverseRelate(relateExtentPolyline(extent, polyline, specifiedTolerance));
  }

  /**
   * Classifies each path against the extent, collects the outcomes as interior, exterior and
   * boundary flags, and maps them to one relation. Any CROSS returns at once.
   */
  static RelationEnum relateExtentPolyline(final WebExtent extent, final WebPolyline polyline, final double specifiedTolerance) {
    final List<WebPath> paths = polyline.getPaths();
    boolean interiorIntersects = false;
    boolean exteriorIntersects = false;
    boolean boundaryTouches = false;
    boolean boundaryEqual = false;
    // relateExtentPath returns TOUCH for a path that meets the boundary from outside, so both the
    // exterior and boundary flags are set. EMBEDDED_TOUCH, a path lying along the boundary, sets
    // only the boundary flag. OVERLAP adds nothing.
    for (WebPath path : paths) {
      switch (relateExtentPath(extent, path, specifiedTolerance)) {
        case CONTAIN:
          interiorIntersects = true;
          break;
        case TOUCH:
          exteriorIntersects = true;
          boundaryTouches = true;
          break;
        case INSIDE:
          interiorIntersects = true;
          break;
        case CROSS:
          return RelationEnum.CROSS;
        case OVERLAP:
          break;
        case EQUAL:
          boundaryEqual = true;
          break;
        case EMBEDDED_TOUCH:
          boundaryTouches = true;
          break;
        default:
          exteriorIntersects = true;
          break;
      }
    }

    // Interior and exterior together give CROSS, and a boundary contact alone gives TOUCH. With no
    // exterior part, any interior part gives CONTAIN. An empty path list reaches DISJOINT.
    if (exteriorIntersects) {
      if (interiorIntersects)
        return RelationEnum.CROSS;
      if (boundaryTouches || boundaryEqual)
        return RelationEnum.TOUCH;
    } else {
      if (interiorIntersects)
        return RelationEnum.CONTAIN;
      if (boundaryTouches || boundaryEqual)
        return RelationEnum.TOUCH;
    }

    return RelationEnum.DISJOINT;
  }

  /**
   * Classifies one path against an extent. It uses extent tests first, then the path's vertices,
   * then compares the path with the extent's boundary as a ring.
   */
  static RelationEnum relateExtentPath(final WebExtent extent, final WebPath path, final double specifiedTolerance) {
    WebExtent pathExtent = Extent.computeWebExtent(path);
    if (Disjoint.disjoint(extent, pathExtent, specifiedTolerance)) {
      return RelationEnum.DISJOINT;
    }
    // If the path's whole extent is inside the query extent, the path is inside and no vertex work
    // is needed.
    if (Containment.entirelyContainEnvelope(extent, pathExtent, specifiedTolerance)) {
      return RelationEnum.CONTAIN;
    }

    boolean insideFound = false;
    boolean outsideFound = false;
    double[] xs = path.getXs();
    double[] ys = path.getYs();
    // Each vertex is classified strictly inside, outside, or on the boundary. Boundary vertices
    // set neither flag.
    for (int i = 0; i < xs.length; ++i) {
      WebPoint pathPoint = new WebPoint(xs[i], ys[i]);
      switch (relateExtentPoint(extent, pathPoint, specifiedTolerance)) {
        case CONTAIN:
          insideFound = true;
          break;
        case DISJOINT:
          outsideFound = true;
          break;
        case TOUCH:
          break;
        default:
          break;
      }
    }
    // A path with a vertex on each side must pass through the boundary.
    if (insideFound && outsideFound)
      return RelationEnum.CROSS;

    // The extent is turned into a ring so the ring/path machinery can compare the boundaries. A
    // ring path is compared boundary to boundary, and other paths are compared with the ring as
    // path1.
    WebRing extentEquivalentRing = Extent.convertToWebRing(extent);
    RelationEnum result;
    if (path instanceof WebRing) {
      result = relateRingBoundaries(extentEquivalentRing, (WebRing) path, specifiedTolerance);
    } else {
      result = relatePathsDirected(extentEquivalentRing, path, true, specifiedTolerance);
    }
    // The boundary result is combined with the vertex flags. Example: when the boundary comparison
    // is DISJOINT and no vertex was outside, the path is wholly inside, so CONTAIN. When the
    // result is OVERLAP with an interior vertex, that also maps to CONTAIN, and without one it
    // maps to TOUCH.
    switch (result) {
      case CONTAIN:
        // The path runs along the extent's boundary.
        return RelationEnum.EMBEDDED_TOUCH;
      case DISJOINT:
        if (outsideFound)
          return RelationEnum.DISJOINT;
        return RelationEnum.CONTAIN;
      case TOUCH:
        if (insideFound)
          return RelationEnum.CONTAIN;
        if (Containment.contains(extent, pathExtent, specifiedTolerance))
          return RelationEnum.CONTAIN;
        return RelationEnum.TOUCH;
      case INSIDE:
        return RelationEnum.TOUCH;
      case CROSS:
        return RelationEnum.CROSS;
      case OVERLAP:
        if (insideFound)
          return RelationEnum.CONTAIN;
        return RelationEnum.TOUCH;
      case EQUAL:
        return RelationEnum.CONTAIN;
      default:
        return RelationEnum.DISJOINT;
    }
  }

  /**
   * The first ring, in getRings order, that contains or touches the point decides the answer. If
   * no ring does, the point is OUTSIDE, which is also the answer when the extents are disjoint.
   */
  static RelationEnum relatePolygonPoint(final WebPolygon polygon, final WebPoint point, final double specifiedTolerance) {
    WebExtent polygonExtent = Extent.computeWebExtent(polygon);
    if (Disjoint.disjoint(polygonExtent, point, specifiedTolerance)) {
      return RelationEnum.OUTSIDE;
    }

    // Rings are tested one by one with the crossing-count test in relateRingPoint.
    for (WebRing polygonRing : polygon.getRings()) {
      switch (relateRingPoint(polygonRing, point, specifiedTolerance)) {
        case CONTAIN:
          return RelationEnum.CONTAIN;
        case TOUCH:
          return RelationEnum.TOUCH;
        default:
          break;
      }
    }

    return RelationEnum.OUTSIDE;
  }

  /**
   * Extent prefilter, then a path-by-path comparison against the polygon's rings.
   */
  static RelationEnum relatePolygonPolyline(final WebPolygon polygon, final WebPolyline polyline, final double specifiedTolerance) {
    final WebExtent polygonExtent = Extent.computeWebExtent(polygon);
    final WebExtent polylineExtent = Extent.computeWebExtent(polyline);
    if (Disjoint.disjoint(polygonExtent, polylineExtent, specifiedTolerance)) {
      return RelationEnum.DISJOINT;
    }

    return relatePolygonPaths(polygon, polyline.getPaths(), specifiedTolerance);
  }

  /**
   * Relates each path to every ring of the polygon. CONTAIN, INSIDE and EQUAL settle a path and
   * move to the next one. TOUCH and EMBEDDED_TOUCH mark it as related but keep checking rings.
   * CROSS returns at once. The flags are then reduced as in relateExtentPolyline.
   */
  static RelationEnum relatePolygonPaths(final WebPolygon polygon, final List<WebPath> paths, final double specifiedTolerance) {
    boolean interiorIntersects = false;
    boolean exteriorIntersects = false;
    boolean boundaryTouches = false;
    boolean boundaryEqual = false;
    boolean embeddedTouch = false;

    final List<WebRing> boundingRings = polygon.getRings();
    // The label lets a decisive ring result skip the remaining rings for that path, so the
    // exterior flag below is not set for it.
    nextPath:
    for (int i = 0; i < paths.size(); ++i) {
      final WebPath path = paths.get(i);
      boolean related = false;
      for (int k = 0; k < boundingRings.size(); ++k) {
        // relateRingPath reports the relation from the ring's side, so CONTAIN means the path is
        // within that ring.
        switch (relateRingPath(boundingRings.get(k), path, specifiedTolerance)) {
          case CONTAIN:
            interiorIntersects = true;
            continue nextPath;
          case TOUCH:
            boundaryTouches = true;
            related = true;
            break;
          case INSIDE:
            interiorIntersects = true;
            continue nextPath;
          case CROSS:
            return RelationEnum.CROSS;
          case OVERLAP:
            break;
          case EQUAL:
            boundaryEqual = true;
            continue nextPath;
          case EMBEDDED_TOUCH:
            embeddedTouch = true;
            related = true;
            break;
          default:
            break;
        }
      }
      if (!related) {
        // The path meets none of the rings, so it lies in the exterior.
        exteriorIntersects = true;
      }
    }

    // Interior plus exterior gives CROSS. With no exterior, an interior path that also touches a
    // boundary gives CROSS as well, and an interior path alone gives CONTAIN. Any boundary contact
    // alone gives TOUCH.
    if (exteriorIntersects) {
      if (interiorIntersects)
        return RelationEnum.CROSS;
      if (boundaryTouches || boundaryEqual || embeddedTouch)
        return RelationEnum.TOUCH;
    } else {
      if (interiorIntersects) {
        if (boundaryTouches)
          return RelationEnum.CROSS;
        return RelationEnum.CONTAIN;
      }
      if (boundaryTouches || boundaryEqual || embeddedTouch)
        return RelationEnum.TOUCH;
    }
    return RelationEnum.DISJOINT;
  }

  /**
   * Same steps as relateExtentPath, except that the quick containment test asks whether the ring
   * contains the path's extent.
   */
  static RelationEnum relateRingPath(final WebRing ring, final WebPath path, final double specifiedTolerance) {
    if (Disjoint.disjoint(Extent.computeWebExtent(ring), Extent.computeWebExtent(path), specifiedTolerance)) {
      return RelationEnum.DISJOINT;
    }
    // If the ring encloses the path's extent, the whole path is inside the ring.
    if (Containment.ringContainsExtent(ring, Extent.computeWebExtent(path), specifiedTolerance)) {
      return RelationEnum.CONTAIN;
    }

    boolean anyPointInside = false;
    boolean anyPointOutside = false;

    // Vertex classification with the crossing-count test. Boundary vertices set neither flag.
    for (final WebPoint pathPoint : path.getPoints()) {
      switch (relateRingPoint(ring, pathPoint, specifiedTolerance)) {
        case CONTAIN:
          anyPointInside = true;
          break;
        case DISJOINT:
          anyPointOutside = true;
          break;
        case TOUCH:
          break;
        default:
          break;
      }
    }
    if (anyPointInside && anyPointOutside)
      return RelationEnum.CROSS;

    // The boundary comparison tells a path lying along the ring apart from one that only meets it.
    // A ring path is compared boundary to boundary.
    RelationEnum result;
    if (path instanceof WebRing) {
      result = relateRingBoundaries(ring, (WebRing) path, specifiedTolerance);
    } else {
      result = relatePathsDirected(ring, path, true, specifiedTolerance);
    }
    // Mapping matches relateExtentPath. Example: TOUCH with an interior vertex becomes CONTAIN,
    // and TOUCH with no interior vertex stays TOUCH.
    switch (result) {
      case CONTAIN:
        // The path runs along the ring.
        return RelationEnum.EMBEDDED_TOUCH;
      case DISJOINT:
        if (anyPointOutside)
          return RelationEnum.DISJOINT;
        return RelationEnum.CONTAIN;
      case TOUCH:
        if (anyPointInside)
          return RelationEnum.CONTAIN;
        return RelationEnum.TOUCH;
      case INSIDE:
        return RelationEnum.TOUCH;
      case CROSS:
        return RelationEnum.CROSS;
      case OVERLAP:
        if (anyPointInside)
          return RelationEnum.CONTAIN;
        return RelationEnum.TOUCH;
      case EQUAL:
        return RelationEnum.CONTAIN;
      default:
        return RelationEnum.DISJOINT;
    }
  }

  /**
   * Relates each polygon ring to the extent turned into a ring and returns as soon as the mix of
   * results is decisive. Example: one ring INSIDE the extent and a later ring DISJOINT returns
   * OVERLAP.
   */
  static RelationEnum relatePolygonExtent(final WebPolygon polygon, final WebExtent extent, final double specifiedTolerance) {
    if (Disjoint.disjoint(Extent.computeWebExtent(polygon), extent, specifiedTolerance)) {
      return RelationEnum.DISJOINT;
    }

    boolean disjointFound = false;
    boolean insideFound = false;
    boolean equalFound = false;
    boolean touchFound = false;

    // relateRings(polyRing, extentRing) answers from the polygon ring's side, so CONTAIN means
    // that ring encloses the extent.
    WebRing extentRing = Extent.convertToWebRing(extent);
    for (WebRing polyRing : polygon.getRings()) {
      switch (relateRings(polyRing, extentRing, specifiedTolerance)) {
        case CONTAIN:
          return RelationEnum.CONTAIN;
        case TOUCH:
          touchFound = true;
          if (insideFound) {
            return RelationEnum.OVERLAP;
          }
          break;
        case INSIDE:
        case CROSS:
          insideFound = true;
          if (disjointFound || touchFound)
            return RelationEnum.OVERLAP;
          break;
        case OVERLAP:
          return RelationEnum.OVERLAP;
        case EQUAL:
          equalFound = true;
          if (disjointFound || touchFound)
            return RelationEnum.CONTAIN;
          break;
        default:
          disjointFound = true;
          if (equalFound)
            return RelationEnum.CONTAIN;
          if (insideFound)
            return RelationEnum.OVERLAP;
          break;
      }
    }

    // No early return fired. A disjoint ring plus a touching ring gives TOUCH. An equal ring gives
    // EQUAL, or INSIDE if another ring was inside. Otherwise TOUCH, INSIDE or DISJOINT follow in
    // that order.
    if (disjointFound) {
      if (touchFound)
        return RelationEnum.TOUCH;
      else
        return RelationEnum.DISJOINT;
    }
    if (equalFound) {
      if (insideFound)
        return RelationEnum.INSIDE;
      else
        return RelationEnum.EQUAL;
    }
    if (touchFound)
      return RelationEnum.TOUCH;
    if (insideFound)
      return RelationEnum.INSIDE;
    return RelationEnum.DISJOINT;
  }

  /**
   * Returns TOUCH for a point at either end of the path, CONTAIN for a point on the path between
   * its ends, and DISJOINT otherwise.
   */
  static RelationEnum relatePathPoint(final WebPath path, final WebPoint point, final double specifiedTolerance) {
    if (Disjoint.disjoint(Extent.computeWebExtent(path), point, specifiedTolerance)) {
      return RelationEnum.DISJOINT;
    }
    // The endpoint test comes first, so an end vertex is reported as TOUCH rather than CONTAIN.
    if (isPointAtPathEndpoint(path, point, specifiedTolerance)) {
      return RelationEnum.TOUCH;
    }
    // checkLastSegment is false, so the edge from the last vertex back to the first is not tested.
    if (isPointOnPath(path, point, false, specifiedTolerance)) {
      return RelationEnum.CONTAIN;
    }
    return RelationEnum.DISJOINT;
  }

  /**
   * Crossing-count point-in-ring test. It counts boundary crossings of the horizontal line through
   * the point that lie to the point's right, and an odd count means inside. A point on an edge or
   * vertex returns TOUCH at once. Vertices level with the point are counted using the direction
   * the boundary arrived from.
   */
  static RelationEnum relateRingPoint(final WebRing ring, final WebPoint point, final double specifiedTolerance) {
    double px = point.getX();
    double py = point.getY();

    if (Disjoint.disjoint(Extent.computeWebExtent(ring), point, specifiedTolerance)) {
      return RelationEnum.DISJOINT;
    }

    // xs and ys are the ring's vertex coordinates. The ring is taken as closed, with its last
    // point repeating the first.
    double[] xs = ring.getXs();
    double[] ys = ring.getYs();
    int crossings = 0;

    // Whether the boundary reaches the current vertex moving downwards.
    boolean arrivedFromAbove = false;
    // With the closing point repeated, the vertex before index 0 is at length - 2, so closingDy is
    // the rise of the edge that enters vertex 0. A negative rise means the boundary arrives there
    // from above.
    double closingDy = ys[0] - ys[ys.length - 2];
    if (DoubleCompare.lt(closingDy, 0.0, specifiedTolerance)) {
      arrivedFromAbove = true;
    } else if (DoubleCompare.gt(closingDy, 0.0, specifiedTolerance)) {
      arrivedFromAbove = false;
    } else {
      // Walk back over horizontal edges to find the incoming direction.
      int i = ys.length - 2;
      int j = i + 1;
      // Steps backward while edges are exactly flat; plain == is used here, not the tolerance.
      // Reaching index 0 means the checked edges are all flat, and the point, already within
      // tolerance of the extent, is reported as TOUCH.
      while (ys[i] == ys[j]) {
        --i;
        --j;
        if (i == 0)
          return RelationEnum.TOUCH;
      }

      double dy = ys[j] - ys[i];
      if (DoubleCompare.lt(dy, 0.0, specifiedTolerance)) {
        arrivedFromAbove = true;
      } else if (DoubleCompare.gt(dy, 0.0, specifiedTolerance)) {
        arrivedFromAbove = false;
      }
    }

    // Edge i to j. There are three cases: the point is above vertex i, below it, or level with it.
    for (int i = 0, j = 1; i < xs.length - 1; i++, j++) {
      if (DoubleCompare.gt(py, ys[i], specifiedTolerance)) {
        if (DoubleCompare.lt(py, ys[j], specifiedTolerance)) {
          // x where the edge crosses the point's height. Example: edge (4,0) to (4,4) with the
          // point at (2,2) gives x = 4. Since 2 < 4 the crossing is counted.
          double x = (py - ys[i]) * (xs[j] - xs[i]) / (ys[j] - ys[i]) + xs[i];
          if (DoubleCompare.lt(px, x, specifiedTolerance)) {
            crossings++;
          } else if (DoubleCompare.eq(px, x, specifiedTolerance)) {
            return RelationEnum.TOUCH;
          }
        } else if (DoubleCompare.eq(py, ys[j], specifiedTolerance)) {
          // The edge climbs to a vertex level with the point, so the next edge starts at a vertex
          // reached from below.
          arrivedFromAbove = false;
        }
        continue;
      }
      // Mirror of the case above for a point lying below vertex i.
      if (DoubleCompare.lt(py, ys[i], specifiedTolerance)) {
        if (DoubleCompare.gt(py, ys[j], specifiedTolerance)) {
          double x = (py - ys[i]) * (xs[j] - xs[i]) / (ys[j] - ys[i]) + xs[i];
          if (DoubleCompare.lt(px, x, specifiedTolerance)) {
            crossings++;
          } else if (DoubleCompare.eq(px, x, specifiedTolerance)) {
            return RelationEnum.TOUCH;
          }
        } else if (DoubleCompare.eq(py, ys[j], specifiedTolerance)) {
          // The edge falls to a vertex level with the point, so that vertex is reached from above.
          arrivedFromAbove = true;
        }
        continue;
      }

      // The point lies at the height of vertex i.
      if (DoubleCompare.eq(px, xs[i], specifiedTolerance)) {
        return RelationEnum.TOUCH;
      }

      // Vertex i is level with the point and the boundary leaves upward. It counts only if the
      // boundary arrived from below, so a pass straight through counts once and a local minimum
      // does not count.
      if (DoubleCompare.lt(py, ys[j], specifiedTolerance)) {
        if (!arrivedFromAbove && DoubleCompare.lt(px, xs[i], specifiedTolerance)) {
          crossings++;
        }
        continue;
      }
      // The boundary leaves downward, and it counts only if it arrived from above.
      if (DoubleCompare.gt(py, ys[j], specifiedTolerance)) {
        if (arrivedFromAbove && DoubleCompare.lt(px, xs[i], specifiedTolerance)) {
          crossings++;
        }
        continue;
      }

      // A flat edge at the point's height. The point is on it when px lies between xs[i] and xs[j]
      // in either order. The direction flag is left unchanged so it carries across runs of flat
      // edges.
      if (DoubleCompare.gt(px, xs[i], specifiedTolerance) &&
          DoubleCompare.le(px, xs[j], specifiedTolerance)) {
        return RelationEnum.TOUCH;
      }
      if (DoubleCompare.lt(px, xs[i], specifiedTolerance) &&
          DoubleCompare.ge(px, xs[j], specifiedTolerance)) {
        return RelationEnum.TOUCH;
      }
    }

    // Example: square (0,0),(4,0),(4,4),(0,4),(0,0) with the point at (2,2). Only the edge at x =
    // 4 crosses to the right, so the count is 1, which is odd, and the result is CONTAIN.
    if (crossings % 2 != 0)
      return RelationEnum.CONTAIN;
    return RelationEnum.DISJOINT;
  }

  /**
   * Relates ring1 to ring2 from ring1's side. Every vertex of each ring is classified against the
   * other ring, and the six flags that result drive a decision chain. The Cross and Disjoint
   * helpers settle cases that vertices alone cannot decide.
   */
  static RelationEnum relateRings(final WebRing ring1, final WebRing ring2, final double specifiedTolerance) {
    if (Disjoint.disjoint(Extent.computeWebExtent(ring2), Extent.computeWebExtent(ring1), specifiedTolerance)) {
      return RelationEnum.DISJOINT;
    }

    boolean firstRingDisjointSecondRingAnyPoint = false;
    boolean firstRingContainsSecondRingAnyPoint = false;
    boolean firstRingTouchesSecondRingAnyPoint = false;
    boolean secondRingDisjointFirstRingAnyPoint = false;
    boolean secondRingContainsFirstRingAnyPoint = false;
    boolean secondRingTouchesFirstRingAnyPoint = false;

    // First pass: ring2's vertices against ring1. Once both an inside vertex and an outside vertex
    // are found, ring2's boundary must cross ring1's, so OVERLAP is returned without further work.
    for (final WebPoint pt2 : ring2.getPoints()) {
      switch (relateRingPoint(ring1, pt2, specifiedTolerance)) {
        case CONTAIN:
          if (!firstRingContainsSecondRingAnyPoint) {
            firstRingContainsSecondRingAnyPoint = true;
            if (firstRingDisjointSecondRingAnyPoint) {
              return RelationEnum.OVERLAP;
            }
          }
          break;
        case OUTSIDE:
        case DISJOINT:
          if (!firstRingDisjointSecondRingAnyPoint) {
            firstRingDisjointSecondRingAnyPoint = true;
            if (firstRingContainsSecondRingAnyPoint) {
              return RelationEnum.OVERLAP;
            }
          }
          break;
        case TOUCH:
          if (!firstRingTouchesSecondRingAnyPoint) {
            firstRingTouchesSecondRingAnyPoint = true;
          }
          break;
        default:
          break;
      }
    }

    // Second pass, the same test with the roles swapped: ring1's vertices against ring2.
    for (final WebPoint pt1 : ring1.getPoints()) {
      switch (relateRingPoint(ring2, pt1, specifiedTolerance)) {
        case CONTAIN:
          if (!secondRingContainsFirstRingAnyPoint) {
            secondRingContainsFirstRingAnyPoint = true;
            if (secondRingDisjointFirstRingAnyPoint) {
              return RelationEnum.OVERLAP;
            }
          }
          break;
        case OUTSIDE:
        case DISJOINT:
          if (!secondRingDisjointFirstRingAnyPoint) {
            secondRingDisjointFirstRingAnyPoint = true;
            if (secondRingContainsFirstRingAnyPoint) {
              return RelationEnum.OVERLAP;
            }
          }
          break;
        case TOUCH:
          if (!secondRingTouchesFirstRingAnyPoint) {
            secondRingTouchesFirstRingAnyPoint = true;
          }
          break;
        default:
          break;
      }
    }

    // Both rings have vertices outside the other.
    if (firstRingDisjointSecondRingAnyPoint && secondRingDisjointFirstRingAnyPoint) {
      if (!firstRingTouchesSecondRingAnyPoint && !secondRingTouchesFirstRingAnyPoint) {
        // With no touching vertex, the edges can still cross. Two thin rectangles laid as a plus
        // sign have every vertex outside the other, so Disjoint.disjointPaths decides between
        // DISJOINT and OVERLAP.
        if (Disjoint.disjointPaths(ring1, ring2, specifiedTolerance)) {
          return RelationEnum.DISJOINT;
        }
        return RelationEnum.OVERLAP;
      }
      // With touching vertices, the result is OVERLAP only when each ring's chain crosses the
      // other. Otherwise the rings only touch.
      if (Cross.crossRingPathChained(ring1, ring2, specifiedTolerance) && Cross.crossRingPathChained(ring2, ring1, specifiedTolerance)) {
        return RelationEnum.OVERLAP;
      }
      return RelationEnum.TOUCH;
    }

    // Each ring has a vertex strictly inside the other, so the interiors overlap.
    if (secondRingContainsFirstRingAnyPoint && firstRingContainsSecondRingAnyPoint) {
      return RelationEnum.OVERLAP;
    }

    // Every vertex of both rings lies on the other's boundary. The rings are EQUAL unless
    // crossRingPath finds their boundaries crossing.
    if (!firstRingContainsSecondRingAnyPoint && !firstRingDisjointSecondRingAnyPoint &&
        !secondRingContainsFirstRingAnyPoint && !secondRingDisjointFirstRingAnyPoint) {
      if (Cross.crossRingPath(ring1, ring2, specifiedTolerance)) {
        return RelationEnum.OVERLAP;
      }
      return RelationEnum.EQUAL;
    }

    // ring2 has no vertex outside ring1, and ring1 has no vertex inside ring2 but some outside it.
    // ring1 therefore encloses ring2 unless the chained crossing test says otherwise.
    if (!firstRingDisjointSecondRingAnyPoint && !secondRingContainsFirstRingAnyPoint && secondRingDisjointFirstRingAnyPoint) {
      if (Cross.crossRingPathChained(ring1, ring2, specifiedTolerance)) {
        return RelationEnum.OVERLAP;
      }
      return RelationEnum.CONTAIN;
    }

    // Mirror of the case above, giving INSIDE.
    if (!secondRingDisjointFirstRingAnyPoint && !firstRingContainsSecondRingAnyPoint && firstRingDisjointSecondRingAnyPoint) {
      if (Cross.crossRingPathChained(ring1, ring2, specifiedTolerance)) {
        return RelationEnum.OVERLAP;
      }
      return RelationEnum.INSIDE;
    }

    // ring1 holds some of ring2's vertices, and all of ring1's vertices lie on ring2's boundary.
    if (firstRingContainsSecondRingAnyPoint &&
        !secondRingDisjointFirstRingAnyPoint && !secondRingContainsFirstRingAnyPoint) {
      return RelationEnum.CONTAIN;
    }

    if (secondRingContainsFirstRingAnyPoint &&
        !firstRingDisjointSecondRingAnyPoint && !firstRingContainsSecondRingAnyPoint) {
      return RelationEnum.INSIDE;
    }

    if (!firstRingDisjointSecondRingAnyPoint && !secondRingDisjointFirstRingAnyPoint &&
        !firstRingContainsSecondRingAnyPoint && secondRingTouchesFirstRingAnyPoint) {
      return RelationEnum.INSIDE;
    }

    if (!secondRingDisjointFirstRingAnyPoint && !firstRingDisjointSecondRingAnyPoint &&
        !secondRingContainsFirstRingAnyPoint && firstRingTouchesSecondRingAnyPoint) {
      return RelationEnum.CONTAIN;
    }

    return RelationEnum.DISJOINT;
  }

  /**
   * Returns true if no edge of the second ring meets the boundary of the first ring.
   */
  static boolean ringBoundariesDisjoint(WebRing ring1, WebRing ring2, double specifiedTolerance) {

    // Quick exit: rings whose extents are apart cannot share a boundary point.
    if (Disjoint.disjoint(Extent.computeWebExtent(ring2), Extent.computeWebExtent(ring1), specifiedTolerance)) {
      return true;
    }

    double[] xs = ring2.getXs();
    double[] ys = ring2.getYs();

    // Walks ring2's edges from vertex j to vertex i. Any edge that meets ring1 ends the search
    // with false.
    for (int i = 1, j = 0; i < xs.length; i++, j++) {
      if (j == xs.length) {
        j = 0;
      }
      // wrapAround is false here, so the ring's closing edge comes from its repeated last point
      // rather than from wrapping.
      if (!isSegmentClearOfRing(ring1, xs[j], ys[j], xs[i], ys[i], false, specifiedTolerance)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Returns true if the given segment meets no vertex or edge of the given ring.
   */
  static boolean isSegmentClearOfRing(WebRing ring, double x1, double y1, double x2, double y2,
    boolean wrapAround, double specifiedTolerance) {
    double[] xs = ring.getXs();
    double[] ys = ring.getYs();

    double lastOffset = 0.0;
    double lastCoord = 0.0;
    // Ring vertices are expressed in the segment's frame. coord is compared with segmentLength, so
    // it is a distance along the segment from (x1,y1). offset is the signed distance across the
    // segment's line.
    double segmentLength = new Vector2D(x2 - x1, y2 - y1).magnitude();
    UnitVector2D2 segment = new UnitVector2D2(x2 - x1, y2 - y1);

    double minX = Math.min(x1, x2);
    double minY = Math.min(y1, y2);
    double maxX = Math.max(x1, x2);
    double maxY = Math.max(y1, y2);

    // The segment's bounding box feeds the outcode filter below.
    WebExtent extent = new WebExtent(minX, minY, maxX, maxY);

    Vector2D startToVertex = new Vector2D();

    boolean lastSet = false;

    // Without wrapAround the walk starts with edge 0 to 1. With it, the walk starts at the edge
    // from the last vertex to vertex 0.
    int first = 1;
    int second = 0;
    if (wrapAround) {
      first = 0;
      second = xs.length - 1;
    }

    // Outcode of the edge's start vertex. It is carried forward so each vertex is coded once.
    int lastOutCode = computeOutcode(extent, xs[second], ys[second], specifiedTolerance);
    boolean lastOnLine = false;

    for (int i = first, j = second; i < xs.length; i++, j++) {
      if (j == xs.length) {
        j = 0;
      }

      int outCode = computeOutcode(extent, xs[i], ys[i], specifiedTolerance);

      // Skip ring edges that lie entirely on one side of the segment's extent.
      if ((outCode & lastOutCode) == 0) {
        // The edge's end vertex in segment coordinates.
        startToVertex.reset(xs[i] - x1, ys[i] - y1);
        double coord = segment.dot(startToVertex);
        double offset = -segment.cross(startToVertex);
        // When the previous edge was skipped, its end values were not kept, so the start vertex is
        // projected again here.
        if (!lastSet) {
          startToVertex.reset(xs[j] - x1, ys[j] - y1);
          lastCoord = segment.dot(startToVertex);
          lastOffset = -segment.cross(startToVertex);
          // A start vertex lying on the segment's line and within its length touches the segment.
          if (DoubleCompare.eq(lastOffset, 0.0, specifiedTolerance)) {
            lastOnLine = true;
            if (DoubleCompare.ge(lastCoord, 0.0, specifiedTolerance) &&
                DoubleCompare.le(lastCoord, segmentLength, specifiedTolerance)) {
              return false;
            }
          } else {
            lastOnLine = false;
          }
        }

        boolean onLine;
        if (DoubleCompare.eq(offset, 0.0, specifiedTolerance)) {
          onLine = true;
          if (DoubleCompare.ge(coord, 0.0, specifiedTolerance) &&
              DoubleCompare.le(coord, segmentLength, specifiedTolerance)) {
            return false;
          }
          if (lastOnLine) {
            // Collinear ring edge spanning the whole segment.
            if (DoubleCompare.lt(coord, 0.0, specifiedTolerance)) {
              if (DoubleCompare.gt(lastCoord, segmentLength, specifiedTolerance)) {
                return false;
              }
            } else if (DoubleCompare.lt(lastCoord, 0.0, specifiedTolerance)) {
              return false;
            }
          }
        } else {
          onLine = false;
        }

        // Check for intersection within segment.
        if (DoubleCompare.gt(lastOffset, 0.0, specifiedTolerance) &&
            DoubleCompare.lt(offset, 0.0, specifiedTolerance) ||
            DoubleCompare.lt(lastOffset, 0.0, specifiedTolerance) &&
            DoubleCompare.gt(offset, 0.0, specifiedTolerance)) {
          // Along-segment position where the edge meets the segment's line, found by linear
          // interpolation. Example: segment (0,0) to (10,0) and edge (2,2) to (6,-2) give coords 2
          // and 6 with offsets equal in size and opposite in sign, so crossingCoord = 2 + (6 -
          // 2)/2 = 4, which is the point (4,0).
          double crossingCoord = lastCoord + lastOffset * (lastCoord - coord) / (offset - lastOffset);
          if (DoubleCompare.ge(crossingCoord, 0.0, specifiedTolerance) &&
              DoubleCompare.le(crossingCoord, segmentLength, specifiedTolerance)) {
            return false;
          }
        }

        // This vertex's values become the start values for the next edge, so each vertex is
        // projected only once.
        lastSet = true;
        lastOffset = offset;
        lastCoord = coord;
        lastOnLine = onLine;
      } else {
        // The edge was skipped. Clearing lastSet forces the next edge to project its own start
        // vertex.
        lastSet = false;
      }
      lastOutCode = outCode;
    }

    return true;
  }

  /**
   * Runs relatePathPair. If the answer is OVERLAP, it runs once more with the paths swapped,
   * because an OVERLAP in one direction can be a containment seen from the other side. CONTAIN and
   * INSIDE are exchanged to restate the answer from path1's side.
   */
  static RelationEnum relatePathsDirected(final WebPath path1, final WebPath path2, final boolean firstPass, final double specifiedTolerance) {
    RelationEnum relation = relatePathPair(path1, path2, specifiedTolerance);

    // On overlap, check the reverse direction for containment.
    if (relation == RelationEnum.OVERLAP && firstPass) {
      // firstPass is false on the swapped call, which stops the recursion after one level.
      RelationEnum reverseRelation = relatePathsDirected(path2, path1, false, specifiedTolerance);
      if (reverseRelation == RelationEnum.CONTAIN)
        return RelationEnum.INSIDE;
      if (reverseRelation == RelationEnum.INSIDE)
        return RelationEnum.CONTAIN;
    }
    return relation;
  }

  /**
   * Walks each segment of path2 along path1's vertices, using relateSegmentToPath, and tallies the
   * per-segment results. The counts are then compared with both paths' segment counts.
   */
  private static RelationEnum relatePathPair(final WebPath path1, final WebPath path2, final double specifiedTolerance) {
    if (Disjoint.disjoint(Extent.computeWebExtent(path2), Extent.computeWebExtent(path1), specifiedTolerance)) {
      return RelationEnum.DISJOINT;
    }

    // Segment count of path1. Example: 3 points give 2 segments.
    int path1SegmentCount = path1.getPoints().size() - 1;
    // A one-element array that relateSegmentToPath fills with the number of path1 edges lying
    // within the segment. It is reset on each call.
    int[] insideCount = new int[1];
    boolean touches = false;
    boolean disjointFound = false;
    boolean crosses = false;

    double[] xs = path2.getXs();
    double[] ys = path2.getYs();

    int equalCount = 0;
    int containCount = 0;
    int insideTotal = 0;
    // j == 0 and i == xs.length - 1 mark path2's first and last segments, where contact at an
    // endpoint counts as a touch rather than a crossing.
    for (int i = 1, j = 0; i < xs.length; i++, j++) {
      RelationEnum result = relateSegmentToPath(xs[j], ys[j], xs[i], ys[i], insideCount,
          false, j == 0,
          i == xs.length - 1, path1.getXs(), path1.getYs(), specifiedTolerance);
      switch (result) {
        case CONTAIN:
          containCount++;
          break;
        case DISJOINT:
          disjointFound = true;
          break;
        case TOUCH:
          touches = true;
          break;
        case INSIDE:
          insideTotal += insideCount[0];
          break;
        case CROSS:
          crosses = true;
          break;
        case OVERLAP:
          return RelationEnum.OVERLAP;
        case EQUAL:
          equalCount++;
          break;
        default:
          break;
      }
    }

    int path2SegmentCount = xs.length - 1;

    // A crossing together with any shared portion gives OVERLAP. A crossing alone gives CROSS.
    if (crosses) {
      if (equalCount + containCount + insideTotal > 0)
        return RelationEnum.OVERLAP;
      return RelationEnum.CROSS;
    }
    // Every path2 segment equals an edge of path1. Example: path1 (0,0),(10,0),(20,0) and path2
    // (0,0),(10,0). (10,0) is not an end of path1, so the result is CONTAIN, not EQUAL.
    if (equalCount == path2SegmentCount) {
      if (isPointAtPathEndpoint(path1, new WebPoint(xs[0], ys[0]), specifiedTolerance)
          && isPointAtPathEndpoint(path1, new WebPoint(xs[xs.length - 1], ys[xs.length - 1]), specifiedTolerance)) {
        return RelationEnum.EQUAL;
      }
      return RelationEnum.CONTAIN;
    }
    // Every path1 edge was matched as a whole segment, so path1 lies within path2.
    if (equalCount == path1SegmentCount) {
      return RelationEnum.INSIDE;
    }
    // Each path2 segment lies on path1, either as a match or covered by a longer edge. The
    // endpoint test again separates EQUAL from CONTAIN.
    if (containCount + equalCount == path2SegmentCount) {
      if (isPointAtPathEndpoint(path1, new WebPoint(xs[0], ys[0]), specifiedTolerance)
          && isPointAtPathEndpoint(path1, new WebPoint(xs[xs.length - 1], ys[xs.length - 1]), specifiedTolerance)) {
        return RelationEnum.EQUAL;
      }
      return RelationEnum.CONTAIN;
    }
    // path1's edges are all used up by path2's segments. insideTotal counts path1 edges that fall
    // inside a single path2 segment.
    if (insideTotal + equalCount == path1SegmentCount) {
      if (isPointAtPathEndpoint(path1, new WebPoint(xs[0], ys[0]), specifiedTolerance)
          && isPointAtPathEndpoint(path1, new WebPoint(xs[xs.length - 1], ys[xs.length - 1]), specifiedTolerance)) {
        return RelationEnum.EQUAL;
      }
      return RelationEnum.INSIDE;
    }
    // Some sharing but no full cover either way gives OVERLAP. Matching endpoints on both ends
    // still give EQUAL.
    if (equalCount + containCount + insideTotal > 0) {
      if (isPointAtPathEndpoint(path1, new WebPoint(xs[0], ys[0]), specifiedTolerance)
          && isPointAtPathEndpoint(path1, new WebPoint(xs[xs.length - 1], ys[xs.length - 1]), specifiedTolerance)) {
        return RelationEnum.EQUAL;
      }
      return RelationEnum.OVERLAP;
    }
    if (touches)
      return RelationEnum.TOUCH;

    return RelationEnum.DISJOINT;
  }

  /**
   * Returns true when path2 passes from one side of path1 to the other. Segments are walked in
   * order. A side-aware touch on entry is remembered and compared with the side of the next exit,
   * so a crossing made at a shared vertex or along a shared run is caught too.
   */
  static boolean pathCrosses(final WebPath path1, final WebPath path2, final double specifiedTolerance) {
    if (Disjoint.disjoint(Extent.computeWebExtent(path2), Extent.computeWebExtent(path1), specifiedTolerance)) {
      return false;
    }

    boolean enteredFromLeft = false;
    boolean enteredFromRight = false;

    final double[] xs = path2.getXs();
    final double[] ys = path2.getYs();

    // isRing and openRing tell the edge walker whether path1's last vertex connects back to its
    // first, and whether index 0 follows the last vertex directly.
    boolean isRing = false;
    boolean openRing = false;
    if (path1 instanceof WebRing) {
      isRing = true;
      if (!isClosedPath(path1)) {
        openRing = true;
      }
    }

    RelationEnum result = RelationEnum.DISJOINT;
    int[] insideCount = new int[1];
    int startPoint;
    int endPoint;
    // An unclosed ring path2 also gets its closing segment, from the last vertex to vertex 0, by
    // starting with j = xs.length - 1.
    if (path2 instanceof WebRing && !isClosedPath(path2)) {
      startPoint = 0;
      endPoint = xs.length - 1;
    } else {
      startPoint = 1;
      endPoint = 0;
    }

    for (int i = startPoint, j = endPoint; i < xs.length; i++, j++) {
      if (j == xs.length)
        j = 0;

      // The previous result is passed back in as lastResult, so an entry touch on one segment can
      // be matched with a leaving move on the next segment.
      result = relateSegmentToPathEdges(path1, xs[j], ys[j], xs[i], ys[i], openRing, isRing, insideCount, result,
          false, specifiedTolerance);
      // An entry on one side followed by an exit on the opposite side means the path passed
      // through. A new entry resets the other side's flag.
      switch (result) {
        case CROSS:
          return true;
        case IN_RIGHT_TOUCH:
          enteredFromRight = true;
          enteredFromLeft = false;
          break;
        case OUT_RIGHT_TOUCH:
          if (enteredFromLeft) {
            return true;
          }
          break;
        case IN_LEFT_TOUCH:
          enteredFromLeft = true;
          enteredFromRight = false;
          break;
        case OUT_LEFT_TOUCH:
          if (enteredFromRight) {
            return true;
          }
          break;
        default:
          break;
      }
    }

    return false;
  }

  /**
   * Places path1's vertices (boundXs, boundYs) in the segment's along/across frame and classifies
   * each path edge. The edge may be collinear, may end or begin on the segment, or may pass across
   * it. The results are reduced in the order OVERLAP, inside edges, CROSS, TOUCH, DISJOINT, and
   * insideCount[0] receives the number of inside edges.
   */
  private static RelationEnum relateSegmentToPath(double fromX, double fromY, double toX, double toY,
    int[] insideCount, boolean wrapAround, boolean firstSegment, boolean lastSegment, double[] boundXs, double[] boundYs, double specifiedTolerance) {
    double lastOffset = 0.0;
    double lastCoord = 0.0;
    double segmentLength = new Vector2D(toX - fromX, toY - fromY).magnitude();
    boolean touched = false;
    boolean crossed = false;
    boolean overlap = false;
    // Starts below any valid along-segment position, since positions on the segment are never
    // negative.
    double furthestCoord = -1.0;
    int insideEdges = 0;
    // The out-parameter is cleared first, so callers never see a count left from an earlier
    // segment.
    insideCount[0] = 0;

    UnitVector2D2 segment = new UnitVector2D2(toX - fromX, toY - fromY);

    double minX = Math.min(fromX, toX);
    double minY = Math.min(fromY, toY);
    double maxX = Math.max(fromX, toX);
    double maxY = Math.max(fromY, toY);

    WebExtent extent = new WebExtent(minX, minY, maxX, maxY);

    Vector2D startToVertex = new Vector2D();

    boolean lastSet = false;

    int first = 1;
    int previous = 0;
    if (wrapAround) {
      first = 0;
      previous = boundXs.length - 1;
    }

    int lastOutCode = computeOutcode(extent, boundXs[previous], boundYs[previous], specifiedTolerance);
    for (int i = first, j = previous; i < boundXs.length; i++, j++) {
      if (j == boundXs.length) {
        j = 0;
      }

      int outCode = computeOutcode(extent, boundXs[i], boundYs[i], specifiedTolerance);

      // Edges that lie wholly beyond one side of the segment's box are skipped. lastSet is cleared
      // so the next edge projects its own start vertex.
      if ((outCode & lastOutCode) == 0) {
        startToVertex.reset(boundXs[i] - fromX, boundYs[i] - fromY);
        double coord = segment.dot(startToVertex);
        double offset = -segment.cross(startToVertex);
        // Projects the edge's start vertex when the previous edge left no stored values.
        if (!lastSet) {
          startToVertex.reset(boundXs[j] - fromX, boundYs[j] - fromY);
          lastCoord = segment.dot(startToVertex);
          lastOffset = -segment.cross(startToVertex);
        }

        // Collinearity of the edge's start vertex. It is needed for both the collinear case and
        // the leaving-the-line case.
        boolean lastOnLine = DoubleCompare.eq(lastOffset, 0.0, specifiedTolerance);

        if (DoubleCompare.eq(offset, 0.0, specifiedTolerance)) {
          if (lastOnLine) {
            // The path edge is collinear with the segment.
            if (DoubleCompare.eq(coord, 0.0, specifiedTolerance)) {
              // Example: segment (0,0) to (10,0) and path edge (10,0) to (0,0). lastCoord is 10 =
              // length and coord is 0, so it is the same segment reversed and the result is EQUAL.
              if (DoubleCompare.eq(lastCoord, segmentLength, specifiedTolerance)) {
                return RelationEnum.EQUAL;
              }
              // The edge runs up to the segment's start from beyond it. This is a touch at path1's
              // last vertex or on path2's first segment, and otherwise a crossing.
              if (DoubleCompare.lt(lastCoord, 0.0, specifiedTolerance)) {
                if (i == boundXs.length - 1 || firstSegment) {
                  touched = true;
                } else {
                  crossed = true;
                }
              } else if (DoubleCompare.lt(lastCoord, segmentLength, specifiedTolerance)) {
                // The edge ends at the segment's start and begins inside it, so it lies within the
                // segment and is counted as an inside edge.
                insideEdges++;
                if (DoubleCompare.gt(coord, furthestCoord, specifiedTolerance)) {
                  furthestCoord = coord;
                }
              } else if (DoubleCompare.gt(lastCoord, segmentLength, specifiedTolerance)) {
                // The edge reaches past the far end as well, so it covers the whole segment.
                return RelationEnum.CONTAIN;
              }
            } else if (DoubleCompare.eq(coord, segmentLength, specifiedTolerance)) {
              if (DoubleCompare.eq(lastCoord, 0.0, specifiedTolerance)) {
                return RelationEnum.EQUAL;
              }
              if (DoubleCompare.gt(lastCoord, segmentLength, specifiedTolerance)) {
                if (i == boundXs.length - 1 || lastSegment) {
                  touched = true;
                } else {
                  crossed = true;
                }
              } else if (DoubleCompare.gt(lastCoord, 0.0, specifiedTolerance)) {
                insideEdges++;
                if (DoubleCompare.gt(coord, furthestCoord, specifiedTolerance)) {
                  furthestCoord = coord;
                }
              } else if (DoubleCompare.lt(lastCoord, 0.0, specifiedTolerance)) {
                return RelationEnum.CONTAIN;
              }
            } else if (DoubleCompare.eq(lastCoord, 0.0, specifiedTolerance)) {
              if (DoubleCompare.eq(coord, segmentLength, specifiedTolerance)) {
                return RelationEnum.EQUAL;
              }
              if (DoubleCompare.lt(coord, 0.0, specifiedTolerance)) {
                if (firstSegment || j == 0) {
                  touched = true;
                } else {
                  crossed = true;
                }
              } else if (DoubleCompare.lt(coord, segmentLength, specifiedTolerance)) {
                insideEdges++;
                if (DoubleCompare.gt(lastCoord, furthestCoord, specifiedTolerance)) {
                  furthestCoord = lastCoord;
                }
              } else if (DoubleCompare.gt(coord, segmentLength, specifiedTolerance)) {
                return RelationEnum.CONTAIN;
              }
            } else if (DoubleCompare.eq(lastCoord, segmentLength, specifiedTolerance)) {
              if (DoubleCompare.gt(coord, segmentLength, specifiedTolerance)) {
                if (lastSegment || j == 0) {
                  touched = true;
                } else {
                  crossed = true;
                }
              } else if (DoubleCompare.gt(coord, 0.0, specifiedTolerance)) {
                insideEdges++;
                if (DoubleCompare.gt(lastCoord, furthestCoord, specifiedTolerance)) {
                  furthestCoord = lastCoord;
                }
              } else if (DoubleCompare.lt(coord, 0.0, specifiedTolerance)) {
                return RelationEnum.CONTAIN;
              }
            } else {
              // Neither end of the edge is at an end of the segment. An edge past both ends covers
              // the segment (CONTAIN). One end inside and the other outside is a partial overlap.
              // Both ends inside make an inside edge.
              if (DoubleCompare.lt(coord, 0.0, specifiedTolerance) &&
                  DoubleCompare.gt(lastCoord, segmentLength, specifiedTolerance)) {
                return RelationEnum.CONTAIN;
              }
              if (DoubleCompare.lt(lastCoord, 0.0, specifiedTolerance) &&
                  DoubleCompare.gt(coord, segmentLength, specifiedTolerance)) {
                return RelationEnum.CONTAIN;
              }
              if (DoubleCompare.gt(lastCoord, 0.0, specifiedTolerance)) {
                if (DoubleCompare.lt(coord, segmentLength, specifiedTolerance)) {
                  if (DoubleCompare.lt(coord, 0.0, specifiedTolerance)) {
                    overlap = true;
                  } else {
                    insideEdges++;
                    if (DoubleCompare.gt(coord, furthestCoord, specifiedTolerance)) {
                      furthestCoord = coord;
                      touched = false;
                    }
                  }
                } else {
                  overlap = true;
                }
              } else if (DoubleCompare.gt(coord, 0.0, specifiedTolerance)) {
                if (DoubleCompare.lt(lastCoord, segmentLength, specifiedTolerance)) {
                  if (DoubleCompare.lt(lastCoord, 0.0, specifiedTolerance)) {
                    overlap = true;
                  } else {
                    insideEdges++;
                    if (DoubleCompare.gt(coord, furthestCoord, specifiedTolerance)) {
                      furthestCoord = coord;
                      touched = false;
                    }
                  }
                } else {
                  overlap = true;
                }
              }
            }
          } else if (DoubleCompare.eq(coord, 0.0, specifiedTolerance)) {
            // The path arrives on the segment's start point.
            if (i == boundXs.length - 1 || firstSegment) {
              touched = true;
            } else {
              crossed = true;
            }
          } else if (DoubleCompare.eq(coord, segmentLength, specifiedTolerance)) {
            // The path arrives on the segment's end point.
            if (i == boundXs.length - 1 || lastSegment) {
              touched = true;
            } else {
              crossed = true;
            }
          } else if (DoubleCompare.gt(coord, 0.0, specifiedTolerance) &&
              DoubleCompare.lt(coord, segmentLength, specifiedTolerance)) {
            // The path meets the segment's interior from off the line. This is a touch only when
            // it stops there at its final vertex, and otherwise it continues and counts as a
            // crossing.
            if (i == boundXs.length - 1) {
              touched = true;
            } else {
              crossed = true;
            }
          }
        } else if (lastOnLine) {
          // The path leaves the segment's line.
          if (DoubleCompare.ge(lastCoord, 0.0, specifiedTolerance) &&
              DoubleCompare.le(lastCoord, segmentLength, specifiedTolerance)) {
            // The edge leaves the line from a point on the segment. Leaving from path1's first
            // vertex (j == 0) is a touch. At the segment's own ends, the first or last segment
            // flags decide, and anywhere else it is a crossing.
            if (j == 0) {
              touched = true;
            } else if (DoubleCompare.eq(lastCoord, 0.0, specifiedTolerance)) {
              if (firstSegment) {
                touched = true;
              } else {
                crossed = true;
              }
            } else if (DoubleCompare.eq(lastCoord, segmentLength, specifiedTolerance)) {
              if (lastSegment) {
                touched = true;
              } else {
                crossed = true;
              }
            } else {
              crossed = true;
            }
          }
        } else if (DoubleCompare.gt(lastOffset, 0.0, specifiedTolerance) && DoubleCompare.lt(offset, 0.0, specifiedTolerance) ||
            DoubleCompare.lt(lastOffset, 0.0, specifiedTolerance) && DoubleCompare.gt(offset, 0.0, specifiedTolerance)) {
          // The path edge passes from one side of the segment to the other.
          double crossingCoord = lastCoord + lastOffset * (lastCoord - coord) / (offset - lastOffset);
          // A proper crossing inside the segment counts as CROSS. A crossing exactly at an end of
          // path2 counts as a touch.
          if (DoubleCompare.ge(crossingCoord, 0.0, specifiedTolerance) &&
              DoubleCompare.le(crossingCoord, segmentLength, specifiedTolerance)) {
            if (DoubleCompare.eq(crossingCoord, 0.0, specifiedTolerance)) {
              if (firstSegment) {
                touched = true;
              } else {
                crossed = true;
              }
            } else if (DoubleCompare.eq(crossingCoord, segmentLength, specifiedTolerance)) {
              if (lastSegment) {
                touched = true;
              } else {
                crossed = true;
              }
            } else {
              crossed = true;
            }
          }
        }

        lastSet = true;
        lastOffset = offset;
        lastCoord = coord;
      } else {
        lastSet = false;
      }

      lastOutCode = outCode;
    }

    // Partial overlap wins. Inside edges combined with any touch or crossing also give OVERLAP.
    if (overlap) {
      return RelationEnum.OVERLAP;
    }

    if (insideEdges > 0) {
      insideCount[0] = insideEdges;
      if (!touched && !crossed) {
        return RelationEnum.INSIDE;
      }
      return RelationEnum.OVERLAP;
    }

    if (crossed) {
      return RelationEnum.CROSS;
    }

    if (touched) {
      return RelationEnum.TOUCH;
    }

    return RelationEnum.DISJOINT;
  }

  /**
   * Edge walker that reports which side of the segment the path leaves on or arrives from, as
   * IN_/OUT_ LEFT/RIGHT_TOUCH. Chained over consecutive segments through lastResult, these let
   * pathCrosses and relateRingBoundaries see crossings made at shared vertices. EQUAL, CONTAIN and
   * a clean interior crossing return at once.
   */
  static RelationEnum relateSegmentToPathEdges(WebPath path, double fromX, double fromY,
    double toX, double toY, boolean wrapAround, boolean isRing, int[] insideCount, RelationEnum lastResult,
    boolean checkMidpoint, double specifiedTolerance) {
    double[] xs = path.getXs();
    double[] ys = path.getYs();

    double lastOffset = 0.0;
    double lastCoord = 0.0;
    double segmentLength = new Vector2D(toX - fromX, toY - fromY).magnitude();
    boolean touched = false;
    boolean exitTouch = false;
    boolean entryTouch = false;
    boolean rightSide = false;
    double furthestCoord = -1.0;
    int insideEdges = 0;
    // Out-parameter cleared first. It is set again only when inside edges are found.
    insideCount[0] = 0;

    UnitVector2D2 segment = new UnitVector2D2(toX - fromX, toY - fromY);

    double minX = Math.min(fromX, toX);
    double minY = Math.min(fromY, toY);
    double maxX = Math.max(fromX, toX);
    double maxY = Math.max(fromY, toY);

    WebExtent extent = new WebExtent(minX, minY, maxX, maxY);

    Vector2D startToVertex = new Vector2D();

    boolean lastSet = false;

    int first = 1;
    int previous = 0;
    if (wrapAround) {
      first = 0;
      previous = xs.length - 1;
    }

    int outCode = computeOutcode(extent, xs[previous], ys[previous], specifiedTolerance);
    for (int i = first, j = previous; i < xs.length; i++, j++) {
      int lastOutCode = outCode;
      if (j == xs.length) {
        j = 0;
      }

      outCode = computeOutcode(extent, xs[i], ys[i], specifiedTolerance);

      if ((outCode & lastOutCode) == 0) {
        startToVertex.reset(xs[i] - fromX, ys[i] - fromY);
        double coord = segment.dot(startToVertex);
        double offset = -segment.cross(startToVertex);
        if (!lastSet) {
          startToVertex.reset(xs[j] - fromX, ys[j] - fromY);
          lastCoord = segment.dot(startToVertex);
          lastOffset = -segment.cross(startToVertex);
        }

        // Collinearity of the edge's start vertex, needed by both the collinear and leaving
        // branches.
        boolean lastOnLine = DoubleCompare.eq(lastOffset, 0.0, specifiedTolerance);

        if (DoubleCompare.eq(offset, 0.0, specifiedTolerance)) {
          if (lastOnLine) {
            // The path edge is collinear with the segment.
            if (DoubleCompare.eq(coord, 0.0, 1e-10)) {
              // The EQUAL tests at the segment ends use a fixed 1e-10 rather than
              // specifiedTolerance.
              if (DoubleCompare.eq(lastCoord, segmentLength, 1e-10)) {
                return RelationEnum.EQUAL;
              }
              if (DoubleCompare.lt(lastCoord, segmentLength, specifiedTolerance)) {
                insideEdges++;
                if (DoubleCompare.gt(coord, furthestCoord, specifiedTolerance)) {
                  furthestCoord = coord;
                }
              } else if (DoubleCompare.gt(lastCoord, segmentLength, specifiedTolerance)) {
                return RelationEnum.CONTAIN;
              }
            } else if (DoubleCompare.eq(lastCoord, 0.0, 1e-10)) {
              if (DoubleCompare.eq(coord, segmentLength, 1e-10)) {
                return RelationEnum.EQUAL;
              }
              if (DoubleCompare.gt(coord, segmentLength, specifiedTolerance)) {
                return RelationEnum.CONTAIN;
              }
              if (DoubleCompare.gt(coord, 0.0, specifiedTolerance)) {
                insideEdges++;
                if (DoubleCompare.gt(coord, furthestCoord, specifiedTolerance)) {
                  furthestCoord = coord;
                  touched = false;
                }
              } else if (DoubleCompare.lt(coord, 0.0, specifiedTolerance) &&
                  DoubleCompare.le(furthestCoord, lastCoord, specifiedTolerance)) {
                furthestCoord = lastCoord;
                touched = true;
              }
            } else {
              if (DoubleCompare.lt(coord, 0.0, specifiedTolerance) &&
                  DoubleCompare.gt(lastCoord, segmentLength, specifiedTolerance)) {
                return RelationEnum.CONTAIN;
              }
              if (DoubleCompare.lt(lastCoord, 0.0, specifiedTolerance) &&
                  DoubleCompare.gt(coord, segmentLength, specifiedTolerance)) {
                return RelationEnum.CONTAIN;
              }
              if (DoubleCompare.gt(lastCoord, 0.0, specifiedTolerance) &&
                  DoubleCompare.lt(coord, segmentLength, specifiedTolerance)) {
                insideEdges++;
                if (DoubleCompare.gt(coord, furthestCoord, specifiedTolerance)) {
                  furthestCoord = coord;
                  touched = false;
                }
              } else if (DoubleCompare.gt(coord, 0.0, specifiedTolerance) &&
                  DoubleCompare.lt(lastCoord, segmentLength, specifiedTolerance)) {
                insideEdges++;
                if (DoubleCompare.gt(coord, furthestCoord, specifiedTolerance)) {
                  furthestCoord = coord;
                  touched = false;
                }
              }
            }
          } else if (DoubleCompare.eq(coord, 0.0)) {
            // The path reaches the segment's start point; find which side it continues on.
            if (DoubleCompare.ge(coord, furthestCoord, specifiedTolerance)) {
              touched = true;
              exitTouch = true;
              // forwardAngle points along the segment, away from its start. Both neighbours of the
              // touching vertex are measured as turns from it. The next vertex is on the right
              // unless it turns less than the previous one.
              double forwardAngle = GeometryUtil.angle180(segment.angle());
              startToVertex.reset(xs[j] - fromX, ys[j] - fromY);
              double previousAngle = GeometryUtil.angle180(startToVertex.angle());
              int next = -1;
              // The vertex after i on the path. For a ring's last vertex, index 0 follows it when
              // wrapAround is set. Otherwise index 0 repeats the last vertex, so index 1 follows
              // it. A plain path has no next vertex, and rightSide defaults to true.
              if (i == xs.length - 1) {
                if (isRing) {
                  next = wrapAround ? 0 : 1;
                }
              } else {
                next = i + 1;
              }
              if (next == -1) {
                rightSide = true;
              } else {
                startToVertex.reset(xs[next] - fromX, ys[next] - fromY);
                double nextAngle = GeometryUtil.angle180(startToVertex.angle());
                double previousTurn = GeometryUtil.angle360(previousAngle - forwardAngle);
                rightSide = !(GeometryUtil.angle360(nextAngle - forwardAngle) < previousTurn);
              }
              furthestCoord = coord;
            }
          } else if (DoubleCompare.eq(coord, segmentLength, specifiedTolerance)) {
            // The path reaches the segment's end point; find which side it continues on.
            touched = true;
            entryTouch = true;
            // Same side test as at the start point, measured from the segment's end and looking
            // back along it.
            double reverseAngle = GeometryUtil.angle180(segment.angle() - Math.PI);
            startToVertex.reset(xs[j] - toX, ys[j] - toY);
            double previousAngle = GeometryUtil.angle180(startToVertex.angle());
            int next = -1;
            if (i == xs.length - 1) {
              if (isRing) {
                next = wrapAround ? 0 : 1;
              }
            } else {
              next = i + 1;
            }
            if (next == -1) {
              rightSide = true;
            } else {
              startToVertex.reset(xs[next] - toX, ys[next] - toY);
              double nextAngle = GeometryUtil.angle180(startToVertex.angle());
              double previousTurn = GeometryUtil.angle360(previousAngle - reverseAngle);
              rightSide = !(GeometryUtil.angle360(nextAngle - reverseAngle) < previousTurn);
            }
            furthestCoord = segmentLength;
          } else if (DoubleCompare.gt(coord, 0.0, specifiedTolerance) &&
              DoubleCompare.le(coord, segmentLength, specifiedTolerance)) {
            touched = true;
            entryTouch = true;
            // The path arrives on the segment's interior from off the line. rightSide is set when
            // the previous vertex had a positive offset.
            rightSide = DoubleCompare.gt(lastOffset, 0.0, specifiedTolerance);
          }
        } else if (lastOnLine) {
          // The path leaves the segment's line.
          if (DoubleCompare.lt(offset, 0.0, specifiedTolerance)) {
            // The path leaves the line with a negative offset after the previous segment reported
            // IN_RIGHT_TOUCH, so it came in on one side and leaves on the other across the two
            // segments, which is CROSS. The else branch is the mirror case with IN_LEFT_TOUCH.
            if (lastResult == RelationEnum.IN_RIGHT_TOUCH) {
              return RelationEnum.CROSS;
            }
          } else if (lastResult == RelationEnum.IN_LEFT_TOUCH) {
            return RelationEnum.CROSS;
          }
          // Records an exit touch only when it lies past any contact already recorded on this
          // segment.
          if (DoubleCompare.gt(lastCoord, furthestCoord, specifiedTolerance)) {
            exitTouch = true;
            rightSide = DoubleCompare.gt(offset, 0.0, specifiedTolerance);
            touched = true;
            furthestCoord = lastCoord;
          }
        } else if (DoubleCompare.lt(lastOffset * offset, 0.0, specifiedTolerance)) {
          // The path edge passes from one side of the segment to the other.
          double crossingCoord = lastCoord + lastOffset * (lastCoord - coord) / (offset - lastOffset);
          if (DoubleCompare.ge(crossingCoord, 0.0, specifiedTolerance) &&
              DoubleCompare.le(crossingCoord, segmentLength, specifiedTolerance)) {
            // A crossing exactly at the segment's start is checked against the previous segment's
            // entry side, like leaving the line above. Otherwise it is an exit touch.
            if (DoubleCompare.eq(crossingCoord, 0.0, specifiedTolerance)) {
              if (DoubleCompare.lt(lastOffset, 0.0, specifiedTolerance)) {
                if (lastResult == RelationEnum.IN_RIGHT_TOUCH) {
                  return RelationEnum.CROSS;
                }
              } else if (lastResult == RelationEnum.IN_LEFT_TOUCH) {
                return RelationEnum.CROSS;
              }
              exitTouch = true;
              if (DoubleCompare.le(furthestCoord, 0.0, specifiedTolerance)) {
                touched = true;
                rightSide = !DoubleCompare.lt(offset, 0.0, specifiedTolerance);
                furthestCoord = 0.0;
              }
            } else if (!DoubleCompare.eq(crossingCoord, segmentLength, specifiedTolerance)) {
              // A crossing strictly between the segment's ends is a clean CROSS, so the walk
              // stops.
              return RelationEnum.CROSS;
            } else {
              entryTouch = true;
              touched = true;
              rightSide = DoubleCompare.lt(lastOffset, 0.0, specifiedTolerance);
              furthestCoord = segmentLength;
            }
          }
        }

        lastSet = true;
        lastOffset = offset;
        lastCoord = coord;
      } else {
        lastSet = false;
      }
    }

    if (insideEdges > 0) {
      insideCount[0] = insideEdges;
    }

    // Entry touches come before exit touches. An entry followed by an exit whose midpoint lies
    // inside the ring is a crossing when checkMidpoint is requested. insideCount has already been
    // set even when a touch is returned.
    if (touched) {
      if (entryTouch) {
        if (exitTouch && checkMidpoint && path instanceof WebRing
            && Containment.contains((WebRing) path, new WebPoint((fromX + toX) / 2.0, (fromY + toY) / 2.0), specifiedTolerance)) {
          return RelationEnum.CROSS;
        }
        if (rightSide) {
          return RelationEnum.IN_RIGHT_TOUCH;
        }
        return RelationEnum.IN_LEFT_TOUCH;
      }
      if (exitTouch) {
        if (rightSide) {
          return RelationEnum.OUT_RIGHT_TOUCH;
        }
        return RelationEnum.OUT_LEFT_TOUCH;
      }
      return RelationEnum.TOUCH;
    }

    if (insideEdges > 0) {
      insideCount[0] = insideEdges;
      return RelationEnum.INSIDE;
    }

    return RelationEnum.DISJOINT;
  }

  /**
   * Returns true when the path has at least two points and GeometryUtil.equal reports its first
   * and last vertices equal.
   */
  static boolean isClosedPath(WebPath path) {
    if (path.getPoints().size() > 1) {
      double[] xs = path.getXs();
      double[] ys = path.getYs();
      return GeometryUtil.equal(xs[0], ys[0], xs[xs.length - 1], ys[ys.length - 1]);
    }
    return false;
  }

  /**
   * Endpoint test with tolerance on each coordinate. An empty path has no endpoints, so it gives
   * false.
   */
  private static boolean isPointAtPathEndpoint(WebPath path, WebPoint point,
    double specifiedTolerance) {
    if (path.getPoints().isEmpty()) {
      return false;
    } else {
      WebPoint firstPoint = path.getPoints().get(0);
      if (DoubleCompare.eq(point.getX(), firstPoint.getX(), specifiedTolerance) &&
          DoubleCompare.eq(point.getY(), firstPoint.getY(), specifiedTolerance)) {
        return true;
      } else {
        WebPoint lastPoint = path.getPoints().get(path.getPoints().size() - 1);
        if (DoubleCompare.eq(point.getX(), lastPoint.getX(), specifiedTolerance) &&
            DoubleCompare.eq(point.getY(), lastPoint.getY(), specifiedTolerance)) {
          return true;
        } else {
          return false;
        }
      }
    }
  }

  /**
   * Returns true when the point lies within tolerance on any segment of the path. Each segment is
   * first checked with a bounding-box test, then with a cross-multiplied collinearity test.
   * checkLastSegment also tests the closing segment from the last vertex back to the first.
   */
  private static boolean isPointOnPath(WebPath path, WebPoint point, boolean checkLastSegment, double specifiedTolerance) {
    if (Disjoint.disjoint(Extent.computeWebExtent(path), point, specifiedTolerance)) {
      return false;
    }
    double[] xs = path.getXs();
    double[] ys = path.getYs();

    // Same test as in the loop below, applied to the closing segment.
    if (checkLastSegment && xs.length > 1) {
      int indexOfLastVertex = xs.length - 1;
      if (!(DoubleCompare.lt(point.getX(), Math.min(xs[indexOfLastVertex], xs[0]), specifiedTolerance)) &&
          !(DoubleCompare.gt(point.getX(), Math.max(xs[indexOfLastVertex], xs[0]), specifiedTolerance)) &&
          !(DoubleCompare.gt(point.getY(), Math.max(ys[indexOfLastVertex], ys[0]), specifiedTolerance)) &&
          !(DoubleCompare.lt(point.getY(), Math.min(ys[indexOfLastVertex], ys[0]), specifiedTolerance))) {

        double xDiff = xs[0] - xs[indexOfLastVertex];
        double yDiff = ys[0] - ys[indexOfLastVertex];

        // For a horizontal or vertical segment the bounding box is the segment itself, so passing
        // the box test already puts the point on it.
        if (DoubleCompare.eq(xDiff, 0.0, specifiedTolerance) || DoubleCompare.eq(yDiff, 0.0, specifiedTolerance)) {
          return true;
        }

        double xOffset = point.getX() - xs[indexOfLastVertex];
        if (DoubleCompare.eq((point.getY() - ys[indexOfLastVertex]) * xDiff, xOffset * yDiff, specifiedTolerance)) {
          return true;
        }
      }
    }
    // Segment i to j. The box test is written as negated lt/gt, so points on the box edge, within
    // tolerance, pass.
    for (int i = 0, j = 1; j < xs.length; i++, j++) {
      if (!(DoubleCompare.lt(point.getX(), Math.min(xs[i], xs[j]), specifiedTolerance)) &&
          !(DoubleCompare.gt(point.getX(), Math.max(xs[i], xs[j]), specifiedTolerance)) &&
          !(DoubleCompare.gt(point.getY(), Math.max(ys[i], ys[j]), specifiedTolerance)) &&
          !(DoubleCompare.lt(point.getY(), Math.min(ys[i], ys[j]), specifiedTolerance))) {

        double xDiff = xs[j] - xs[i];
        double yDiff = ys[j] - ys[i];

        if (DoubleCompare.eq(xDiff, 0.0, specifiedTolerance) || DoubleCompare.eq(yDiff, 0.0, specifiedTolerance)) {
          return true;
        }

        double xOffset = point.getX() - xs[i];
        // Collinearity without division: the slope ratios are compared by cross-multiplying.
        // Example: segment (0,0) to (4,2) and point (2,1) give 1*4 = 4 and 2*2 = 4, so the point
        // is on the segment.
        if (DoubleCompare.eq((point.getY() - ys[i]) * xDiff, xOffset * yDiff, specifiedTolerance)) {
          return true;
        }
      }
    }
    return false;
  }

  // Cohen-Sutherland outcode of a point against the extent.
  private static int computeOutcode(WebExtent extent, double x, double y, double specifiedTolerance) {
    // Bits 1 and 4 mean left of minX and right of maxX; bits 8 and 2 mean below minY and above
    // maxY. When two vertices' codes share a bit, the edge between them is wholly beyond one side
    // and cannot meet the box.
    int outCode = 0;
    if (DoubleCompare.lt(x, extent.getMinX(), specifiedTolerance)) {
      outCode |= 1;
    } else if (DoubleCompare.gt(x, extent.getMaxX(), specifiedTolerance)) {
      outCode |= 4;
    }
    if (DoubleCompare.lt(y, extent.getMinY(), specifiedTolerance)) {
      outCode |= 8;
    } else if (DoubleCompare.gt(y, extent.getMaxY(), specifiedTolerance)) {
      outCode |= 2;
    }
    return outCode;
  }

  /**
   * Compares ring2's boundary with ring1's boundary segment by segment, chaining results through
   * relateSegmentToPathEdges. A crossing gives CROSS. Any shared boundary gives TOUCH, or OVERLAP
   * when it comes with a touch and inside edges. Without contact, one vertex of ring2 decides
   * CONTAIN or DISJOINT.
   */
  static RelationEnum relateRingBoundaries(final WebRing ring1, final WebRing ring2, final double specifiedTolerance) {
    if (Disjoint.disjoint(Extent.computeWebExtent(ring2), Extent.computeWebExtent(ring1), specifiedTolerance)) {
      return RelationEnum.DISJOINT;
    }

    int ring1SegmentCount = ring1.getPoints().size() - 1;

    int[] insideCount = new int[1];

    boolean touches = false;
    boolean disjointFound = false;
    boolean crosses = false;

    double[] xs = ring2.getXs();
    double[] ys = ring2.getYs();

    RelationEnum result = RelationEnum.DISJOINT;
    int equalCount = 0;
    int containCount = 0;
    int insideTotal = 0;
    // Each ring2 edge is tested against ring1 with isRing true and without wraparound. Its result
    // is passed back in as lastResult for the next edge.
    for (int i = 1, j = 0; i < xs.length; i++, j++) {
      result = relateSegmentToPathEdges(ring1, xs[j], ys[j], xs[i], ys[i], false, true, insideCount, result,
          false, specifiedTolerance);
      switch (result) {
        case CONTAIN:
          containCount++;
          break;
        case DISJOINT:
          disjointFound = true;
          break;
        case TOUCH:
        case IN_RIGHT_TOUCH:
        case OUT_RIGHT_TOUCH:
        case IN_LEFT_TOUCH:
        case OUT_LEFT_TOUCH:
          touches = true;
          break;
        case INSIDE:
          insideTotal += insideCount[0];
          break;
        case CROSS:
          crosses = true;
          break;
        // A partial overlap of a single segment is counted here as boundary contact, not as a
        // separate relation.
        case OVERLAP:
          touches = true;
          break;
        case EQUAL:
          equalCount++;
          break;
        default:
          break;
      }
    }

    int ring2SegmentCount = xs.length - 1;

    // Any crossing decides the result before touches or shared edges are considered.
    if (crosses) {
      return RelationEnum.CROSS;
    }

    if (touches) {
      if (insideTotal > 0) {
        return RelationEnum.OVERLAP;
      }
      return RelationEnum.TOUCH;
    }

    // Each of these shared-boundary cases gives TOUCH, because boundaries that lie along each
    // other touch without crossing.
    if (equalCount == ring2SegmentCount) {
      return RelationEnum.TOUCH;
    }

    if (containCount + equalCount == ring2SegmentCount) {
      return RelationEnum.TOUCH;
    }

    if (insideTotal + equalCount == ring1SegmentCount) {
      return RelationEnum.TOUCH;
    }

    if (equalCount + containCount + insideTotal > 0) {
      return RelationEnum.TOUCH;
    }

    // With no contact at all, one ring lies wholly inside the other or apart from it, so testing
    // ring2's first vertex settles which.
    if (Containment.contains(ring1, new WebPoint(xs[0], ys[0]), specifiedTolerance)) {
      return RelationEnum.CONTAIN;
    }

    return RelationEnum.DISJOINT;
  }
}
