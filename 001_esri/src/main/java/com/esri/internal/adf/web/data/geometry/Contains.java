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

/**
 * This geometry utility class is to be used only for internal computations. It
 * contains functionality to check if a geometry contains another geometry or
 * not.
 */
final class Contains {

    /**
     * Contains, meaning no points of arg2 lie in the exterior of arg1, and at
     * least one point of interior of arg1 is in interior of arg2. If either
     * shape is empty, false is returned. The DE-9IM pattern is 0*F*****
     */
    public static boolean contains(WebPoint arg1, WebPoint arg2,
            double tolerance) {

        return false;
    }

    /**
     * WebPoint-WebMultiPoint contains: In this operation at least one
     * intersection exists between the interior of geometry A (the point) and
     * the exterior of geometry B (the multipoint) (B' & E != empty) AND the
     * exterior of geometry A (where An Interval Dimension is -1) does not
     * intersect with the interior of geometry B (A' & I' = empty). The DE-9IM
     * pattern is FF0FFT**
     */

    public static boolean contains(WebPoint arg1, WebMultiPoint arg2,
            double tolerance) {
        /* pt not contained any mpt more than 1 points. */
        if (arg2.getPoints().size() > 1) {
            // A multipoint with zero or one point goes to the multipoint-point overload with the
            // arguments swapped. The answer is then whether the point matches its member.
            return false;
        } else {
            /* pt only contained in mpt with one point */
            return Contains.contains(arg2, arg1, tolerance);
        }
    }

    /**
     * WebPoint-WebPolyline contains: In this operation at least one point is
     * interior to both GeometryA and GeometryB, AND the exterior of geometry A
     * (the point) does not intersect the GeometryB. The DE-9IM pattern is 0FF*
     * FF*
     */

    public static boolean contains(WebPoint arg1, WebPolyline arg2,
            double tolerance) {
        // TODO: missing implementation pls, somebody
        return false;
    }

    /**
     * WebPoint-WebPolygon contains. In this operation at least one point is
     * interior to both GeometryA and GeometryB, AND the exterior of geometry A
     * (the point) does not intersect the GeometryB. The DE-9IM pattern is 0FFF*
     * F**
     */
    public static boolean contains(WebPoint arg1, WebPolygon arg2,
            double tolerance) {
            // TODO: missing implementation pls, somebody
        return false;
    }

    /**
     * WebPoint-WebExtent contains, meaning no points of arg2 lie in the
     * exterior of arg1, and at least one point of interior of arg1 is in
     * interior of arg2. The DE-9IM pattern is 0FF**FFT*
     */
    public static boolean contains(WebPoint arg1,
            WebExtent arg2, double tolerance) {
    // TODO: missing implementation pls, somebody
    return false;

    }

    /**
     * MultiPoint-Point Contain: In this operation at least one intersection
     * exists between the interior of geometry A (the mpt) and the exterior of
     * geometry B (the point) (A' & E != empty) AND the exterior of geometry A
     * (where An Interval Dimension is -1) does not intersect with the interior
     * of geometry B (A' & I' = empty). The DE-9IM pattern is FF*0FFT
     */
    public static boolean contains(WebMultiPoint arg1, WebPoint arg2,
            double tolerance) {

        // A cheap bounding-box rejection comes first. Only this box test uses tolerance; the point
        // match below uses FloatingPointCompare.eq.
        final WebExtent webExtent = Extent.computeWebExtent(arg1);
        if (Disjoint.disjoint(webExtent, arg2, tolerance)) {
            return false;
        } else {
            // find out if arg2 is one of the points of mpt
            for (Iterator<WebPoint> it = arg1.getPoints().iterator(); it.hasNext();) {
                WebPoint pt = it.next();
                if (FloatingPointCompare.eq(pt.getX(), arg2.getX())
                        && FloatingPointCompare.eq(pt.getY(), arg2.getY())) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * MultiPoint-Multipoint contains, meaning no points of arg2 lie in the
     * exterior of arg1, and at least one point of interior of arg1 is in
     * interior of arg2. The DE-9IM pattern is T*F**F***
     */
    public static boolean contains(WebMultiPoint arg1, WebMultiPoint arg2,
            double tolerance) {
        // Each point of arg2 is looked up in a sorted copy of arg1's points, matched by WebPoint's
        // compareTo rather than by tolerance. Arrays.sort requires WebPoint to be Comparable. An
        // empty arg2 yields true, and duplicates are harmless.
        WebPoint pt;
        List<WebPoint> ptlist = arg1.getPoints();
        WebPoint[] ptarray = new WebPoint[ptlist.size()];
        ptlist.toArray(ptarray);
        Arrays.sort(ptarray);
        for (Iterator<WebPoint> it = arg2.getPoints().iterator(); it.hasNext();) {
            pt = it.next();
            if (Arrays.binarySearch(ptarray, pt) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * MultiPoint-WebPolyline contains: In this operation at least one point is
     * interior to both both GeometryA and GeometryB. Additionally, if l1
     * contains p then l1.contains(p) is true. The DE-9IM pattern is T**FF*FF*
     */

    public static boolean contains(WebMultiPoint arg1, WebPolyline arg2,
            double tolerance) {
        // TODO: missing implementation pls, somebody
        return false;
    }

    /**
     * MultiPoint-WebPolygon contains :In this operation at least one point is
     * interior to both GeometryA and GeometryB, AND the exterior of geometry A
     * does not intersect the GeometryB. The DE-9IM pattern is T**FFF***
     */

    public static boolean contains(WebMultiPoint arg1, WebPolygon arg2,
            double tolerance) {

        // TODO: missing implementation pls, somebody
        return false;
    }

    /**
     * MultiPoint-WebExtent contains.
     */
    public static boolean contains(WebMultiPoint arg1,
            WebExtent arg2, double tolerance) {
        // TODO: missing implementation pls, somebody
        return false;
    }

    /**
     * 1. Polyline CONTAIN point. polyline a CONTAIN point if the point is not
     * end vertex point of polyline 2. Polyline CONTAIN multipoint: All points
     * must be on the polyline, none being end vertex of the polyline. 3.
     * Polyline Contain Polyline: non end point of poly1 can touch any point of
     * poly2, end point of poly1 must be embeded(on a vertex or inside an edge)
     * in poly2
     */
    public static boolean contains(WebPolyline poly1, WebPoint pt,
            double tolerance) {
        //Fast check.
        if (Disjoint.disjoint(Extent.computeWebExtent(poly1), pt, tolerance)) {
            // Bounding-box rejection before any per-path relation is computed.
            return false;
        }

        // check if pt in any path of arg1
        for (Iterator<WebPath> iterator = poly1.getPaths().iterator(); iterator.hasNext();) {
            WebPath path = iterator.next();
            // The first path reporting CONTAIN decides the result. Any other relation, including
            // TOUCH, moves on to the next path.
            if (Relate.relate(path, pt, tolerance) == RelationEnum.CONTAIN) {
                return true;
            }
        }
        return false;
    }

    /**
     * Polyline-Multipoint contains method: every point must touch or be
     * contained by some path of the polyline, and at least one point must be
     * contained.
     */
    public static boolean contains(WebPolyline poly1, WebMultiPoint mpt,
            double tolerance) {

        // Rough check
        if (Disjoint.disjoint(Extent.computeWebExtent(mpt),
                Extent.computeWebExtent(poly1), tolerance)) {
            return false;
        }

        // Every point must be CONTAINed by, or TOUCH, some path. bContain records whether at least
        // one was CONTAINed, so all-touching points give false. An empty multipoint also gives
        // false.
        boolean bContain = false;
        // get the paths of the polyline1
        List<WebPath> paths = poly1.getPaths();
        List<WebPoint> points = mpt.getPoints();
        pointloop: for (int i = 0; i < points.size(); i++) {
            for (int j = 0; j < paths.size(); j++) {
                // The first path with CONTAIN or TOUCH settles that point. Later paths are not
                // examined for it.
                switch (Relate.relate(paths.get(j), points.get(i), tolerance)) {
                case CONTAIN:
                    bContain = true;
                    continue pointloop;
                // the point is touching the edge, ignore it and go to
                // next point
                case TOUCH:
                    continue pointloop;
                default:
                    break;
                }
            }
            // the point is neither on nor touching any path
            return false;
        }
        return bContain;
    }

    /**
     * Polyline-Polyline interact : Many conditions are involved within this
     * spatial relationship check.There are 3 possible relationships. 1. Cross:
     * Each path of poly2 must be contained by any one of the path in poly1, and
     * have no intersection with other part of the path of poly1. So during the
     * check, path of poly1 does NOT cross anypoint of path of poly2. 2.
     * Contain: the contain check ignore the end vertex of both path , the end
     * vertexs can overlaps with no matter the edges, vertexs, or ends. 3.
     * Overlap: Each path of poly2 must overlap totally with any one of the path
     * in poly1. In other communication mode, end vertexs will be ignored but
     * other vertex must be on the edge of path in poly1, and there should be at
     * least 2 vertex within the extent of path 2
     */
    public static boolean contains(WebPolyline poly1, WebPolyline poly2,
            double tolerance) {

        // Rough check
        WebExtent extent1 = Extent.computeWebExtent(poly1);

        if (Disjoint.disjoint(extent1, Extent.computeWebExtent(poly2),
                tolerance)) {
            return false;
        }
        // get the paths of the poly2
        Iterator<WebPath> iterator = poly2.getPaths().iterator();

        // Every path of poly2 needs a path of poly1 reporting CONTAIN or EQUAL. A TOUCH, OVERLAP,
        // CROSS or INSIDE from any path of poly1 rejects the whole check at once, even if a later
        // path would contain it. Other relations try the next path. An empty poly2 passes.
        pathloop: while (iterator.hasNext()) {
            WebPath path2 = iterator.next();
            // Check wether each path of poly2 is contained by some path in arg1
            // Check that the result is not touch,inside,overlap or cross.

            // get the paths of the poly1
            for (Iterator<WebPath> paths = poly1.getPaths().iterator(); paths
                    .hasNext();) {
                WebPath path1 = paths.next();
                switch (Relate.relate(path1, path2, true, tolerance)) {
                case TOUCH:
                case OVERLAP:
                case CROSS:
                case INSIDE:
                    return false;

                case CONTAIN:
                case EQUAL:
                    continue pathloop;

                default:
                    break;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * WebPolyline-WebPolygon contains: In this operation at least one point is
     * interior to both GeometryA and GeometryB, AND the exterior of geometry A
     * (the polyline) does not intersect the GeometryB. The DE-9IM pattern is
     * T**F**FF*
     */
    public static boolean contains(WebPolyline arg1, WebPolygon arg2,
            double tolerance) {
        // TODO: missing implementation pls, somebody
        return false;
    }

    /**
     * WebPolyline-WebExtent contain, meaning no points of arg2 lie in the
     * exterior of arg1, and at least one point of interior of arg1 is in
     * interior of arg2. The DE-9IM pattern is T***F*FF*
     */
    public static boolean contains(WebPolyline arg1,
            WebExtent arg2, double tolerance) {
        // TODO: missing implementation pls, somebody
        return false;
    }

    /**
     * Polygon-Point Contains -- all of arg2 is in arg1, and the boundaries must
     * not touch.
     *
     * @return true when arg2 is inside arg1, while touching point will be
     * treated as within
     */
    public static boolean contains(WebPolygon arg1, WebPoint arg2,
            double tolerance) {
        // Only CONTAIN counts, so a point on the polygon boundary gives false.
        return Relate.relate(arg1, arg2, tolerance) == RelationEnum.CONTAIN;
    }

    /**
     * Polygon-Multipoint contains: In this operation at least one point is
     * interior to both GeometryA and GeometryB, AND the exterior of geometry A
     * (the polyline) does not intersect the GeometryB. The DE-9IM pattern is T*
     * FF0FF*.
     */
    public static boolean contains(WebPolygon arg1, WebMultiPoint arg2,
            double tolerance) {

        // the polygon's bounding box must contain the multipoint's bounding
        // box before the points are checked one by one.
        boolean contained = false;
        // The extent test is inclusive. Per point, DISJOINT rejects, CONTAIN sets contained, and
        // any other relation is allowed without counting. The result is true only if at least one
        // point was CONTAINed. Null xs gives false. ys is read at the same indexes as xs.
        WebExtent extent2 = Extent.computeWebExtent(arg2);
        WebExtent extent1 = Extent.computeWebExtent(arg1);

        if (Contains.contains(extent1, extent2, tolerance)) {
            double[] xs = arg2.getXs();
            double[] ys = arg2.getYs();
            if (xs != null) {
                for (int i = 0; i < xs.length; i++) {
                    WebPoint p = new WebPoint(xs[i], ys[i]);
                    switch (Relate.relate(arg1, p, tolerance)) {
                    case DISJOINT:
                        return false;
                    case CONTAIN:
                        contained = true;
                        break;
                    default:
                        break;
                    }
                }
            }
        }
        return contained;
    }

    /**
     * WebPolygon-Polyline contains method: all egdes of ring should be
     * contained. a ring encloses polyline when it totally covers at least one
     * path and does not touch other paths.
     */
    public static boolean contains(WebPolygon arg1, WebPolyline arg2,
            double tolerance) {
        WebRing ring;
        // A one-element array serves as an out parameter for ringCoverPath. Its value is not read
        // here.
        RelationEnum[] aTopoRelation = new RelationEnum[1];
        // Pre-process.
        WebExtent ply_extent = Extent.computeWebExtent(arg1);
        WebExtent polyline_extent = Extent.computeWebExtent(arg2);
        boolean disjoint = Disjoint.disjoint(ply_extent, polyline_extent,
                tolerance);
        // disjoint do nothing
        if (disjoint) {
            return false;
        }
        // get the paths of the polyline
        List<WebPath> paths = arg2.getPaths();
        // Each path must pass its own extent test. It must then be covered by the ring that holds
        // its first point, with relation CONTAIN or EMBEDDED_TOUCH. A polyline with no paths
        // passes.
        for (int i = 0; i < paths.size(); i++) {
            disjoint = Disjoint.disjoint(ply_extent, Extent.computeWebExtent(
                    paths.get(i)), tolerance);
            if (disjoint) {
                return false;
            }

            // get the paths enclosed by the rings of the WebPolygon, if Ring
            // is NULL,do noting
            ring = ringCoverPath(arg1, paths.get(i), aTopoRelation, tolerance);
            if (ring == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * 1. Polygon contains polygon: every point of polygon arg2 should be
     * covered by not less 1 rings and not more than 1 rings of arg1 and sum of
     * points of polygon arg2, is covered by sum of rings of arg1 2. check path
     * inside ring without relate whole path, because there maybe points of path
     * outside/inside multiple rings of polygon. for each path find ring covering
     * first point of path then check relation between the two, if contain check
     * next pair, if outside return false, if inside other rings, leave to
     * polygon check tracing.
     */
    public static boolean contains(WebPolygon arg1, WebPolygon arg2,
            double tolerance) {
        WebRing ring;
        // Pre-process.
        WebExtent ply_extent = Extent.computeWebExtent(arg1);
        WebExtent polygon_extent = Extent.computeWebExtent(arg2);
        boolean disjoint = Disjoint.disjoint(ply_extent, polygon_extent,
                tolerance);
        // disjoint do nothing
        if (disjoint) {
            return false;
        }

        // check ring path
        List<WebRing> rings = arg2.getRings();
        // Null rings give false, while an empty ring list passes the loop and gives true.
        if (rings == null) {
            return false;
        }

        // Each ring of arg2 must lie within the ring of arg1 that covers its first point, without
        // crossing it.
        for (int i = 0; i < rings.size(); i++) {
            disjoint = Disjoint.disjoint(ply_extent, Extent.computeWebExtent(
                    rings.get(i)), tolerance);
            if (disjoint) {
                return false;
            }

            // get the rings enclosed by the rings of the WebPolygon
            ring = ringContainRing(arg1, rings.get(i), tolerance);
            if (ring == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Polygon-Extent contain, meaning no points of arg1 lie in the exterior of
     * arg2, and at least one point of interior of arg1 is in interior of arg2.
     * The DE-9IM pattern is T*****FF*
     */
    public static boolean contains(WebPolygon arg1, WebExtent arg2, double tolerance) {
        RelationEnum relation = Relate.relate(arg1, arg2, tolerance);
        // EQUAL is accepted as well as CONTAIN.
        if (relation == RelationEnum.CONTAIN || relation == RelationEnum.EQUAL) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Extent-Point contain: pt in the region excluding the boundary is reported
     * as contained, pt on the border is reported as not contained if pt is the
     * NULL point or the empty point, false is returned
     */
    public static boolean contains(WebExtent arg1, WebPoint arg2, double tolerance) {

        // Comparisons are strict on all four sides, so a point on the border within tolerance is
        // not contained. The maximum is computed as min plus width or height.
        if (FloatingPointCompare.lt(arg1.getMinX(), arg2.getX(), tolerance)
                && FloatingPointCompare
                .lt(arg1.getMinY(), arg2.getY(), tolerance)
                && FloatingPointCompare.gt(arg1.getMinX() + arg1.getWidth(),
                        arg2.getX(), tolerance)
                && FloatingPointCompare.gt(arg1.getMinY()
                        + arg1.getHeight(), arg2.getY(), tolerance)) {
            return true;
        }

        return false;
    }

    /**
     * Extent-MultiPoint contains: an extent always contains a multipoint
     * if it completely covers it. Touching of the boundaries is not allowed
     */
    public static boolean contains(WebExtent arg1, WebMultiPoint arg2,
            double tolerance) {
        // The same relation, asked from the multipoint's side with the arguments swapped.
        RelationEnum relationship = Relate.relate(arg2, arg1, tolerance);
        if (relationship == RelationEnum.INSIDE) {
            return true;
        }
        return false;
    }

    /**
     * Extent-WebPolyline contains: an extent always contains a polyline if it
     * completely covers it. Touching of the boundaries is not allowed and null
     * geometry is never contained.
     */
    public static boolean contains(WebExtent arg1, WebPolyline arg2,
            double tolerance) {

        // first check whether the extent exactly contains
        // the polyline's extent and if so whether there are not boundary touches
        if (Contains.contains(arg1, Extent.computeWebExtent(arg2),
                tolerance)) {

            // The outer test is inclusive. Strict containment of the polyline's extent passes
            // directly. Otherwise a polyline reaching the border is decided by Relate, and
            // inverseRelate maps CONTAIN to INSIDE, so relate must report CONTAIN.
            if (entirelyContainEnvelope(arg1, Extent.computeWebExtent(arg2),
                    tolerance)) {
                return true;
            } else {
                RelationEnum relation = Relate.relate(arg1, arg2, tolerance);
                if (Clementini.inverseRelate(relation) == RelationEnum.INSIDE) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Extent-Extent entirely contains: an envelope contains an envelope if it
     * completely covers it. Touching of the boundaries is not allowed and null
     * geometry is never contained.
     */
    public static boolean entirelyContainEnvelope(WebExtent arg1,
            WebExtent arg2, double tolerance) {

        // Strict on every side: extents sharing a border within tolerance fail.
        if (FloatingPointCompare.lt(arg1.getMinX(), arg2.getMinX(), tolerance)
                && FloatingPointCompare.lt(arg1.getMinY(), arg2.getMinY(),
                        tolerance)
                && FloatingPointCompare.gt(arg1.getMaxX(), arg2.getMaxX(),
                        tolerance)
                && FloatingPointCompare.gt(arg1.getMaxY(), arg2.getMaxY(),
                        tolerance)) {
            return true;
        }
        return false;
    }

    /**
     * Extent-WebPolygon contains: an extent contains a polygon if it
     * contains the polygon's extent.
     */
    public static boolean contains(WebExtent arg1, WebPolygon arg2,
            double tolerance) {

        // first check whether the extent exactly contains
        // the polygon's extent
        if (Contains.contains(arg1, Extent.computeWebExtent(arg2),
                tolerance)) {

            // Here the inclusive extent test alone decides, so a polygon whose extent reaches the
            // border still counts as contained.
            return true;
        }
        return false;

    }

    /**
     * Extent-Extent contains : one envelope is said to contain another if the
     * interior of the second envelope does not intersect the exterior of the
     * first and the interior of the first envelope does intersect the exterior
     * of the second one. NOTE tha this Definition does not correspond to standard
     * contain: intuitively, one expects an envelope to be contained in another
     * envelope in the same orientation, which is not possible under this
     * definition.
     */
    public static boolean contains(WebExtent arg1, WebExtent arg2, double tolerance) {

        // Inclusive on every side, so equal extents contain each other.
        if (FloatingPointCompare.le(arg1.getMinX(), arg2.getMinX(), tolerance)
                && FloatingPointCompare.le(arg1.getMinY(), arg2.getMinY(),
                        tolerance)
                && FloatingPointCompare.ge(arg1.getMaxX(), arg2.getMaxX(),
                        tolerance)
                && FloatingPointCompare.ge(arg1.getMaxY(), arg2.getMaxY(),
                        tolerance)) {
            return true;
        }
        return false;
    }

    /**
     * Ring-Point contain method: pt in the region excluding the boundary is
     * reported as contained, pt on the border is reported as not contained if
     * pt is the NULL point or the empty point, false is returned
     */
    public static boolean contains(WebRing arg1, WebPoint arg2, double tolerance) {
        // Only CONTAIN counts; a point on the ring gives false.
        RelationEnum relationship = Relate.relate(arg1, arg2, tolerance);
        if (relationship == RelationEnum.CONTAIN) {
            return true;
        }
        return false;
    }

    /**
     * The ring is chosen by the path's first point alone. An empty path, or no covering ring,
     * returns null and leaves topo_relation unwritten.
     */
    private static WebRing ringCoverPath(WebPolygon arg1, WebPath arg2,
            RelationEnum[] topo_relation, double tolerance) {
        WebRing ring;

        List<WebPoint> points = arg2.getPoints();
        // get the cover and relation of the cover ring for the first point
        // of each path
        if (points.size() > 0) {
            ring = ringCoverPoint(arg1, points.get(0),
                    tolerance);
            if (ring != null) {
                // relate the covering ring to the path
                topo_relation[0] = Relate.relatePath(ring, arg2, tolerance);
                switch (topo_relation[0]) {
                case CONTAIN:
                case EMBEDDED_TOUCH:
                    return ring;
                default:
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first ring, in list order, that CONTAINs or TOUCHes the point. Rings whose
     * extent is disjoint from the point are skipped.
     */
    private static WebRing ringCoverPoint(WebPolygon arg1, WebPoint arg2,
            double tolerance) {
        RelationEnum theRelation;
        WebRing ring;
        // find out if point is disjoint
        if (Disjoint.disjoint(Extent.computeWebExtent(arg1),
                arg2, tolerance)) {
            return null;
        }
        List<WebRing> rings = arg1.getRings();
        // find out if point is inside
        for (int i = 0; i < rings.size(); i++) {
            if (Disjoint.disjoint(Extent.computeWebExtent(
                    rings.get(i)), arg2, tolerance)) {
                continue;
            }
            /* get the result of the point in the ring */
            theRelation = Relate.relate(rings
                    .get(i), arg2, tolerance);

            switch (theRelation) {
            case TOUCH:
                ring = rings.get(i);
                return ring;
            case CONTAIN:
                ring = rings.get(i);
                return ring;
            default:
                continue;
            }
        }
        return null;
    }

    /**
     * Ring encloses rect when the the result are CONTAIN or TOUCH
     */
    static boolean contains(WebRing arg1, WebExtent arg2, double tolerance) {
        // There are three steps in order: extent containment, no crossing between the ring and the
        // rectangle's outline, then one corner inside. Without crossings, one inside corner means
        // the whole rectangle is inside.
        WebExtent ring_extent = Extent.computeWebExtent(arg1);
        if (!Contains.contains(ring_extent, arg2, tolerance)) {
            return false;
        }
        // Conceptually it's only necassary to check whether arg1 encloses one
        // point of the rectangle.
        double xmin = arg2.getMinX();
        double ymin = arg2.getMinY();
        // - If the ring crosses the rectangle it does not contain it
        if (Cross.crossRingPathChained(arg1, Extent.convertToWebRing(arg2), tolerance)) {
            return false;
        }
        // no cross then return
        if (Contains.contains(arg1, new WebPoint(xmin, ymin), tolerance)) {
            return true;
        }

        return false;
    }

    /**
     * The ring covering arg2's first point must contain arg2's extent and must not cross arg2.
     * Otherwise the result is null.
     */
    private static WebRing ringContainRing(WebPolygon arg1, WebRing arg2,
            double tolerance) {
        WebRing ring;
        List<WebPoint> points = arg2.getPoints();
        // get the cover and relation of the cover ring for the first point
        // of each ring
        if (points.size() > 0) {
            ring = ringCoverPoint(arg1, points.get(0), tolerance);
            if (ring != null) {
                if (!Contains.contains(Extent.computeWebExtent(ring),
                        Extent.computeWebExtent(arg2), tolerance)) {
                    return null;
                }

                if (Cross.crossRingPathChained(ring, arg2, tolerance)) {
                    return null;
                }

                return ring;
            }
        }
        return null;
    }

}
