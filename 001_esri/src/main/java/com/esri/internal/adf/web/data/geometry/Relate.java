/*
 * Computes the topological relation between two web geometries within a tolerance, as a
 * RelationEnum value; the geometries are points, multipoints, extents, paths, rings, polylines and
 * polygons. Most relate overloads first return early when the bounding extents are apart. They
 * then break the pair into smaller parts: polygons into rings, polylines into paths, multipoints
 * into points and paths into segments. The part results are folded into flags or counts. The two
 * check methods do the segment work by projecting vertices onto a segment's direction, using
 * outcodes to skip segments that cannot reach it. Some overloads swap their arguments and turn the
 * answer back with Clementini.inverseRelate.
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
import java.util.Iterator;
import java.util.List;

/**
 * Holds only static methods and no fields, so its overloads keep no state between calls and can be
 * called in any order.
 */
final class Relate
{    
    /**
     * Relates from the multipoint's side by running the polygon-first overload and passing its
     * answer to Clementini.inverseRelate, so both argument orders share one set of rules.
     */
    static RelationEnum relate(WebMultiPoint multiPoint, WebPolygon polygon, double tolerance)
    {
        RelationEnum relation = relate(polygon, multiPoint, tolerance);
        return Clementini.inverseRelate(relation);
    }
    
    /**
     * Classifies each point of the multipoint against the polygon and folds the answers into
     * flags. Any contained point gives CONTAIN, unless some point is also outside, which gives
     * CROSS. Only boundary points give TOUCH, and neither contained nor boundary points give
     * DISJOINT. Example: points inside, on the edge and inside again end as CONTAIN, while inside
     * then outside returns CROSS at the second point.
     */
    static RelationEnum relate(WebPolygon polygon, WebMultiPoint multiPoint, double tolerance)
    {
        WebExtent extent1 = Extent.computeWebExtent(polygon);
        WebExtent extent2 = Extent.computeWebExtent(multiPoint);
        // Rejects early when the two bounding extents are apart by more than the tolerance, so no
        // point is tested.
        if (Disjoint.disjoint(extent1, extent2, tolerance))
        {
            return RelationEnum.DISJOINT;
        }

        boolean outside = false, touch = false, contain = false;

        // A null or empty point list relates to nothing and is reported as DISJOINT.
        if ((multiPoint.getPoints() == null) || (multiPoint.getPoints().isEmpty()))
        {
            return RelationEnum.DISJOINT;
        }
        
        for (WebPoint p : multiPoint.getPoints())
        {
            // The polygon-point overload answers CONTAIN, TOUCH or OUTSIDE; DISJOINT is matched
            // here as well and treated like OUTSIDE.
            switch (relate(polygon, p, tolerance))
            {
                case CONTAIN:
                    if (!contain)
                    {
                        contain = true;
                        // Once both an inside and an outside point are seen, the answer is CROSS
                        // whatever the remaining points are, so the loop stops here.
                        if (outside && contain)
                            return RelationEnum.CROSS;
                    }
                    break;
                case OUTSIDE:
                case DISJOINT:
                    if (!outside)
                    {
                        outside = true;
                        if (outside && contain)
                        {
                            return RelationEnum.CROSS;
                        }
                    }
                    break;
                case TOUCH:
                    if (!touch)
                    {
                        touch = true;                  
                    }
                    break;
            }
        }

        // Contained points win over boundary points, so a mix of inside and touching points is
        // CONTAIN.
        if (contain)
        {
            return RelationEnum.CONTAIN;
        }
        else if (touch)
        {
            return RelationEnum.TOUCH;
        }
        else
        {
            return RelationEnum.DISJOINT;
        }
    }
    
    /**
     * Tests each coordinate pair against the extent, where CONTAIN means strictly inside, TOUCH on
     * an edge and DISJOINT outside. Inside points with outside ones give CROSS, inside points
     * without outside ones give INSIDE (the multipoint lies in the extent), and otherwise any edge
     * point gives TOUCH. Example: extent 0..4 on both axes with points (1,1) and (5,5) returns
     * CROSS at the second point.
     */
    static RelationEnum relate(WebMultiPoint multiPoint, WebExtent extent, double tolerance)
    {
        boolean outside = false, touch = false, contain = false;

        WebExtent mpExtent = Extent.computeWebExtent(multiPoint);

        if (Disjoint.disjoint(mpExtent, extent, tolerance))
        {
            return RelationEnum.DISJOINT;
        }

        // Reads the coordinates as two parallel arrays; the loop indexes ys with the length of xs,
        // so both must hold one entry per point.
        double[] xs = multiPoint.getXs();
        double[] ys = multiPoint.getYs();

        for (int index = 0; index < xs.length; index++)
        {
            // Builds a WebPoint per coordinate pair so the extent-point overload can be reused.
            WebPoint p = new WebPoint(xs[index], ys[index]);
            switch (relate(extent, p, tolerance))
            {
                case CONTAIN:
                    if (!contain)
                    {
                        contain = true;
                        if (outside)
                            return RelationEnum.CROSS;
                    }
                    break;
                case DISJOINT:
                    if (!outside)
                    {
                        outside = true;
                        if (contain)
                            return RelationEnum.CROSS;
                    }
                    break;
                case TOUCH:
                    // Touching points only decide the result when no point lies strictly inside.
                    touch = true;
                    break;
            }
        }
        // An outside point without a contained one falls through to the touch test; a contained
        // point with no outside point gives INSIDE even when other points sit on the edges.
        if (outside)
        {
            if (contain)
            {
                return RelationEnum.CROSS;
            }
        }
        else if (contain)
        {
            return RelationEnum.INSIDE;
        }
        if (touch)
        {
            return RelationEnum.TOUCH;
        }
        return RelationEnum.DISJOINT;
    }
    
    /**
     * Matches points by exact ordering through Arrays.sort and Arrays.binarySearch, so WebPoint's
     * natural ordering decides what counts as the same point. matchCount is the number of
     * multiPoint1 points found in multiPoint2, counted per occurrence. Example: {A, B, C} against
     * {A, B} gives 2 matches out of 3, and 2 equals multiPoint2's size, so CONTAIN. {A, A} against
     * {A} matches both of its 2 points, but 2 is not 1, so INSIDE.
     */
    static RelationEnum relate(WebMultiPoint multiPoint1, WebMultiPoint multiPoint2, double tolerance)
    {
        int matchCount = 0;
        int missCount = 0;
        RelationEnum topologicalRelation;

        // Copies multiPoint2's points into an array so the sort below reorders the copy and leaves
        // the list order as it is.
        WebPoint[] sortedBaseMultiPoint = new WebPoint[multiPoint2.getPoints().size()];
        multiPoint2.getPoints().toArray(sortedBaseMultiPoint);

        // Sort base points for binary search
        Arrays.sort(sortedBaseMultiPoint);

        List<WebPoint> pts = multiPoint1.getPoints();
        for (WebPoint p : multiPoint1.getPoints())
        {
            // binarySearch returns a negative index when the point is absent from the sorted
            // array.
            int idx = Arrays.binarySearch(sortedBaseMultiPoint, p);
            if (idx < 0)
            {
                ++missCount;
            }
            else
            {
                ++matchCount;
            }
        }

        // No match at all is DISJOINT. With some matches, two tests pick EQUAL, INSIDE, CONTAIN or
        // OVERLAP: whether every multiPoint1 point matched, and whether the match count reaches
        // multiPoint2's size.
        if (matchCount > 0)
        {
            if (matchCount == pts.size())
            {
                if (matchCount == sortedBaseMultiPoint.length)
                {
                    topologicalRelation = RelationEnum.EQUAL;
                }
                else
                {
                    topologicalRelation = RelationEnum.INSIDE;
                }
            }
            else
            {
                if (matchCount == sortedBaseMultiPoint.length)
                {
                    topologicalRelation = RelationEnum.CONTAIN;
                }
                else
                {
                    topologicalRelation = RelationEnum.OVERLAP;
                }
            }
        }
        else
        {
            topologicalRelation = RelationEnum.DISJOINT;
        }
        return topologicalRelation;
    }
    
    /**
     * Returns DISJOINT for a point outside the extent by more than the tolerance, TOUCH for a
     * point on one of the four edge lines, and CONTAIN otherwise. The edge tests use the
     * two-argument FloatingPointCompare.eq rather than tolerance. Example: an extent with minX 0
     * and width 4 and the point (4, 2): x equals 0 + 4, so TOUCH.
     */
    static RelationEnum relate(WebExtent extent, WebPoint point, double tolerance)
    {
        if (Disjoint.disjoint(extent, point, tolerance))
        {
            return RelationEnum.DISJOINT;
        }
        // The right and top edges are rebuilt as min plus width and min plus height. Points off
        // the extent were returned above, so a match on an edge line here means a point on the
        // outline.
        if (FloatingPointCompare.eq(point.getX(), extent.getMinX()) || FloatingPointCompare.eq(point.getY(), extent.getMinY()) || FloatingPointCompare.eq(point.getX(), extent.getMinX() + extent.getWidth()) || FloatingPointCompare.eq(point.getY(), extent.getMinY() + extent.getHeight()))
        {
            return RelationEnum.TOUCH;
        }
        return RelationEnum.CONTAIN;
    }


    /**
     * First joins the paths inside each polyline that share an end point, so a line split into
     * pieces is compared as one path. connectAdjacentPaths returns null when nothing was joined,
     * and the input polyline is then used unchanged.
     */
    static RelationEnum relate(WebPolyline polyline1, WebPolyline polyline2, double tolerance)
    {
        WebPolyline verifiedPolyline1 = connectAdjacentPaths(polyline1);
        WebPolyline verifiedPolyline2 = connectAdjacentPaths(polyline2);

        return check_relate((verifiedPolyline1 != null) ? verifiedPolyline1 : polyline1, (verifiedPolyline2 != null) ? verifiedPolyline2 : polyline2, tolerance);
    }
         

    /**
     * Relates every path of polyline2 (base) with every path of polyline1 (test) through the
     * path-path overload, seen from the test path. An OVERLAP from any pair is returned at once.
     * Other results set flags, and a base path met by no test path sets haveDisjoint. The flags
     * are then folded into one result, where containment mixed with other results mostly gives
     * OVERLAP.
     */
    private static RelationEnum check_relate(WebPolyline polyline1, WebPolyline polyline2, double tolerance)
    {
        boolean haveDisjoint = false;
        boolean haveInside = false;
        boolean haveContain = false;
        boolean haveCross = false;
        boolean haveTouch = false;
        boolean haveOverlap = false;

        WebExtent extentBase = Extent.computeWebExtent(polyline2);
        WebExtent extentTest = Extent.computeWebExtent(polyline1);
        if (Disjoint.disjoint(extentBase, extentTest, tolerance))
        {
            return RelationEnum.DISJOINT;
        }
        
        WebPath testPath, basePath;

        List<WebPath> pathsBase = polyline2.getPaths();
        List<WebPath> pathsTest = polyline1.getPaths();

        for (int basePathIndex = 0; basePathIndex < pathsBase.size(); basePathIndex++)
        {
            // Reset for each base path; set when any test path relates to it with a result other
            // than DISJOINT.
            boolean haveOverlapPerBasePath = false;
            WebExtent basePathExtent = Extent.computeWebExtent(pathsBase.get(basePathIndex));

            testLoop:
            for (int testPathIndex = 0; testPathIndex < pathsTest.size(); testPathIndex++)
            {
                WebExtent testPathExtent = Extent.computeWebExtent(pathsTest.get(testPathIndex));
                // Skips test paths whose extent is apart from this base path's extent, which
                // avoids the segment walk for them.
                if (Disjoint.disjoint(testPathExtent, basePathExtent, tolerance))
                {
                    continue;
                }
               
                testPath = pathsTest.get(testPathIndex);
                basePath = pathsBase.get(basePathIndex);
                
                switch (relate(testPath, basePath, true, tolerance))
                {
                    case DISJOINT:
                        break;
                    case CONTAIN:
                        haveOverlapPerBasePath = true;
                        haveContain = true;
                        break;
                    case TOUCH:
                        haveOverlapPerBasePath = true;
                        haveTouch = true;
                        break;
                    case INSIDE:
                        haveOverlapPerBasePath = true;
                        haveInside = true;
                        break;
                    case CROSS:
                        haveOverlapPerBasePath = true;
                        haveCross = true;
                        break;
                    case OVERLAP:
                        return RelationEnum.OVERLAP;
                    case EQUAL:
                        // An equal test path settles this base path
                        haveOverlapPerBasePath = true;
                        haveOverlap = true;
                        // Leaves the inner loop, so the remaining test paths are not related to
                        // this base path.
                        break testLoop;
                }
            }
            if (!haveOverlapPerBasePath)
            {
                haveDisjoint = true;
            }
        }

        // Some base path was met by no test path. Containment or equality elsewhere then gives
        // OVERLAP, crossings give CROSS and touches give TOUCH; with no flag at all the code falls
        // through to DISJOINT.
        if (haveDisjoint)
        {
            if (haveOverlap || haveInside || haveContain)
            {
                return RelationEnum.OVERLAP;
            }
            else if (haveCross)
            {
                return RelationEnum.CROSS;
            }
            else if (haveTouch)
            {
                return RelationEnum.TOUCH;
            }
        }
        else
        {           
            // Every base path was met. A touch or a cross combined with containment or equality
            // gives OVERLAP. With neither, INSIDE together with CONTAIN gives OVERLAP, either one
            // alone wins, and EQUAL results alone give EQUAL. Example: two base paths, each
            // matched by an equal test path, leave only haveOverlap set, so EQUAL.
            if (haveTouch)
            {
                if (!haveOverlap && !haveInside && !haveContain)
                {
                    if (haveCross)
                    {
                        return RelationEnum.CROSS;
                    }
                    else
                    {
                        return RelationEnum.TOUCH;
                    }
                }
                else
                {
                    return RelationEnum.OVERLAP;
                }
            }
            else if (haveCross)
            {
                if (!haveOverlap && !haveInside && !haveContain)
                {
                    return RelationEnum.CROSS;
                }
                else
                {
                    return RelationEnum.OVERLAP;
                }
            }
            else
            {
                if ((haveInside) && (haveContain))
                {
                    return RelationEnum.OVERLAP;
                }
                else if (haveContain)
                {
                    return RelationEnum.CONTAIN;
                }
                else if (haveInside)
                {
                    return RelationEnum.INSIDE;
                }
                else if (haveOverlap)
                {
                    return RelationEnum.EQUAL;
                }
            }
        }
        // Reached when no flag decided the result, for example when every pair reported DISJOINT.
        return RelationEnum.DISJOINT;
    }

  
    /**
     * Builds a new polyline in which paths joined at an end point are merged. For each path it
     * tries every later path in turn, growing outPath with each merge. Each merge also advances
     * outerIndex, so one more following path is passed over as a starting path. Example: with P0,
     * P1, P2, where P0 and P1 share an end, P0+P1 is added, and the outer loop moves on to P2,
     * which is added as it is. Returns null when nothing merged.
     */
    private static WebPolyline connectAdjacentPaths(WebPolyline inPolyline)
    {
        WebPath outPath;
        WebPolyline outPolyline;
        boolean pathMerged = false;

        outPolyline = new WebPolyline();

        List<WebPath> inPaths = inPolyline.getPaths();
        for (int outerIndex = 0; outerIndex < inPaths.size(); outerIndex++)
        {
            outPath = inPaths.get(outerIndex);
            for (int innerIndex = outerIndex + 1; innerIndex < inPaths.size(); innerIndex++)
            {
                WebPath newPath = connectTwoAdjacentPaths(outPath, inPaths.get(innerIndex));

                if (newPath != null)
                {
                    outPath = newPath;
                    ++outerIndex;
                    pathMerged = true;
                }
            }
            // Every starting path, merged or not, goes into outPolyline; it is only returned when
            // at least one merge took place.
            outPolyline.addPath(outPath);
        }
        if (pathMerged)
        {
            return outPolyline;
        }
        else
        {
            return null;
        }
    }

    /**
     * Merge two paths if they touch at start/end point
     */
    private static WebPath connectTwoAdjacentPaths(WebPath path1, WebPath path2)
    {
        // Merges by exact WebPoint.equals, not by tolerance, and tries four end pairings in order,
        // where the first match wins. Each merge keeps the shared point once, so the result has
        // size1 + size2 - 1 points. Paths with fewer than two points are not merged, and null is
        // returned.
        List<WebPoint> outPoints = null;
        
        List<WebPoint> points1 = path1.getPoints();
        List<WebPoint> points2 = path2.getPoints();

        if ((points1 != null) && (points1.size() >= 2) && (points2 != null) && (points2.size() >= 2))
        {
            ArrayList<WebPoint> verifiedPoints = null;

            // Both paths start at the same point: path2 is reversed, its copy of the shared point
            // dropped, and path1 appended. Example: path1 A-B-C and path2 A-D-E give E-D-A, then
            // E-D, then E-D-A-B-C.
            if (points1.get(0).equals(points2.get(0)))
            {
                verifiedPoints = new ArrayList<WebPoint>(points1.size() + points2.size() - 1);
                verifiedPoints.addAll(points2);
                // Reverses through a subList view, which writes back into verifiedPoints.
                Collections.reverse(verifiedPoints.subList(0, points2.size()));
                // remove with an int argument removes by index; after the reversal, the element at
                // that index is the shared start point.
                verifiedPoints.remove(points2.size() - 1);
                verifiedPoints.addAll(points1);
            }
            else if (points1.get(0).equals(points2.get(points2.size() - 1)))
            {
                // path1 starts where path2 ends: all of path2 but its last point, then path1.
                // Example: D-E-A and A-B-C give D-E-A-B-C.
                verifiedPoints = new ArrayList<WebPoint>(points1.size() + points2.size() - 1);
                verifiedPoints.addAll(points2);
                verifiedPoints.remove((points2.size() - 1));
                verifiedPoints.addAll(points1);
            }
            else if (points1.get(points1.size() - 1).equals(points2.get(0)))
            {
                // path1 ends where path2 starts: all of path1 but its last point, then path2.
                // Example: A-B-C and C-D-E give A-B-C-D-E.
                verifiedPoints = new ArrayList<WebPoint>(points1.size() + points2.size() - 1);
                verifiedPoints.addAll(points1);
                verifiedPoints.remove(points1.size() - 1);
                verifiedPoints.addAll(points2);
            }
            else if (points1.get(points1.size() - 1).equals(points2.get(points2.size() - 1)))
            {
                // Both paths end at the same point: path1 minus its last point, then path2, then
                // everything from path1's last kept position to the end reversed. Example: A-B-C
                // and E-D-C give A-B-E-D-C, and reversing from index 2 gives A-B-C-D-E.
                verifiedPoints = new ArrayList<WebPoint>(points1.size() + points2.size() - 1);
                verifiedPoints.addAll(points1);
                verifiedPoints.remove(points1.size() - 1);
                verifiedPoints.addAll(points2);
                Collections.reverse(verifiedPoints.subList(points1.size() - 1, verifiedPoints.size()));
            }
            if (verifiedPoints != null)
            {
                outPoints = verifiedPoints;
            }
        }
        if (outPoints != null)
        {
            return new WebPath(outPoints);
        }
        else
        {
            return null;
        }
    }
    

    /**
     * Relates from the polyline's side by running the extent-first overload and inverting its
     * answer with Clementini.inverseRelate.
     */
    static RelationEnum relate(WebPolyline polyline, WebExtent extent, double tolerance)
    {
        RelationEnum relation = relate(extent, polyline, tolerance);
        return Clementini.inverseRelate(relation);
    }
    
    /**
     * Relates the extent with each path and folds the answers. A CROSS on any path is returned at
     * once. Results not listed, DISJOINT among them, go to default and set haveTouch just as TOUCH
     * does, so haveTouch is set by any path that touches or misses the extent. A contained path
     * alongside such a path gives CROSS. Example: one path inside the extent and one far outside
     * set haveContain and haveTouch, so CROSS.
     */
    static RelationEnum relate(WebExtent extent, WebPolyline polyline, double tolerance)
    {
        boolean haveTouch = false;
        boolean haveContain = false;
        boolean haveTouchInterior = false;
        boolean haveEqual = false;

        List<WebPath> paths = polyline.getPaths();

        for (int pathIndex = 0; pathIndex < paths.size(); pathIndex++)
        {
            WebPath path = paths.get(pathIndex);
            
            switch (relate(extent, path, tolerance))
            {
                case CONTAIN:
                    haveContain = true;
                    break;
                case TOUCH:
                    haveTouch = true;
                    haveTouchInterior = true;
                    break;
                case INSIDE:
                    haveContain = true;
                    break;
                case OVERLAP:
                    break;
                case CROSS:
                    return RelationEnum.CROSS;
                case EQUAL:
                    haveEqual = true;
                    break;
                // EMBEDDED_TOUCH, given when the extent's outline holds the path, sets only
                // haveTouchInterior. Alone it leads to TOUCH, and next to a contained path the
                // result stays CONTAIN.
                case EMBEDDED_TOUCH:
                    haveTouchInterior = true;
                    break;
                default:
                    haveTouch = true;
                    break;               
            }
        }

        // A path that only missed the extent leaves haveTouch set, but without a contained,
        // interior-touching or equal path the result still ends as DISJOINT.
        if (haveTouch)
        {
            if (haveContain)
            {
                return RelationEnum.CROSS;
            }

            if (haveTouchInterior || haveEqual)
            {
                return RelationEnum.TOUCH;
            }
        }
        else
        {
            if (haveContain)
            {
                return RelationEnum.CONTAIN;
            }
            else
            {
                if (haveTouchInterior || haveEqual)
                {
                    return RelationEnum.TOUCH;
                }
            }
        }
        
        return RelationEnum.DISJOINT;
    }  

    /**
     * Decides in stages. Apart extents give DISJOINT, and an extent that holds the path's whole
     * extent gives CONTAIN. A path with vertices both strictly inside and strictly outside gives
     * CROSS. Otherwise the extent is turned into a ring and its outline is related to the path;
     * that outline result, together with the vertex flags, picks the answer.
     */
    static RelationEnum relate(WebExtent extent, WebPath path, double tolerance)
    {
        WebExtent pathExtent = Extent.computeWebExtent(path);

        // Check for disjoint condition
        if (Disjoint.disjoint(extent, pathExtent, tolerance))
        {
            return RelationEnum.DISJOINT;
        }

        // Check for containment
        if (Contains.entirelyContainEnvelope(extent, pathExtent, tolerance))
        {
            return RelationEnum.CONTAIN;
        }

        // Check for touches and crossing
        boolean haveInside, haveOutside;
        haveInside = haveOutside = false;
        double[] pathXs = path.getXs();
        double[] pathYs = path.getYs();
        for (int index = 0; index < pathXs.length; index++)
        {
            WebPoint point = new WebPoint(pathXs[index], pathYs[index]);
            // The extent-point overload gives CONTAIN, TOUCH or DISJOINT; vertices on the edges
            // change neither flag.
            switch (relate(extent, point, tolerance))
            {
                case CONTAIN:
                    haveInside = true;
                    break;
                case DISJOINT:
                    haveOutside = true;
                    break;
                default:
                    break;
            }
        }
        // Example: extent 0..4 and a path from (1,1) to (6,1): the first vertex is inside and the
        // second outside, so CROSS is returned without the outline test.
        if (haveInside && haveOutside)
        {
            return RelationEnum.CROSS;
        }

        RelationEnum boundaryRelation = RelationEnum.DISJOINT;
        WebRing ring = Extent.convertToWebRing(extent);
        // A ring path is compared outline to outline by relateRingBoundary; any other path goes
        // through the path-path overload with the extent's ring first.
        if (path instanceof WebRing)
        {
            boundaryRelation = relateRingBoundary(ring, (WebRing)path, tolerance);
        }
        else
        {
            boundaryRelation = relate(ring, path, true, tolerance);
        }
        // Maps the outline result to the extent's view. DISJOINT means the outline is not met, so
        // the vertices decide: an outside vertex gives DISJOINT, and otherwise the path lies
        // within. CONTAIN becomes EMBEDDED_TOUCH, INSIDE becomes TOUCH and EQUAL becomes CONTAIN.
        // TOUCH and OVERLAP give CONTAIN when a vertex is strictly inside and TOUCH otherwise.
        switch (boundaryRelation)
        {
            case TOUCH:
                if (haveInside)
                {
                    return RelationEnum.CONTAIN;
                }
                else if (Contains.contains(extent, pathExtent, tolerance))
                {
                    return RelationEnum.CONTAIN;
                }
                else
                {
                    return RelationEnum.TOUCH;
                }
            case DISJOINT:
                return haveOutside ? RelationEnum.DISJOINT : RelationEnum.CONTAIN;
            case CONTAIN:
                return RelationEnum.EMBEDDED_TOUCH;
            case INSIDE:
                return RelationEnum.TOUCH;
            case CROSS:
                return RelationEnum.CROSS;
            case OVERLAP:
                if (haveInside)
                {
                    return RelationEnum.CONTAIN;
                }
                else
                {
                    return RelationEnum.TOUCH;
                }

            case EQUAL:
                return RelationEnum.CONTAIN;
            default:
                return RelationEnum.DISJOINT;
        }
    }

    /**
     * Tests the point against each ring on its own, and the first ring that contains or touches it
     * decides. A point outside the polygon's extent, or clear of every ring, gives OUTSIDE rather
     * than DISJOINT, and the callers here match it alongside DISJOINT.
     */
    static RelationEnum relate(WebPolygon polygon, WebPoint point, double tolerance)
    {        
        if (Disjoint.disjoint(Extent.computeWebExtent(polygon), point, tolerance))
        {
            return RelationEnum.OUTSIDE;
        }

        List<WebRing> rings = polygon.getRings();
        for (int ringIndex = 0; ringIndex < rings.size(); ringIndex++)
        {
            WebRing ring = rings.get(ringIndex);

            RelationEnum relation = relate(ring, point, tolerance);
            // DISJOINT from a ring lets the loop move on to the next ring.
            switch (relation)
            {
                // Return immediately
                case CONTAIN:
                    return RelationEnum.CONTAIN;
                case TOUCH:
                    return RelationEnum.TOUCH;
            }
        }
        return RelationEnum.OUTSIDE;
    }
    
    /**
     * Rejects by extent first, then relates the polygon to the polyline's list of paths.
     */
    static RelationEnum relate(WebPolygon polygon, WebPolyline polyline, double tolerance)
    {
        if (Disjoint.disjoint(Extent.computeWebExtent(polygon), Extent.computeWebExtent(polyline), tolerance))
        {
            return RelationEnum.DISJOINT;
        }
        return relate(polygon, polyline.getPaths(), tolerance);
    }
    
    /**
     * Relates each path to the polygon ring by ring with relatePath. A ring that holds or equals
     * the path ends the work on that path, and CROSS from any ring is returned at once. Touches
     * mark the path as meeting the polygon. A path that no ring held, equalled or touched counts
     * as outside. Example: one path inside a ring and another path clear of every ring give
     * haveInside and haveOutside, so CROSS.
     */
    static RelationEnum relate(WebPolygon polygon, List<WebPath> paths, double tolerance)
    {
        boolean haveOutside = false;
        boolean haveInside = false;
        boolean haveTouch = false;
        boolean haveEqual = false;
        boolean haveTouchExterior = false;        

        List<WebRing> rings = polygon.getRings();
        pathLoop:
        for (int pathIndex = 0; pathIndex < paths.size(); pathIndex++)
        {
            WebPath path = paths.get(pathIndex);

            boolean pathTouchExterior = false;
            for (int ringIndex = 0; ringIndex < rings.size(); ringIndex++)
            {
                WebRing ring = rings.get(ringIndex);

                switch (relatePath(ring, path, tolerance))
                {
                    case CONTAIN:
                        haveInside = true;
                        // continue pathLoop skips the outside test below, so this path does not
                        // set haveOutside.
                        continue pathLoop;
                    case DISJOINT:
                        break;
                    case TOUCH:
                        haveTouch = true;
                        pathTouchExterior = true;
                        break;
                    case CROSS:
                        return RelationEnum.CROSS;
                    case INSIDE:
                        haveInside = true;
                        continue pathLoop;
                    case OVERLAP:
                        break;
                    case EQUAL:
                        haveEqual = true;
                        continue pathLoop;
                    case EMBEDDED_TOUCH:
                        haveTouchExterior = true;
                        pathTouchExterior = true;
                        break;
                }
            }
            // A path whose rings all gave DISJOINT or OVERLAP, or a polygon with no rings, leaves
            // pathTouchExterior false, and the path counts as outside.
            if (!pathTouchExterior)
            {
                haveOutside = true;
            }
        }

        // Outside paths together with inside paths give CROSS, together with touches or equality
        // give TOUCH, and alone fall to DISJOINT. Without outside paths, inside paths with a touch
        // anywhere give CROSS, and inside paths alone give CONTAIN.
        if (haveOutside)
        {
            if (haveInside)
            {
                return RelationEnum.CROSS;
            }
            if (haveTouch || haveEqual || haveTouchExterior)
            {
                return RelationEnum.TOUCH;
            }
        }
        else if (haveInside)
        {
            if (haveTouch)
            {
                return RelationEnum.CROSS;
            }
            else
            {
                return RelationEnum.CONTAIN;
            }
        }
        else
        {
            if (haveTouch || haveEqual || haveTouchExterior)
            {
                return RelationEnum.TOUCH;
            }
            else
            {
                return RelationEnum.DISJOINT;
            }
        }
        return RelationEnum.DISJOINT;
    }
            

    
    /**
     * Relates one polygon ring with a path in the same stages as the extent-path overload. Apart
     * extents give DISJOINT, and a ring holding the path's extent gives CONTAIN. Vertices strictly
     * inside and strictly outside give CROSS, and otherwise the ring's outline result picks the
     * answer. Unlike the extent version, a TOUCH with no inside vertex stays TOUCH without a
     * further containment check.
     */
    static RelationEnum relatePath(WebRing ring, WebPath path, double tolerance)
    {
        if (Disjoint.disjoint(Extent.computeWebExtent(ring), Extent.computeWebExtent(path), tolerance))
        {
            return RelationEnum.DISJOINT;
        }

        if (Contains.contains(ring, Extent.computeWebExtent(path), tolerance))
        {
            return RelationEnum.CONTAIN;
        }

        boolean haveInside, haveOutside;
        haveInside = haveOutside = false;
        // relate(ring, point) gives CONTAIN, TOUCH or DISJOINT; vertices on the ring change
        // neither flag.
        for (WebPoint point : path.getPoints())
        {
            switch (relate(ring, point, tolerance))
            {
                case CONTAIN:
                    haveInside = true;
                    break;
                case DISJOINT:
                    haveOutside = true;
                    break;
            }
        }
        if (haveInside && haveOutside)
        {
            return RelationEnum.CROSS;
        }
        
        RelationEnum boundaryRelation = RelationEnum.DISJOINT;
        if (path instanceof WebRing)
        {
            boundaryRelation = relateRingBoundary(ring, (WebRing)path, tolerance);
        }
        else
        {
            boundaryRelation = relate(ring, path, true, tolerance);
        }
        // Same mapping as in the extent-path overload: DISJOINT lets the outside flag decide,
        // CONTAIN becomes EMBEDDED_TOUCH, INSIDE becomes TOUCH and EQUAL becomes CONTAIN.
        switch (boundaryRelation)
        {
            case TOUCH:
                if (haveInside)
                {
                    return RelationEnum.CONTAIN;
                }
                else
                {
                    return RelationEnum.TOUCH;
                }
            case DISJOINT:
                return haveOutside ? RelationEnum.DISJOINT : RelationEnum.CONTAIN;
            case CONTAIN:
                return RelationEnum.EMBEDDED_TOUCH;
            case INSIDE:
                return RelationEnum.TOUCH;
            case CROSS:
                return RelationEnum.CROSS;
            case OVERLAP:
                if (haveInside)
                {
                    return RelationEnum.CONTAIN;
                }
                else
                {
                    return RelationEnum.TOUCH;
                }
            case EQUAL:
                return RelationEnum.CONTAIN;
            default:
                return RelationEnum.DISJOINT;
        }
    }
    

    /**
     * Converts the extent into a ring and relates every polygon ring with it through the ring-ring
     * overload, seen from the polygon ring. A ring holding the extent returns CONTAIN and an
     * OVERLAP returns OVERLAP at once. INSIDE and CROSS both set haveCross, and results not
     * listed, DISJOINT among them, set haveOutside. Some flag mixes end the loop early: outside
     * with cross gives OVERLAP, and outside or touch with equal gives CONTAIN.
     */
    static RelationEnum relate(WebPolygon polygon, WebExtent extent, double tolerance)
    {
        WebRing extentRing;

        WebExtent polygonExtent = Extent.computeWebExtent(polygon);
        if (Disjoint.disjoint(polygonExtent, extent, tolerance))
        {
            return RelationEnum.DISJOINT;
        } 
        
        boolean haveOutside, haveCross, haveEqual, haveTouch;
        haveOutside = haveCross = haveEqual = haveTouch = false;

        extentRing = Extent.convertToWebRing(extent);
        List<WebRing> rings = polygon.getRings();
        // Example: a polygon whose first ring misses the extent and whose second ring lies inside
        // it sets haveOutside, then haveCross, and returns OVERLAP on the second ring.
        for (WebRing ring : rings)
        {
            RelationEnum ringRelation = relate(ring, extentRing, tolerance);
            switch (ringRelation)
            {
                case TOUCH:
                    haveTouch = true;
                    if (haveCross)
                        return RelationEnum.OVERLAP;
                    break;
                case CONTAIN:
                    return RelationEnum.CONTAIN;
                case INSIDE:
                case CROSS:
                    haveCross = true;
                    if (haveOutside || haveTouch)
                        return RelationEnum.OVERLAP;
                    break;
                case OVERLAP:
                    return RelationEnum.OVERLAP;
                case EQUAL:
                    haveEqual = true;
                    if (haveOutside || haveTouch)
                        return RelationEnum.CONTAIN;
                    break;
                default:
                    haveOutside = true;
                    if (haveEqual)
                        return RelationEnum.CONTAIN;
                    if (haveCross)
                        return RelationEnum.OVERLAP;
                    break;
            }
        }
        // Outside rings give TOUCH when some ring touched and DISJOINT otherwise. Without outside
        // rings, checks run in order: EQUAL gives INSIDE when another ring lay inside and EQUAL
        // otherwise, then TOUCH, then INSIDE from haveCross, then DISJOINT. Example: a single ring
        // lying inside the extent sets only haveCross and yields INSIDE.
        if (haveOutside)
        {
            if (haveTouch)
            {
                return RelationEnum.TOUCH;
            }
            else
            {
                return RelationEnum.DISJOINT;
            }
        }
        else
        {
            if (haveEqual)
            {
                if (haveCross)
                {
                    return RelationEnum.INSIDE;
                }
                else
                {
                    return RelationEnum.EQUAL;
                }
            }
            else
            {
                if (haveTouch)
                {
                    return RelationEnum.TOUCH;
                }
                else
                {
                    if (haveCross)
                    {
                        return RelationEnum.INSIDE;
                    }
                    else
                    {
                        return RelationEnum.DISJOINT;
                    }
                }
            }
        }
    }     
    
    /**
     * End points of the path give TOUCH and are checked first, points on a segment give CONTAIN,
     * and any other point gives DISJOINT. Example: path (0,0)-(4,0) with point (2,0) gives
     * CONTAIN, and point (4,0) gives TOUCH.
     */
    static RelationEnum relate(WebPath path, WebPoint point, double tolerance)
    {        
        if (Disjoint.disjoint(Extent.computeWebExtent(path), point, tolerance))
        {
            return RelationEnum.DISJOINT;
        }
        
        if (onBoundary(path, point, tolerance))
        {
            return RelationEnum.TOUCH;
        }
        
        // ring is false, so onPath tests only the stored segments and forms no segment from the
        // last point back to the first.
        if (onPath(path, point, false, tolerance))
        {
            return RelationEnum.CONTAIN;
        }

        return RelationEnum.DISJOINT;
    }
    
    /**
     * Counts how often a ray from the point toward larger x crosses the ring's edges: an odd count
     * gives CONTAIN and an even count DISJOINT. A point found on an edge or vertex gives TOUCH at
     * once. boundaryAngleSign remembers whether the last sloped edge went down (1) or up (0), so a
     * vertex level with the point counts only when the boundary passes through that level. Edges
     * join consecutive stored points, and yd[length - 2] serves as the vertex before vertex 0, so
     * the ring must be stored closed.
     */
    static RelationEnum relate(WebRing ring, WebPoint point, double tolerance)
    {
        double p1x;
        double p1y;
        double p2x;
        double p2y;
        double xInt = 0.0;
        int crossings = 0;

        int j;
        int k;
        double x = point.getX();
        double y = point.getY();

        if (Disjoint.disjoint(Extent.computeWebExtent(ring), point, tolerance))
        {
            return RelationEnum.DISJOINT;
        }

        double[] xd = ring.getXs();
        double[] yd = ring.getYs();

        int boundaryAngleSign = 0;
        // boundaryDy is the rise of the closing edge that ends at vertex 0, and it seeds
        // boundaryAngleSign for a point level with vertex 0. Example: for the square
        // (0,0),(4,0),(4,4),(0,4),(0,0) it is 0 - 4 = -4, so the edge goes down and the sign is 1.
        double boundaryDy = yd[0] - yd[yd.length - 2];
        if (FloatingPointCompare.lt(boundaryDy, 0.0, tolerance))
        {
            // Down
            boundaryAngleSign = 1;
        }
        else if (FloatingPointCompare.gt(boundaryDy, 0.0, tolerance))
        {
            // Up
            boundaryAngleSign = 0;
        }
        else
        {
            // Horizontal closing segment: walk back to the last non-horizontal one
            k = yd.length - 2;
            // Starts at the last stored edge and steps back while the edge is flat, comparing with
            // exact == rather than the tolerance. If the walk reaches index 0 without finding a
            // sloped edge, TOUCH is returned.
            j = k + 1;
            while (true)
            {
                if (yd[k] == yd[j])
                {
                    k--;
                    j--;
                }
                else
                {
                    break;
                }
                if (k == 0)
                {
                    return RelationEnum.TOUCH;
                }
            }
            // The first sloped edge found while walking back sets the starting direction; a rise
            // within tolerance of zero leaves boundaryAngleSign at 0.
            boundaryDy = yd[j] - yd[k];
            if (FloatingPointCompare.lt(boundaryDy, 0.0, tolerance))
            {
                // Down
                boundaryAngleSign = 1;
            }
            else if (FloatingPointCompare.gt(boundaryDy, 0.0, tolerance))
            {
                // Up
                boundaryAngleSign = 0;
            }
        }

        k = 0;
        j = k + 1;
        while (k < xd.length - 1)
        {
            p1x = xd[k];
            p1y = yd[k];
            p2x = xd[j];
            p2y = yd[j];

            // The point lies above the edge's start. A rising edge that passes the point's level
            // is intersected, and a crossing is counted when the intersection lies right of the
            // point. An edge ending level with the point records an upward approach (0).
            if (FloatingPointCompare.gt(y, p1y, tolerance))
            {
                if (FloatingPointCompare.lt(y, p2y, tolerance))
                {
                    // xInt interpolates the edge's x at the point's y. Example: edge (4,0)-(4,4)
                    // with point (2,2) gives xInt = 0 * 2 / 4 + 4 = 4, which lies right of x = 2,
                    // so one crossing is counted.
                    xInt = ((p2x - p1x) * (y - p1y) / (p2y - p1y)) + p1x;
                    if (FloatingPointCompare.lt(x, xInt, tolerance))
                    {
                        crossings++;
                    }
                    else if (FloatingPointCompare.eq(x, xInt, tolerance))
                    {
                        return RelationEnum.TOUCH;
                    }
                }
                else if (FloatingPointCompare.eq(y, p2y, tolerance))
                {
                    boundaryAngleSign = 0;
                }
            }
            else if (FloatingPointCompare.lt(y, p1y, tolerance))
            {
                // Mirror case for an edge starting above the point: a falling edge past the
                // point's level is intersected the same way, and an edge ending level with the
                // point records a downward approach (1).
                if (FloatingPointCompare.gt(y, p2y, tolerance))
                {
                    xInt = ((p2x - p1x) * (y - p1y) / (p2y - p1y)) + p1x;
                    if (FloatingPointCompare.lt(x, xInt, tolerance))
                    {
                        crossings++;
                    }
                    else if (FloatingPointCompare.eq(x, xInt, tolerance))
                    {
                        return RelationEnum.TOUCH;
                    }
                }
                else if (FloatingPointCompare.eq(y, p2y, tolerance))
                {
                    boundaryAngleSign = 1;
                }
            }
            else
            {
                // The point is level with the edge's start; the same x means the point is that
                // vertex, so TOUCH.
                if (FloatingPointCompare.eq(x, p1x, tolerance))
                {
                    return RelationEnum.TOUCH;
                }
                // The edge leaves upward. Arriving downward (1) and leaving upward turns back at
                // this level, so there is no crossing. Arriving upward passes through, and the
                // vertex counts as a crossing when it lies right of the point. The downward branch
                // mirrors this. Example: triangle (0,0),(4,2),(0,4),(0,0) with point (2,2): the
                // first edge ends level and sets 0, vertex (4,2) adds one crossing, the last edge
                // adds none, and the odd count gives CONTAIN.
                if (FloatingPointCompare.lt(y, p2y, tolerance))
                {
                    if (boundaryAngleSign == 1)
                    {
                        // not have a crossing
                    }
                    else
                    {
                        if (FloatingPointCompare.lt(x, p1x, tolerance))
                        {
                            crossings++;
                        }
                    }
                }
                else if (FloatingPointCompare.gt(y, p2y, tolerance))
                {
                    if (boundaryAngleSign > 0)
                    {
                        if (FloatingPointCompare.lt(x, p1x, tolerance))
                        {
                            crossings++;
                        }
                    }
                    else
                    {
                        // not have a crossing
                    }
                }
                else
                {
                    // A flat edge on the point's level: a point between its ends, in either
                    // direction, lies on the edge, so TOUCH.
                    if ((FloatingPointCompare.gt(x, p1x, tolerance)) && (FloatingPointCompare.le(x, p2x, tolerance)))
                    {
                        return RelationEnum.TOUCH;
                    }

                    if ((FloatingPointCompare.lt(x, p1x, tolerance)) && (FloatingPointCompare.ge(x, p2x, tolerance)))
                    {
                        return RelationEnum.TOUCH;
                    }
                }
            }
            k++;
            j++;
        }

        // Even-odd rule on the counted crossings.
        if ((crossings % 2) != 0)
        {
            return RelationEnum.CONTAIN;
        }
        else
        {
            return RelationEnum.DISJOINT;
        }
    }
    
    /**
     * Tests every ring2 vertex against ring1 (the flags ending in 1) and every ring1 vertex
     * against ring2 (the flags ending in 2). A ring with vertices both inside and outside the
     * other returns OVERLAP at once. Otherwise the flag pattern picks the answer, and the Cross
     * and Disjoint helpers settle the cases that vertex positions alone cannot.
     */
    static RelationEnum relate(WebRing ring1, WebRing ring2, double tolerance)
    {
        if (Disjoint.disjoint(Extent.computeWebExtent(ring2), Extent.computeWebExtent(ring1), tolerance))
        {
            return RelationEnum.DISJOINT;
        }

        WebPoint point;
        boolean haveInside1, haveOutside1, haveTouch1, haveInside2, haveOutside2, haveTouch2;
        haveInside1 = haveOutside1 = haveTouch1 = haveInside2 = haveOutside2 = haveTouch2 = false;
        List<WebPoint> ring2Points = ring2.getPoints();
        for (Iterator<WebPoint> itr = ring2Points.iterator(); itr.hasNext();)
        {
            point = itr.next();

            // relate(ring, point) gives CONTAIN, TOUCH or DISJOINT; OUTSIDE is matched too and
            // treated the same as DISJOINT.
            switch (relate(ring1, point, tolerance))
            {
                case CONTAIN:
                    if (!haveInside1)
                    {
                        haveInside1 = true;
                        if (haveOutside1)
                            return RelationEnum.OVERLAP;
                    }
                    break;
                case OUTSIDE:
                case DISJOINT:
                    if (!haveOutside1)
                    {
                        haveOutside1 = true;
                        if (haveInside1)
                            return RelationEnum.OVERLAP;
                    }
                    break;
                case TOUCH:
                    if (!haveTouch1)
                    {
                        haveTouch1 = true;                     
                    }
                    break;
            }
        }

        List<WebPoint> ring1Points = ring1.getPoints();
        for (Iterator<WebPoint> itr = ring1Points.iterator(); itr.hasNext();)
        {
            point = itr.next();
            switch (relate(ring2, point, tolerance))
            {
                case CONTAIN:
                    if (!haveInside2)
                    {
                        haveInside2 = true;
                        if (haveOutside2)
                            return RelationEnum.OVERLAP;
                    }
                    break;
                case OUTSIDE:
                case DISJOINT:
                    if (!haveOutside2)
                    {
                        haveOutside2 = true;
                        if (haveInside2)
                            return RelationEnum.OVERLAP;
                    }
                    break;
                case TOUCH:
                    if (!haveTouch2)
                    {
                        haveTouch2 = true;                        
                    }
                    break;
            }
        }

        // Each ring has a vertex outside the other. Without touching vertices,
        // Disjoint.disjointPaths decides between OVERLAP and DISJOINT. With touches, a chained
        // crossing gives OVERLAP, and otherwise the result is TOUCH.
        if (haveOutside1 && haveOutside2)
        {
            // Each ring has vertices outside the other
            if ((!haveTouch1) && (!haveTouch2))
            {
                if (!Disjoint.disjointPaths(ring1, ring2, tolerance))
                {
                    return RelationEnum.OVERLAP;
                }
                else
                {
                    return RelationEnum.DISJOINT;
                }
            }
            else if (Cross.crossRingPathChained(ring1, ring2, tolerance))
            {
                return RelationEnum.OVERLAP;
            }
            return RelationEnum.TOUCH;
        }
        else if (haveInside2 && haveInside1)
        {
            return RelationEnum.OVERLAP;
        }
        else if ((!haveInside1) && (!haveOutside1) && (!haveInside2) && (!haveOutside2))
        {
            // Every vertex of each ring lies on the other ring; without a crossing, the rings are
            // EQUAL.
            if (Cross.crossRingPath(ring1, ring2, tolerance))
            {
                return RelationEnum.OVERLAP;
            }
            return RelationEnum.EQUAL;
        }
        else if ((!haveOutside1) && (!haveInside2) && (haveOutside2))
        {
            // No ring2 vertex lies outside ring1, and ring1's vertices are not inside ring2 but
            // some lie outside it, so ring1 holds ring2 unless the boundaries cross. Example:
            // ring1 the square 0..10 and ring2 the square 2..4 give haveInside1 and haveOutside2,
            // so CONTAIN.
            if (Cross.crossRingPathChained(ring1, ring2, tolerance))
            {
                return RelationEnum.OVERLAP;
            }
            else
            {
                return RelationEnum.CONTAIN;
            }
        }
        else if ((!haveOutside2) && (!haveInside1) && (haveOutside1))
        {
            // Mirror case: ring1 lies within ring2 unless the boundaries cross.
            if (Cross.crossRingPathChained(ring1, ring2, tolerance))
            {
                return RelationEnum.OVERLAP;
            }
            else
            {
                return RelationEnum.INSIDE;
            }
        }
        else if ((haveInside1) && (!haveOutside2) && (!haveInside2))
        {
            // The remaining branches cover vertices that are only inside or on the other ring; the
            // last two rely on touches when no vertex is strictly inside.
            return RelationEnum.CONTAIN;
        }
        else if ((haveInside2) && (!haveOutside1) && (!haveInside1))
        {
            return RelationEnum.INSIDE;
        }
        else if ((!haveOutside1) && (!haveOutside2) && (!haveInside1) && (haveTouch2))
        {
            return RelationEnum.INSIDE;
        }
        else if ((!haveOutside2) && (!haveOutside1) && (!haveInside2) && (haveTouch1))
        {
            return RelationEnum.CONTAIN;
        }
        else
        {
            return RelationEnum.DISJOINT;
        }
    }
    
    /**
     * Returns true when no segment of ringB meets ringA, testing each stored segment of ringB with
     * pathDisjointLine. wrapAround is false, so ringA's segments join consecutive stored points
     * only. The first segment that meets ringA returns false.
     */
    static boolean disjointRingBoundaries(WebRing ringA, WebRing ringB, double tolerance)
    {
        if (Disjoint.disjoint(Extent.computeWebExtent(ringB), Extent.computeWebExtent(ringA), tolerance))
        {
            return true;   // ringA is disjoint from ringB
        }

        double[] bx = ringB.getXs();
        double[] by = ringB.getYs();

        int k = 0;
        int j;
        j = k + 1;
        while (j < bx.length)
        {
            if (k == bx.length)
            {
                k = 0;
            }
            boolean disjointLine = pathDisjointLine(ringA, bx[k], by[k], bx[j], by[j], false, tolerance);
            if (!disjointLine)
            {
                return false;
            }
            j++;
            k++;
        }
        return true;
    }

    /**
     * Returns false as soon as a segment of pathA meets segment B. Each pathA vertex is measured
     * in B's frame: d is its distance along B from B's start, and clb is its signed distance from
     * B's line. Any of three cases counts as meeting: a vertex on the line with d in [0, l], two
     * on-line ends on opposite sides of B, or a sign change of clb whose crossing falls in [0, l].
     */
    static boolean pathDisjointLine(WebRing pathA, double xsb, double ysb, double xeb, double yeb, boolean wrapAround, double tolerance)
    {
        double[] pathAX = pathA.getXs();
        double[] pathAY = pathA.getYs();

        double clbb = 0.0;
        double db = 0.0;

        // l is B's length, the upper end of the range of d that lies on B.
        double l = new Vector2D(xeb - xsb, yeb - ysb).magnitude();
        UnitVector2D unitVecB = new UnitVector2D(xeb - xsb, yeb - ysb);

        double minX = Math.min(xsb, xeb);
        double minY = Math.min(ysb, yeb);
        double maxX = Math.max(xsb, xeb);
        double maxY = Math.max(ysb, yeb);
        // ex is B's bounding box, used with outcode to pass over pathA segments that lie wholly
        // beyond one side of it.
        WebExtent ex = new WebExtent(minX, minY, maxX, maxY);

        Vector2D startVecB = new Vector2D();

        // true while the previous segment of pathA was examined
        boolean last = false;

        // With wrapAround, the walk starts with the closing segment from the last vertex to the
        // first. After that segment, k reaches pathAX.length and is wrapped to 0.
        int j = 1;
        int k = 0;
        if (wrapAround)
        {
            j = 0;
            k = pathAX.length - 1;
        }
        int outCodesStart = outcode(ex, pathAX[k], pathAY[k], tolerance);
        // true when the start point of the current segment lies on line B
        boolean startOnLine = false;

        while (j < pathAX.length)
        {
            // Reached only with wrapAround, after the closing segment.
            if (k == pathAX.length)
            {
                k = 0;
            }
            int outCodesEnd = outcode(ex, pathAX[j], pathAY[j], tolerance);
            // Both ends sharing an outcode bit lie beyond the same side of B's box, so the segment
            // cannot meet B, and last is cleared.
            if ((outCodesEnd & outCodesStart) == 0)
            {
                startVecB.reset(pathAX[j] - xsb, pathAY[j] - ysb);
                double d = unitVecB.dot(startVecB);
                double clb = -unitVecB.cross(startVecB);
                // When the previous segment was examined, its end values serve as this segment's
                // start; otherwise the start vertex is measured here.
                if (!last)
                {
                    startVecB.reset(pathAX[k] - xsb, pathAY[k] - ysb);
                    db = unitVecB.dot(startVecB);
                    clbb = -unitVecB.cross(startVecB);
                    if (FloatingPointCompare.eq(clbb, 0.0, tolerance))
                    {
                        startOnLine = true;
                        if (FloatingPointCompare.ge(db, 0.0, tolerance) && (FloatingPointCompare.le(db, l, tolerance)))
                        {
                            return false;
                        }
                    }
                    else
                    {
                        startOnLine = false;
                    }
                }
                boolean endOnLine;
                if (FloatingPointCompare.eq(clb, 0.0, tolerance))
                {
                    endOnLine = true;
                    if (FloatingPointCompare.ge(d, 0.0, tolerance) && (FloatingPointCompare.le(d, l, tolerance)))
                    {
                        return false;
                    }
                    // Both ends are on the line but outside [0, l]; one before B's start and the
                    // other past its end means the segment covers B.
                    if (startOnLine)
                    {
                        if (FloatingPointCompare.lt(d, 0.0, tolerance))
                        {
                            if (FloatingPointCompare.gt(db, l, tolerance))
                            {
                                return false;
                            }
                        }
                        else if (FloatingPointCompare.lt(db, 0.0, tolerance))
                        {
                            return false;
                        }
                    }
                }
                else
                {
                    endOnLine = false;
                }
                if (((FloatingPointCompare.gt(clbb, 0.0, tolerance) && (FloatingPointCompare.lt(clb, 0.0, tolerance))) || ((FloatingPointCompare.lt(clbb, 0.0, tolerance)) && (FloatingPointCompare.gt(clb, 0.0, tolerance)))))
                {
                    // Interpolates where the segment crosses B's line, as a distance along B.
                    // Example: B from (0,0) to (4,0) and a segment from (1,2) to (3,-2) give db =
                    // 1, d = 3 and signed distances 2 and -2 (their order of sign follows the
                    // cross product). Then intersection = 1 + 2 * (1 - 3) / (-2 - 2) = 2, which
                    // lies within [0, 4].
                    double intersection = db + (clbb * (db - d)) / (clb - clbb);
                    if (FloatingPointCompare.ge(intersection, 0.0, tolerance) && (FloatingPointCompare.le(intersection, l, tolerance)))
                    {
                        return false;
                    }
                }
                // Carries this end's values forward as the next segment's start.
                last = true;
                clbb = clb;
                db = d;
                startOnLine = endOnLine;
            }
            else
            {
                last = false;
            }
            outCodesStart = outCodesEnd;
            j++;
            k++;
        }

        return true;
    }

    /**
     * Relates path1 to path2. relatePathSegments only looks at path2's segments against path1, so
     * an OVERLAP is checked again from the other side. That second call passes both = false,
     * which stops further swapping. Its CONTAIN or INSIDE is then flipped back to path1's view.
     */
    static RelationEnum relate(WebPath path1, WebPath path2, boolean both, double tolerance)
    {
        RelationEnum rel = relatePathSegments(path1, path2, tolerance);
        if (rel == RelationEnum.OVERLAP && both)
        {
            rel = relate(path2, path1, false, tolerance);
            if (rel == RelationEnum.CONTAIN)
            {
                return RelationEnum.INSIDE;
            }
            else if (rel == RelationEnum.INSIDE)
            {
                return RelationEnum.CONTAIN;
            }
            else
            {
                // Any other answer from the reverse direction, DISJOINT or EQUAL included, is
                // reported as OVERLAP.
                rel = RelationEnum.OVERLAP;
            }
        }
        return rel;
    }

    /**
     * Walks path2 segment by segment against path1 and combines the per-segment results.
     * path1SegmentCount and path2SegmentCount are the segment counts of path1 and path2. EQUAL
     * needs every segment matched and path2's end points on path1's end points. Example: path1
     * A-B-C against path2 A-B-C gives equalCount = path2SegmentCount = 2 and EQUAL. Against path2
     * A-B, equalCount = 1 = path2SegmentCount, but B is not an end of path1, so the result is
     * CONTAIN.
     */
    private static RelationEnum relatePathSegments(WebPath path1, WebPath path2, double tolerance)
    {
        int overlapCount; // number of path1 segments lying on segments of path2
        int containCount; // number of path2 segments lying within a segment of path1
        int equalCount; // number of path2 segments equal to a segment of path1

        boolean haveDisjoint; // true if any path2 segment is disjoint from path1
        boolean haveCross; // true if any path2 segment crosses path1
        boolean haveTouch; // true if any path2 segment touches path1
        RelationEnum rel = RelationEnum.DISJOINT; // current relationship of the path2 segment to path1
        RelationEnum res = RelationEnum.DISJOINT; // relationship of path2 to path1
        // One-element array through which check hands back how many path1 segments lay on the
        // current path2 segment.
        int[] insideSegmentsCount = new int[1];
        int path2SegmentCount;

        if (Disjoint.disjoint(Extent.computeWebExtent(path2), Extent.computeWebExtent(path1), tolerance))
        {
            return RelationEnum.DISJOINT;
        }

        // Counts path1's segments from its point list; path2's count is taken from its coordinate
        // array further down.
        int path1SegmentCount = path1.getPoints().size() - 1;
        overlapCount = containCount = equalCount = 0;
        haveDisjoint = haveTouch = haveCross = false;

        double[] bx = path2.getXs();
        double[] by = path2.getYs();
        //check segment by segment
        int testCurrentStartPointIndex = 0;
        for (int testCurrentEndPointIndex = 1; testCurrentEndPointIndex < bx.length; testCurrentEndPointIndex++)
        {   //check relationship of current segment
            // Checks each path2 segment against path1's coordinates with wrapAround false. It is
            // flagged as the first or last segment of path2, so touches at path2's own ends are
            // told apart from crossings.
            rel = check(bx[testCurrentStartPointIndex], by[testCurrentStartPointIndex], bx[testCurrentEndPointIndex], by[testCurrentEndPointIndex], insideSegmentsCount,
                    false, testCurrentStartPointIndex == 0, testCurrentEndPointIndex == (bx.length - 1), path1.getXs(), path1.getYs(), tolerance);

            switch (rel)
            {
                case CONTAIN:
                    containCount++;
                    break;
                case TOUCH:
                    if (!haveTouch)
                    {
                        haveTouch = true;
                    }
                    break;
                case INSIDE:
                    // INSIDE adds the number of path1 segments found on this path2 segment.
                    overlapCount += insideSegmentsCount[0];
                    break;
                case DISJOINT:
                    if (!haveDisjoint)
                    {
                        haveDisjoint = true;                       
                    }
                    break;
                case CROSS:
                    if (!haveCross)
                    {
                        haveCross = true;                       
                    }
                    break;
                case OVERLAP:
                    // A partial overlap on any single segment decides the whole pair.
                    return RelationEnum.OVERLAP;
                case EQUAL:
                    equalCount++;
                    break;
            }

            testCurrentStartPointIndex++;
        }

        path2SegmentCount = bx.length - 1;

        // A crossing mixed with any shared segments is OVERLAP; a crossing alone is CROSS.
        if (haveCross)
        {
            if ((overlapCount + containCount + equalCount) > 0)
            {
                return RelationEnum.OVERLAP;
            }
            else
            {
                return RelationEnum.CROSS;
            }
        }
        // The branches run in order, so the first one whose counts match wins. Where both of
        // path2's end points sit on path1's end points, full or partial coverage becomes EQUAL.
        if (equalCount == path2SegmentCount)
        {
            if ((onBoundary(path1, new WebPoint(bx[0], by[0]), tolerance)) && (onBoundary(path1, new WebPoint(bx[bx.length - 1], by[by.length - 1]), tolerance)))
            {
                res = RelationEnum.EQUAL;
            }
            else
            {
                res = RelationEnum.CONTAIN;
            }
        }
        else if (equalCount == path1SegmentCount)
        {
            res = RelationEnum.INSIDE;
        }
        else if (((equalCount + containCount) == path2SegmentCount))
        {
            if ((onBoundary(path1, new WebPoint(bx[0], by[0]), tolerance)) && (onBoundary(path1, new WebPoint(bx[bx.length - 1], by[by.length - 1]), tolerance)))
            {
                res = RelationEnum.EQUAL;
            }
            else
            {
                res = RelationEnum.CONTAIN;
            }
        }
        else if ((equalCount + overlapCount) == path1SegmentCount)
        {
            if ((onBoundary(path1, new WebPoint(bx[0], by[0]), tolerance)) && (onBoundary(path1, new WebPoint(bx[bx.length - 1], by[by.length - 1]), tolerance)))
            {
                res = RelationEnum.EQUAL;
            }
            else
            {
                res = RelationEnum.INSIDE;
            }
        }
        else if ((equalCount + containCount + overlapCount) > 0)
        {

            if ((onBoundary(path1, new WebPoint(bx[0], by[0]), tolerance)) && (onBoundary(path1, new WebPoint(bx[bx.length - 1], by[by.length - 1]), tolerance)))
            {
                res = RelationEnum.EQUAL;
            }
            else
            {
                res = RelationEnum.OVERLAP;
            }
        }
        else if (haveTouch)
        {
            // With no shared segment, a touch gives TOUCH, and anything else gives DISJOINT.
            res = RelationEnum.TOUCH;
        }
        else
        {
            res = RelationEnum.DISJOINT;
        }

        return res;
    }
  

    /**
     * Returns true when path2 crosses path1. Each path2 segment is checked against path1 with the
     * second check overload, and that segment's result is handed to the next call as
     * indicateTouch. A direct CROSS returns true. Side touches are chained as well: IN_LEFT_TOUCH
     * followed later by OUT_RIGHT_TOUCH counts as a crossing, and so does IN_RIGHT_TOUCH followed
     * by OUT_LEFT_TOUCH. A new IN_ touch replaces the earlier one.
     */
    static boolean cross(WebPath path1, WebPath path2, double tolerance)
    {
        boolean haveLeftInTouch = false;
        boolean haveRightInTouch = false;
        RelationEnum rel = RelationEnum.DISJOINT;
        int[] insideSegmentsCount = new int[1];

        if (Disjoint.disjoint(Extent.computeWebExtent(path2), Extent.computeWebExtent(path1), tolerance))
        {
            return false;
        }

        double[] bx = path2.getXs();
        double[] by = path2.getYs();

        // For a ring path1, path1IsRing becomes check's isRing and path1IsOpenRing (a ring that
        // is not explicitly closed) becomes its wrapAround. This way path1's closing segment is
        // examined as well.
        boolean path1IsRing = false;
        boolean path1IsOpenRing = false;
        if (path1 instanceof WebRing)
        {
            path1IsRing = true;
            if (!isClosed(path1))
            {
                path1IsOpenRing = true;
            }
        }

        int testCurrentStartPointIndex;
        int testCurrentEndPointIndex;
        // An open ring path2 starts with its closing segment, from its last vertex to its first;
        // the start index then reaches bx.length and wraps to 0.
        if (path2 instanceof WebRing && !isClosed(path2))
        {
            // an open ring also checks its closing segment
            testCurrentEndPointIndex = 0;
            testCurrentStartPointIndex = bx.length - 1;
        }
        else
        {
            testCurrentEndPointIndex = 1;
            testCurrentStartPointIndex = 0;
        }

        //check segment by segment
        while (testCurrentEndPointIndex < bx.length)
        {
            // Happens only for an open ring path2, right after its closing segment.
            if (testCurrentStartPointIndex == bx.length)
            {
                testCurrentStartPointIndex = 0;
            }

            // checkMidpoint is false, so touching in both ways does not turn into CROSS through
            // the midpoint test.
            rel = check(path1, bx[testCurrentStartPointIndex], by[testCurrentStartPointIndex], bx[testCurrentEndPointIndex], by[testCurrentEndPointIndex], path1IsOpenRing,
                    path1IsRing, insideSegmentsCount, rel, false, tolerance);

            switch (rel)
            {
                case CROSS:
                    return true;
                case IN_LEFT_TOUCH:
                    haveLeftInTouch = true;
                    haveRightInTouch = false;
                    break;
                case OUT_LEFT_TOUCH:
                    if (haveRightInTouch)
                    {
                        return true;
                    }
                    break;
                case IN_RIGHT_TOUCH:
                    haveRightInTouch = true;
                    haveLeftInTouch = false;
                    break;
                case OUT_RIGHT_TOUCH:
                    if (haveLeftInTouch)
                    {
                        return true;
                    }
                    break;
            }
            testCurrentEndPointIndex++;
            testCurrentStartPointIndex++;
        }

        return false;
    }

    /**
     * Relates segment B (xsb, ysb)-(xeb, yeb) of one path to every segment of path A, given by
     * pathAX and pathAY. EQUAL means an A segment has the same two end points, in either order.
     * CONTAIN means B lies within one A segment. INSIDE means one or more A segments lie on B, and
     * their count is stored in insideSegmentsCount[0]. OVERLAP means an A segment runs partly
     * along B and partly past it. firstSegment and lastSegment mark B as the first or the last
     * segment of its own path; at those ends, meeting B counts as a touch rather than a cross.
     */
    private static RelationEnum check(double xsb, double ysb, double xeb, double yeb, int[] insideSegmentsCount, boolean wrapAround, boolean firstSegment, boolean lastSegment, double[] pathAX, double[] pathAY, double tolerance)
    {
        // clbb and db hold the signed distance and the along-B distance of the current A segment's
        // start; they are carried over from the previous segment's end while lastSet is true.
        double clbb = 0.0;
        double db = 0.0;
        double l = new Vector2D(xeb - xsb, yeb - ysb).magnitude();
        boolean haveTouch = false;
        boolean haveCross = false;
        boolean overlap = false;
        // currentMaxInternalD tracks the farthest along-B distance among A segments lying on B; it
        // starts at -1, so the first such distance, at least 0, replaces it.
        double currentMaxInternalD = -1.0;
        int segmentsCount = 0;
        // Cleared on entry, so a result without shared segments reports 0.
        insideSegmentsCount[0] = 0;

        UnitVector2D unitVecB = new UnitVector2D(xeb - xsb, yeb - ysb);

        double minX = Math.min(xsb, xeb);
        double minY = Math.min(ysb, yeb);
        double maxX = Math.max(xsb, xeb);
        double maxY = Math.max(ysb, yeb);
        WebExtent ex = new WebExtent(minX, minY, maxX, maxY);

        Vector2D startVecA = new Vector2D();

        boolean lastSet = false;
        int j = 1;
        int k = 0;
        // With wrapAround, the walk begins with A's closing segment, from its last vertex to its
        // first.
        if (wrapAround)
        {
            j = 0;
            k = pathAX.length - 1;
        }

        int outCodesStart = outcode(ex, pathAX[k], pathAY[k], tolerance);

        while (j < pathAX.length)
        {
            if (k == pathAX.length)
            {
                k = 0;
            }
            int outCodesEnd = outcode(ex, pathAX[j], pathAY[j], tolerance);

            // Both ends lying beyond the same side of B's box means the A segment is skipped, and
            // the next start is measured afresh.
            if ((outCodesEnd & outCodesStart) == 0)
            {
                startVecA.reset(pathAX[j] - xsb, pathAY[j] - ysb);
                // d1 is the A end's distance along B from B's start, and clb1 is its signed
                // distance from B's line; the vertex is on B's line when clb1 is zero within
                // tolerance.
                double d1 = unitVecB.dot(startVecA);
                double clb1 = -unitVecB.cross(startVecA);

                if (!lastSet)
                {
                    //use the current segment's start point
                    startVecA.reset(pathAX[k] - xsb, pathAY[k] - ysb);
                    db = unitVecB.dot(startVecA);
                    clbb = -unitVecB.cross(startVecA);
                }

                // startOnLine is recomputed from clbb on each pass, so it follows the carried-over
                // start while lastSet is true.
                boolean startOnLine = FloatingPointCompare.eq(clbb, 0.0, tolerance);
                if (FloatingPointCompare.eq(clb1, 0.0, tolerance))
                {
                    // The end point is on the line A-B
                    if (startOnLine)
                    {
                        // both points on the line: collinear segments
                        if (FloatingPointCompare.eq(d1, 0.0, tolerance))
                        {
                            // A's end lies on B's start. db = l makes the A segment a reversed
                            // copy of B, db < 0 a segment that only reaches B's start, db < l a
                            // piece of B, and db > l a longer segment that holds B.
                            if (FloatingPointCompare.eq(db, l, tolerance))
                            {
                                return RelationEnum.EQUAL;
                            }
                            if (FloatingPointCompare.lt(db, 0.0, tolerance))
                            {
                                // A goes on past this vertex when j is not A's last index. That,
                                // together with B not being the first segment of its path, makes
                                // the meeting at B's start a CROSS; otherwise it is a TOUCH.
                                if (j != pathAX.length - 1 && !firstSegment)
                                {
                                    haveCross = true;
                                }
                                else
                                {
                                    haveTouch = true;
                                }
                            }
                            else if (FloatingPointCompare.lt(db, l, tolerance))
                            {
                                // The A segment runs from inside B to B's start, so it lies on B
                                // and is counted. Example: B (0,0)-(4,0) and the A segment
                                // (2,0)-(0,0) give db = 2 and d1 = 0.
                                segmentsCount++;
                                if (FloatingPointCompare.gt(d1, currentMaxInternalD, tolerance))
                                {
                                    currentMaxInternalD = d1;
                                }
                            }
                            else if (FloatingPointCompare.gt(db, l, tolerance))
                            {
                                // The A segment runs from beyond B's end back to B's start, so it
                                // holds B. Example: A segment (6,0)-(0,0) against B (0,0)-(4,0)
                                // gives db = 6 > 4.
                                return RelationEnum.CONTAIN;
                            }
                        }
                        else if (FloatingPointCompare.eq(d1, l, tolerance))
                        {
                            // A's end is on B's end. A start at B's start is the same segment
                            // (EQUAL), and a start past B's end meets B only at that end. A start
                            // inside B counts as lying on B, and a start before B's start holds B.
                            if (FloatingPointCompare.eq(db, 0.0, tolerance))
                            {
                                return RelationEnum.EQUAL;
                            }
                            if (FloatingPointCompare.gt(db, l, tolerance))
                            {
                                if (j != pathAX.length - 1 && !lastSegment)
                                {
                                    haveCross = true;
                                }
                                else
                                {
                                    haveTouch = true;
                                }
                            }
                            else if (FloatingPointCompare.gt(db, 0.0, tolerance))
                            {
                                segmentsCount++;
                                if (FloatingPointCompare.gt(d1, currentMaxInternalD, tolerance))
                                {
                                    currentMaxInternalD = d1;
                                }
                            }
                            else if (FloatingPointCompare.lt(db, 0.0, tolerance))
                            {
                                return RelationEnum.CONTAIN;
                            }
                        }
                        else if (FloatingPointCompare.eq(db, 0.0, tolerance))
                        {
                            // A's start is on B's start; the cases mirror the ones above, with d1
                            // in place of db.
                            if (FloatingPointCompare.eq(d1, l, tolerance))
                            {
                                return RelationEnum.EQUAL;
                            }
                            if (FloatingPointCompare.lt(d1, 0.0, tolerance))
                            {
                                // The A segment starts at B's start and runs away from it.
                                if (!firstSegment && k != 0)
                                {
                                    haveCross = true;
                                }
                                else
                                {
                                    haveTouch = true;
                                }
                            }
                            else if (FloatingPointCompare.lt(d1, l, tolerance))
                            {
                                segmentsCount++;
                                if (FloatingPointCompare.gt(db, currentMaxInternalD, tolerance))
                                {
                                    currentMaxInternalD = db;
                                }
                            }
                            else if (FloatingPointCompare.gt(d1, l, tolerance))
                            {
                                return RelationEnum.CONTAIN;
                            }
                        }
                        else if (FloatingPointCompare.eq(db, l, tolerance))
                        {
                            if (FloatingPointCompare.gt(d1, l, tolerance))
                            {
                                // The A segment starts at B's end and runs away from it. This is a
                                // touch when B is its path's last segment or the vertex starts
                                // path A.
                                if (!lastSegment && k != 0)
                                {
                                    haveCross = true;
                                }
                                else
                                {
                                    haveTouch = true;
                                }
                            }
                            else if (FloatingPointCompare.gt(d1, 0.0, tolerance))
                            {
                                // A's start is at B's end and its end lies inside B, so the A
                                // segment lies on B; an end before B's start, further down, holds
                                // B.
                                segmentsCount++;
                                if (FloatingPointCompare.gt(db, currentMaxInternalD, tolerance))
                                {
                                    currentMaxInternalD = db;
                                }
                            }
                            else if (FloatingPointCompare.lt(d1, 0.0, tolerance))
                            {
                                return RelationEnum.CONTAIN;
                            }
                        }
                        else
                        {
                            // Neither end of the A segment sits on an end of B. One end before B's
                            // start and the other past its end means A holds B. The other
                            // collinear cases either count a segment lying on B or set overlap
                            // when A runs partly along B and partly outside it.
                            if (FloatingPointCompare.lt(d1, 0.0, tolerance) && FloatingPointCompare.gt(db, l, tolerance))
                            {
                                return RelationEnum.CONTAIN;
                            }
                            if (FloatingPointCompare.lt(db, 0.0, tolerance) && FloatingPointCompare.gt(d1, l, tolerance))
                            {
                                return RelationEnum.CONTAIN;
                            }
                            if (FloatingPointCompare.gt(db, 0.0, tolerance))
                            {
                                if (FloatingPointCompare.lt(d1, l, tolerance))
                                {
                                    if (FloatingPointCompare.lt(d1, 0.0, tolerance))
                                    {
                                        overlap = true;
                                    }
                                    else
                                    {
                                        segmentsCount++;
                                        if (FloatingPointCompare.gt(d1, currentMaxInternalD, tolerance))
                                        {
                                            currentMaxInternalD = d1;
                                            // A segment on B that reaches farther clears a touch
                                            // recorded before it.
                                            haveTouch = false;
                                        }
                                    }
                                }
                                else
                                {
                                    overlap = true;
                                }
                            }
                            else if (FloatingPointCompare.gt(d1, 0.0, tolerance))
                            {
                                if (FloatingPointCompare.lt(db, l, tolerance))
                                {
                                    if (FloatingPointCompare.lt(db, 0.0, tolerance))
                                    {
                                        overlap = true;
                                    }
                                    else
                                    {
                                        segmentsCount++;
                                        if (FloatingPointCompare.gt(d1, currentMaxInternalD, tolerance))
                                        {
                                            currentMaxInternalD = d1;
                                            haveTouch = false;
                                        }
                                    }
                                }
                                else
                                {
                                    overlap = true;
                                }
                            }
                        }
                    }
                    else if (FloatingPointCompare.eq(d1, 0.0, tolerance))
                    {
                        // Only A's end is on B's line, at B's start. At A's last vertex, or on B's
                        // first segment, this is a touch; otherwise it is a crossing.
                        if (j == pathAX.length - 1)
                        {
                            haveTouch = true;
                        }
                        else if (firstSegment)
                        {
                            haveTouch = true;
                        }
                        else
                        {
                            haveCross = true;
                        }
                    }
                    else if (FloatingPointCompare.eq(d1, l, tolerance))
                    {
                        // Same at B's end, with lastSegment in place of firstSegment.
                        if (j == pathAX.length - 1)
                        {
                            haveTouch = true;
                        }
                        else if (lastSegment)
                        {
                            haveTouch = true;
                        }
                        else
                        {
                            haveCross = true;
                        }
                    }
                    else if (FloatingPointCompare.gt(d1, 0.0, tolerance) && FloatingPointCompare.lt(d1, l, tolerance))
                    {
                        // A's end falls strictly inside B from off the line; this is a touch only
                        // when A stops there, and a crossing otherwise.
                        if (j == pathAX.length - 1)
                        {
                            haveTouch = true;
                        }
                        else
                        {
                            haveCross = true;
                        }
                    }
                }
                else if (startOnLine)
                {
                    // Only the start point is on the line A-B
                    if (FloatingPointCompare.ge(db, 0.0, tolerance) && FloatingPointCompare.le(db, l, tolerance))
                    {
                        // Only A's start is on B's line, within B. A's first vertex (k == 0) gives
                        // a touch. Otherwise, B's start or end is a touch only on B's first or
                        // last segment, and an interior point is a crossing.
                        if (k == 0)
                        {
                            haveTouch = true;
                        }
                        else if (FloatingPointCompare.eq(db, 0.0, tolerance))
                        {
                            if (firstSegment)
                            {
                                haveTouch = true;
                            }
                            else
                            {
                                haveCross = true;
                            }
                        }
                        else if (FloatingPointCompare.eq(db, l, tolerance))
                        {
                            if (lastSegment)
                            {
                                haveTouch = true;
                            }
                            else
                            {
                                haveCross = true;
                            }
                        }
                        else
                        {
                            haveCross = true;
                        }
                    }
                }
                else if (((FloatingPointCompare.gt(clbb, 0.0, tolerance) && (FloatingPointCompare.lt(clb1, 0.0, tolerance))) || ((FloatingPointCompare.lt(clbb, 0.0, tolerance)) && (FloatingPointCompare.gt(clb1, 0.0, tolerance)))))
                {
                    //handle the crossing of the line A-B
                    double intersection = db + (clbb * (db - d1)) / (clb1 - clbb);
                    // Interpolates the crossing point along B as in pathDisjointLine. A crossing
                    // at B's start or end is a touch only on the first or last segment of B's
                    // path; anywhere else between them it is a crossing.
                    if (FloatingPointCompare.ge(intersection, 0.0, tolerance) && FloatingPointCompare.le(intersection, l, tolerance))
                    {
                        if (FloatingPointCompare.eq(intersection, 0.0, tolerance))
                        {
                            if (firstSegment)
                            {
                                haveTouch = true;
                            }
                            else
                            {
                                haveCross = true;
                            }
                        }
                        else if (FloatingPointCompare.eq(intersection, l, tolerance))
                        {
                            if (lastSegment)
                            {
                                haveTouch = true;
                            }
                            else
                            {
                                haveCross = true;
                            }
                        }
                        else
                        {
                            haveCross = true;
                        }
                    }
                }
                // This end becomes the next segment's start.
                lastSet = true;
                clbb = clb1;
                db = d1;
            }
            else
            {
                lastSet = false;
            }
            // outCodesStart takes this end's code, so each vertex's outcode is computed once per
            // walk.
            outCodesStart = outCodesEnd;
            j++;
            k++;
        }

        // Results rank in order: OVERLAP first, then shared segments (INSIDE when nothing touched
        // or crossed, otherwise OVERLAP), then CROSS, TOUCH and DISJOINT. Example: two A segments
        // lying on B with no other contact give segmentsCount 2, insideSegmentsCount[0] = 2, and
        // INSIDE.
        if (overlap)
        {
            return RelationEnum.OVERLAP;
        }

        if (segmentsCount > 0)
        {
            insideSegmentsCount[0] = segmentsCount;
            if (!haveTouch && !haveCross)
            {
                return RelationEnum.INSIDE;
            }
            return RelationEnum.OVERLAP;
        }

        if (haveCross)
        {
            return RelationEnum.CROSS;
        }

        if (haveTouch)
        {
            return RelationEnum.TOUCH;
        }

        return RelationEnum.DISJOINT;
    }

    /**
     * Relates the segment (xsa, ysa)-(xea, yea) to the vertices path and reports on which side
     * the segment touches the path, given the relation found for the previous segment.
     */
    static RelationEnum check(WebPath verticesPath, double xsa, double ysa, double xea, double yea, boolean wrapAround, boolean isRing, int[] insideSegmentsCount, RelationEnum indicateTouch, boolean checkMidpoint, double tolerance)
    {
        // Walks the vertices path's segments against the segment (xsa, ysa)-(xea, yea), measuring
        // each vertex by its along-segment distance d1 and signed distance clb1. inTouch and
        // outTouch record which kind of contact was found and choose between the IN_ and OUT_
        // results, and rightSide holds the side of the latest contact. indicateTouch turns a
        // departure after an IN_ touch into CROSS. Unlike the other check, this one never returns
        // OVERLAP, and touches outrank shared segments.
        double[] pathAX = verticesPath.getXs();
        double[] pathAY = verticesPath.getYs();
        double clbb = 0.0;
        double db = 0.0;
        double l = new Vector2D(xea - xsa, yea - ysa).magnitude();
        boolean haveTouch = false;
        boolean outTouch = false;
        boolean inTouch = false;
        boolean rightSide = false;
        double currentMaxInternalD = -1.0;
        int segmentsCount = 0;
        insideSegmentsCount[0] = 0;
        UnitVector2D unitVecA = new UnitVector2D(xea - xsa, yea - ysa);

        double minX = Math.min(xsa, xea);
        double minY = Math.min(ysa, yea);
        double maxX = Math.max(xsa, xea);
        double maxY = Math.max(ysa, yea);
        WebExtent ex = new WebExtent(minX, minY, maxX, maxY);

        Vector2D startVecB = new Vector2D();

        boolean lastSet = false;
        int j = 1;
        int k = 0;
        if (wrapAround)
        {
            j = 0;
            k = pathAX.length - 1;
        }
        // The first vertex's outcode is stored as outCodesEnd and moved to outCodesStart at the
        // top of each pass, so each vertex is coded once.
        int outCodesEnd = outcode(ex, pathAX[k], pathAY[k], tolerance);

        while (j < pathAX.length)
        {
            int outCodesStart = outCodesEnd;
            if (k == pathAX.length)
            {
                k = 0;
            }
            outCodesEnd = outcode(ex, pathAX[j], pathAY[j], tolerance);

            if ((outCodesEnd & outCodesStart) == 0)
            {
                startVecB.reset(pathAX[j] - xsa, pathAY[j] - ysa);
                double d1 = unitVecA.dot(startVecB);
                double clb1 = -unitVecA.cross(startVecB);

                if (!lastSet)
                {
                    startVecB.reset(pathAX[k] - xsa, pathAY[k] - ysa);
                    db = unitVecA.dot(startVecB);
                    clbb = -unitVecA.cross(startVecB);
                }

                boolean startOnLine = FloatingPointCompare.eq(clbb, 0.0, tolerance);
                if (FloatingPointCompare.eq(clb1, 0.0, tolerance))
                {
                    // The end point is on the line A-B
                    if (startOnLine)
                    {
                        // both points on the line: collinear segments
                        if (FloatingPointCompare.eq(d1, 0.0, 1e-10))
                        {
                            // A's end is on the segment's start, and a start at the segment's end
                            // makes the reversed segment, EQUAL. A start short of the end counts
                            // as lying on the segment, and one past it holds the segment. These
                            // equality tests use the fixed literal 1e-10 rather than tolerance.
                            if (FloatingPointCompare.eq(db, l, 1e-10))
                            {
                                return RelationEnum.EQUAL;
                            }
                            if (FloatingPointCompare.lt(db, l, tolerance))
                            {
                                segmentsCount++;
                                if (FloatingPointCompare.gt(d1, currentMaxInternalD, tolerance))
                                {
                                    currentMaxInternalD = d1;
                                }
                            }
                            else if (FloatingPointCompare.gt(db, l, tolerance))
                            {
                                return RelationEnum.CONTAIN;
                            }
                        }
                        else if (FloatingPointCompare.eq(db, 0.0, 1e-10))
                        {
                            if (FloatingPointCompare.eq(d1, l, 1e-10))
                            {
                                return RelationEnum.EQUAL;
                            }
                            if (FloatingPointCompare.gt(d1, l, tolerance))
                            {
                                return RelationEnum.CONTAIN;
                            }
                            if (FloatingPointCompare.gt(d1, 0.0, tolerance))
                            {
                                segmentsCount++;
                                if (FloatingPointCompare.gt(d1, currentMaxInternalD, tolerance))
                                {
                                    currentMaxInternalD = d1;
                                    haveTouch = false;
                                }
                            }
                            else if (FloatingPointCompare.lt(d1, 0.0, tolerance) && FloatingPointCompare.le(currentMaxInternalD, db, tolerance))
                            {
                                // A's start is on the segment's start and its end points away;
                                // this records a touch at distance 0, taken only when no recorded
                                // contact lies farther along.
                                currentMaxInternalD = db;
                                haveTouch = true;
                            }
                        }
                        else
                        {
                            // Spanning both ends of the segment holds it; the two other
                            // overlapping positions count as a segment lying on it.
                            if (FloatingPointCompare.lt(d1, 0.0, tolerance) && FloatingPointCompare.gt(db, l, tolerance))
                            {
                                return RelationEnum.CONTAIN;
                            }
                            if (FloatingPointCompare.lt(db, 0.0, tolerance) && FloatingPointCompare.gt(d1, l, tolerance))
                            {
                                return RelationEnum.CONTAIN;
                            }
                            if (FloatingPointCompare.gt(db, 0.0, tolerance) && FloatingPointCompare.lt(d1, l, tolerance))
                            {
                                segmentsCount++;
                                if (FloatingPointCompare.gt(d1, currentMaxInternalD, tolerance))
                                {
                                    currentMaxInternalD = d1;
                                    haveTouch = false;
                                }
                            }
                            else if (FloatingPointCompare.gt(d1, 0.0, tolerance) && FloatingPointCompare.lt(db, l, tolerance))
                            {
                                segmentsCount++;
                                if (FloatingPointCompare.gt(d1, currentMaxInternalD, tolerance))
                                {
                                    currentMaxInternalD = d1;
                                    haveTouch = false;
                                }
                            }
                        }
                    }
                    else if (FloatingPointCompare.eq(d1, 0.0))
                    {
                        // The vertex lies on the start point of the segment
                        if (FloatingPointCompare.ge(d1, currentMaxInternalD, tolerance))
                        {
                            // Reached only when no earlier contact lies farther along the segment
                            // than this start point.
                            haveTouch = true;
                            outTouch = true;
                            // This is the side test at the touching vertex. The sweep from the
                            // segment direction to the path's next vertex is compared
                            // with the sweep to its previous vertex. That comparison tells on
                            // which side of the segment the path goes on.
                            double forwardAngle = Cogo.angle180(unitVecA.angle());
                            startVecB.reset(pathAX[k] - xsa, pathAY[k] - ysa);
                            double prevAngle = Cogo.angle180(startVecB.angle());
                            // next stays -1 at the last vertex of an open path, because the path
                            // does not go on; rightSide is then true. On a ring, the vertex after
                            // the last one is 0 when the closing segment is walked (wrapAround).
                            // Otherwise it is 1, which skips vertex 0, since on a closed ring
                            // vertex 0 repeats the last vertex.
                            int next = -1;
                            if (j == pathAX.length - 1)
                            {
                                if (isRing)
                                {
                                    if (wrapAround)
                                    {
                                        next = 0;
                                    }
                                    else
                                    {
                                        next = 1;
                                    }
                                }
                            }
                            else
                            {
                                next = j + 1;
                            }
                            if (next == -1)
                            {
                                rightSide = true;
                            }
                            else
                            {
                                startVecB.reset(pathAX[next] - xsa, pathAY[next] - ysa);
                                double nextAngle = Cogo.angle180(startVecB.angle());
                                double prevSweep = Cogo.angle360(prevAngle - forwardAngle);
                                if (Cogo.angle360(nextAngle - forwardAngle) < prevSweep)
                                {
                                    rightSide = false;
                                }
                                else
                                {
                                    rightSide = true;
                                }
                            }
                            // Raises the farthest contact to this distance, which is 0.
                            currentMaxInternalD = d1;
                        }
                    }
                    else if (FloatingPointCompare.eq(d1, l, tolerance))
                    {
                        // The vertex lies on the end point of the segment
                        haveTouch = true;
                        inTouch = true;
                        // Repeats the side test at the segment's end. Angles are measured from the
                        // reversed segment direction, and the previous and next vertices are taken
                        // relative to the segment's end.
                        double backAngle = Cogo.angle180(unitVecA.angle() - Math.PI);
                        startVecB.reset(pathAX[k] - xea, pathAY[k] - yea);
                        double prevAngle = Cogo.angle180(startVecB.angle());
                        int next = -1;
                        if (j == pathAX.length - 1)
                        {
                            if (isRing)
                            {
                                if (wrapAround)
                                {
                                    next = 0;
                                }
                                else
                                {
                                    next = 1;
                                }
                            }
                        }
                        else
                        {
                            next = j + 1;
                        }
                        if (next == -1)
                        {
                            rightSide = true;
                        }
                        else
                        {
                            startVecB.reset(pathAX[next] - xea, pathAY[next] - yea);
                            double nextAngle = Cogo.angle180(startVecB.angle());
                            double prevSweep = Cogo.angle360(prevAngle - backAngle);
                            if (Cogo.angle360(nextAngle - backAngle) < prevSweep)
                            {
                                rightSide = false;
                            }
                            else
                            {
                                rightSide = true;
                            }
                        }
                        // The contact is at the far end, so start contacts at smaller distances no
                        // longer replace it.
                        currentMaxInternalD = l;
                    }
                    else if (FloatingPointCompare.gt(d1, 0.0, tolerance) && FloatingPointCompare.le(d1, l, tolerance))
                    {
                        // A's end lands strictly inside the segment from off the line; the side
                        // comes from the sign of the start's signed distance.
                        haveTouch = true;
                        inTouch = true;
                        if (FloatingPointCompare.gt(clbb, 0.0, tolerance))
                        {
                            rightSide = true;
                        }
                        else
                        {
                            rightSide = false;
                        }
                    }
                }
                else if (startOnLine)
                {
                    // Only the start point is on the line A-B
                    if (FloatingPointCompare.lt(clb1, 0.0, tolerance))
                    {
                        // The vertices path leaves the segment's line here. After IN_RIGHT_TOUCH
                        // on the previous segment, leaving with a negative signed distance is
                        // CROSS; after IN_LEFT_TOUCH, leaving with any other sign is CROSS.
                        if (indicateTouch == RelationEnum.IN_RIGHT_TOUCH)
                        {
                            return RelationEnum.CROSS;
                        }
                    }
                    else if (indicateTouch == RelationEnum.IN_LEFT_TOUCH)
                    {
                        return RelationEnum.CROSS;
                    }
                    // Otherwise, a start on the line farther along than earlier contacts records
                    // an outward touch, with its side taken from the end's signed distance.
                    if (FloatingPointCompare.gt(db, currentMaxInternalD, tolerance))
                    {
                        outTouch = true;
                        if (FloatingPointCompare.gt(clb1, 0.0, tolerance))
                        {
                            rightSide = true;
                        }
                        else
                        {
                            rightSide = false;
                        }
                        haveTouch = true;
                        currentMaxInternalD = db;
                    }
                }
                else if (FloatingPointCompare.lt(clbb * clb1, 0.0, tolerance))
                {
                    // handle crossing of the line A-B
                    double intersection = db + (clbb * (db - d1)) / (clb1 - clbb);
                    // An intersection at the segment's start repeats the indicateTouch test using
                    // the start's sign. One strictly inside the segment is CROSS at once, and one
                    // at its end is an inward touch.
                    if (FloatingPointCompare.ge(intersection, 0.0, tolerance) && FloatingPointCompare.le(intersection, l, tolerance))
                    {
                        if (FloatingPointCompare.eq(intersection, 0.0, tolerance))
                        {
                            if (FloatingPointCompare.lt(clbb, 0.0, tolerance))
                            {
                                if (indicateTouch == RelationEnum.IN_RIGHT_TOUCH)
                                {
                                    return RelationEnum.CROSS;
                                }
                            }
                            else if (indicateTouch == RelationEnum.IN_LEFT_TOUCH)
                            {
                                return RelationEnum.CROSS;
                            }
                            outTouch = true;
                            if (FloatingPointCompare.le(currentMaxInternalD, 0.0, tolerance))
                            {
                                haveTouch = true;
                                if (FloatingPointCompare.lt(clb1, 0.0, tolerance))
                                {
                                    rightSide = false;
                                }
                                else
                                {
                                    rightSide = true;
                                }
                                currentMaxInternalD = 0.0;
                            }
                        }
                        else
                        {
                            if (!FloatingPointCompare.eq(intersection, l, tolerance))
                            {
                                return RelationEnum.CROSS;
                            }
                            inTouch = true;
                            haveTouch = true;
                            if (FloatingPointCompare.lt(clbb, 0.0, tolerance))
                            {
                                rightSide = true;
                            }
                            else
                            {
                                rightSide = false;
                            }
                            currentMaxInternalD = l;
                        }
                    }
                }
                lastSet = true;
                clbb = clb1;
                db = d1;
            }
            else
            {
                lastSet = false;
            }
            j++;
            k++;
        }

        // The count is handed back whenever shared segments were seen, even when a touch decides
        // the result.
        if (segmentsCount > 0)
        {
            insideSegmentsCount[0] = segmentsCount;
        }
        if (haveTouch)
        {
            // IN_ results come before OUT_ results, and TOUCH is left for touches that set neither
            // flag, which the collinear start case at distance 0 does.
            if (inTouch)
            {
                // When checkMidpoint is set, touching both ways on a ring whose interior holds
                // the segment's midpoint counts as a crossing.
                if (outTouch && checkMidpoint && verticesPath instanceof WebRing
                        && Contains.contains((WebRing) verticesPath, new WebPoint((xsa + xea) / 2.0, (ysa + yea) / 2.0), tolerance))
                {
                    return RelationEnum.CROSS;
                }
                if (rightSide)
                {
                    return RelationEnum.IN_RIGHT_TOUCH;
                }
                return RelationEnum.IN_LEFT_TOUCH;
            }
            if (outTouch)
            {
                if (rightSide)
                {
                    return RelationEnum.OUT_RIGHT_TOUCH;
                }
                return RelationEnum.OUT_LEFT_TOUCH;
            }
            return RelationEnum.TOUCH;
        }
        if (segmentsCount > 0)
        {
            insideSegmentsCount[0] = segmentsCount;
            return RelationEnum.INSIDE;
        }
        return RelationEnum.DISJOINT;
    }

    /**
     * A path is closed when it has more than one point and Cogo.equal finds its first and last
     * coordinates equal; empty and single-point paths are treated as open.
     */
    static boolean isClosed(WebPath path)
    {
        if (path.getPoints().size() > 1)
        {
            double[] xs = path.getXs();
            double[] ys = path.getYs();
            return Cogo.equal(xs[0], ys[0], xs[xs.length - 1], ys[ys.length - 1]);
        }
        return false;
    }

    /**
     * True when the point lies within tolerance, on both axes, of the path's first or last point;
     * an empty path has no ends.
     */
    private static boolean onBoundary(WebPath path, WebPoint point, double tolerance)
    {
        WebPoint pt;
        
        if (path.getPoints().isEmpty())
        {
            return false;
        }
        pt = path.getPoints().get(0);
        if (FloatingPointCompare.eq(point.getX(), pt.getX(), tolerance) && FloatingPointCompare.eq(point.getY(), pt.getY(), tolerance))
        {
            return true;                           
        }
        
        pt = path.getPoints().get(path.getPoints().size() - 1);
        if (FloatingPointCompare.eq(point.getX(), pt.getX(), tolerance) && FloatingPointCompare.eq(point.getY(), pt.getY(), tolerance))
        {
            return true;
        }     
        return false;
    }
    
    /**
     * Tests each segment in turn. The point must fall within the segment's bounding box, widened
     * by tolerance. A vertical or horizontal segment needs nothing more, and a sloped one must
     * pass the cross-multiplied collinearity test. Example: segment (0,0)-(4,2) and point (2,1)
     * give dx = 4, dy = 2, px = 2, and (1 - 0) * 4 equals 2 * 2, so true.
     */
    private static boolean onPath(WebPath path, WebPoint point, boolean ring, double tolerance)
    {
        double dx, dy, px;

        if (Disjoint.disjoint(Extent.computeWebExtent(path), point, tolerance))
        {
            return false;
        }

        double[] xd = path.getXs();
        double[] yd = path.getYs();

        int current = 0;
        int next = 1;

        // With ring set, the closing segment from the last point to the first is tested first,
        // since the stored segments do not include it.
        if (ring && xd.length > 1)
        {
            // Must check to see if the point is on the closing segment
            current = xd.length - 1;
            next = 0;

            if (!FloatingPointCompare.lt(point.getX(), Math.min(xd[current], xd[next]), tolerance) // x >= min(x1,x2)
                    && !FloatingPointCompare.gt(point.getX(), Math.max(xd[current], xd[next]), tolerance) // x <= max(x1,x2)
                    && !FloatingPointCompare.gt(point.getY(), Math.max(yd[current], yd[next]), tolerance) // y <= max(y1,y2)
                    && !FloatingPointCompare.lt(point.getY(), Math.min(yd[current], yd[next]), tolerance)) // y >= min(y1,y2)
            {

                dx = xd[next] - xd[current];
                dy = yd[next] - yd[current];
                if (FloatingPointCompare.eq(dx, 0.0, tolerance) || FloatingPointCompare.eq(dy, 0.0, tolerance))
                {
                    return true;
                }
                else
                {
                    // Check for a relationship of the point to this line
                    px = point.getX() - xd[current];
                    // Compares (y - y0) * dx with (x - x0) * dy, which are equal when the point is
                    // on the segment's line; the tolerance applies to these products, not to a
                    // distance.
                    if (FloatingPointCompare.eq(((point.getY() - yd[current]) * dx), (px * dy), tolerance))
                    {
                        return true;
                    }
                    else
                    {
                        current++;
                        next++;
                    }
                }
            }
            else
            {
                current++;
                next++;
            }
        }

        // The loop below restarts from the first stored segment.
        current = 0;
        next = 1;
        while (next < xd.length)
        {
            if (!FloatingPointCompare.lt(point.getX(), Math.min(xd[current], xd[next]), tolerance) // x >= min(x1,x2)
                    && !FloatingPointCompare.gt(point.getX(), Math.max(xd[current], xd[next]), tolerance) // x <= max(x1,x2)
                    && !FloatingPointCompare.gt(point.getY(), Math.max(yd[current], yd[next]), tolerance) // y <= max(y1,y2)
                    && !FloatingPointCompare.lt(point.getY(), Math.min(yd[current], yd[next]), tolerance)) // y >= min(y1,y2)
            {

                dx = xd[next] - xd[current];
                dy = yd[next] - yd[current];
                if (FloatingPointCompare.eq(dx, 0.0, tolerance) || FloatingPointCompare.eq(dy, 0.0, tolerance))
                {
                    return true;
                }
                else
                {
                    // Check for a relationship of the point to this line
                    px = point.getX() - xd[current];
                    if (FloatingPointCompare.eq(((point.getY() - yd[current]) * dx), (px * dy), tolerance))
                    {
                        return true;
                    }
                }
            }
            current++;
            next++;
        }
        return false;
    }
    
    /**
     * Codes where a point lies against the extent, applying tolerance at each bound: 1 left, 4
     * right, 8 bottom, 2 top, and 0 inside. Two points sharing a bit lie beyond the same side.
     * Example: box 0..4 and point (5, -1) give 4 | 8 = 12.
     */
    private static int outcode(WebExtent ex, double x, double y, double tolerance)
    {
        int outCodes = 0;
        if (FloatingPointCompare.lt(x, ex.getMinX(), tolerance))
        {
            outCodes |= (1); // left
        }
        else if (FloatingPointCompare.gt(x, ex.getMaxX(), tolerance))
        {
            outCodes |= (4); // right
        }
        if (FloatingPointCompare.lt(y, ex.getMinY(), tolerance))
        {
            outCodes |= (8); // bottom
        }
        else if (FloatingPointCompare.gt(y, ex.getMaxY(), tolerance))
        {
            outCodes |= (2); // top
        }
        return outCodes;
    }
    
    /**
     * Walks ringB's stored segments against ringA with the second check overload, using isRing
     * true and wrapAround false, and feeds each result back as the next indicateTouch. Side
     * touches and OVERLAP all count as touches. CROSS wins. Touches give OVERLAP when segments
     * were also shared and TOUCH otherwise, and equal, contained or shared segments also give
     * TOUCH. With no contact at all, ringB's first vertex decides between CONTAIN and DISJOINT.
     */
    static RelationEnum relateRingBoundary(WebRing ringA, WebRing ringB, double tolerance)
    {
        if (Disjoint.disjoint(Extent.computeWebExtent(ringB), Extent.computeWebExtent(ringA), tolerance))
        {
            return RelationEnum.DISJOINT;
        }
        // ringA's segment count, taken from its points, is used to test whether all of ringA lies
        // on ringB.
        int ringASegmentCount = ringA.getPoints().size() - 1;
        int[] insideSegmentsCount = new int[1];

        int overlapCount = 0;
        int containCount = 0;
        int equalCount = 0;
        boolean haveDisjoint = false;
        boolean haveCross = false;
        boolean haveTouch = false;
        RelationEnum rel = RelationEnum.DISJOINT;

        //check segment by segment
        double[] bx = ringB.getXs();
        double[] by = ringB.getYs();
        int testCurrentStartPointIndex = 0;

        for (int testCurrentEndPointIndex = 1; testCurrentEndPointIndex < bx.length; testCurrentEndPointIndex++)
        {
            // isRing is true because ringA is a ring. The previous result is passed back in as
            // indicateTouch.
            rel = check(ringA,
                    bx[testCurrentStartPointIndex], by[testCurrentStartPointIndex],
                    bx[testCurrentEndPointIndex], by[testCurrentEndPointIndex],
                    false, true, insideSegmentsCount, rel, false, tolerance);
            switch (rel)
            {
                case TOUCH:
                case IN_LEFT_TOUCH:
                case OUT_LEFT_TOUCH:
                case IN_RIGHT_TOUCH:
                case OUT_RIGHT_TOUCH:
                    if (!haveTouch)
                    {
                        haveTouch = true;                           
                    }
                    break;
                case INSIDE:
                    overlapCount += insideSegmentsCount[0];
                    break;
                case OVERLAP:
                    if (!haveTouch)
                    {
                        haveTouch = true;                       
                    }
                    break;
                case CONTAIN:
                    containCount++;
                    break;
                case EQUAL:
                    equalCount++;
                    break;
                case DISJOINT:
                    if (!haveDisjoint)
                    {
                        haveDisjoint = true;                        
                    }
                    break;
                case CROSS:
                    if (!haveCross)
                    {
                        haveCross = true;                       
                    }
                    break;
            }
            testCurrentStartPointIndex++;
        }

        int ringBSegmentCount = bx.length - 1;

        if (haveCross)
        {
            return RelationEnum.CROSS;
        }
        else if (haveTouch)
        {
            if (overlapCount > 0)
            {
                return RelationEnum.OVERLAP;
            }
            else
            {
                return RelationEnum.TOUCH;
            }
        }
        else if (equalCount == ringBSegmentCount)
        {
            return RelationEnum.TOUCH;
        }
        else if ((containCount + equalCount) == ringBSegmentCount)
        {
            return RelationEnum.TOUCH;
        }
        else if ((equalCount + overlapCount) == ringASegmentCount)
        {
            return RelationEnum.TOUCH;
        }
        else
        {
            if ((containCount + equalCount + overlapCount) > 0)
            {
                return RelationEnum.TOUCH;
            }
            else
            {
                // No segment of ringB met ringA, so the first vertex stands for the whole ring:
                // inside ringA gives CONTAIN.
                if (Contains.contains(ringA, new WebPoint(bx[0], by[0]), tolerance))
                {
                    return RelationEnum.CONTAIN;
                }
                return RelationEnum.DISJOINT;
            }
        }
    }
} // end Relate
