/*
 * Decides whether two geometries touch, with one static overload per ordered pair of point,
 * multipoint, polyline, polygon and extent and a tolerance. Many overloads swap their arguments or
 * compare a GeometryRelate result with RelationEnum.TOUCH. The multipoint, polyline–point and
 * polygon–polygon overloads first reject pairs whose bounding extents are disjoint. They then
 * relate the parts pair by pair, remember any TOUCH, and return false on CONTAIN or another
 * interior relation. The extent–point and extent–extent overloads compare edge coordinates, and
 * when RelationEnum.exitEarly is nonzero the loops stop after their first element or pair.
 */
package com.esri.internal.adf.web.data.geometry;

import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.geometry.WebMultiPoint;
import com.esri.adf.web.data.geometry.WebPath;
import com.esri.adf.web.data.geometry.WebPoint;
import com.esri.adf.web.data.geometry.WebPolygon;
import com.esri.adf.web.data.geometry.WebPolyline;
import com.esri.adf.web.data.geometry.WebRing;

import java.util.List;

public final class Touch
{

    public static boolean touch(final WebPoint pt1, final WebPoint pt2, final double tolerance)
    {
        return false;
    }

    public static boolean touch(final WebPoint pt, final WebMultiPoint pts, final double tolerance)
    {
        return false;
    }

    public static boolean touch(final WebPoint pt, final WebPolyline polyline, final double tolerance)
    {
        return touch(polyline, pt, tolerance);
    }

    public static boolean touch(final WebPoint pt, final WebPolygon polygon, final double tolerance)
    {
        return touch(polygon, pt, tolerance);
    }

    public static boolean touch(final WebPoint pt, final WebExtent ext, final double tolerance)
    {
        return touch(ext, pt, tolerance);
    }

    public static boolean touch(final WebMultiPoint pts, final WebPoint pt, final double tolerance)
    {
        return false;
    }

    public static boolean touch(final WebMultiPoint pts1, final WebMultiPoint pts2, final double tolerance)
    {
        return false;
    }

    /**
     * Each point is related to each path: DISJOINT is passed over, TOUCH is remembered and CONTAIN
     * ends the test with false. Example with exitEarly zero: of two points, one giving TOUCH and
     * the other DISJOINT for every path, the result is true; a CONTAIN from any pair makes it
     * false.
     */
    public static boolean touch(final WebMultiPoint pts, final WebPolyline polyline, final double tolerance)
    {
        final int exitEarly = RelationEnum.exitEarly;

        RelationEnum relation;
        boolean touch = false;

        final WebExtent extent1 = Extent.computeWebExtent(pts);
        final WebExtent extent2 = Extent.computeWebExtent(polyline);
        // Disjoint bounding extents rule out any contact, so no path–point relations are computed.
        if (Disjoint.disjoint(extent1, extent2, tolerance))
        {
            return false;
        }

        final List<WebPath> paths = polyline.getPaths();
        final List<WebPoint> points = pts.getPoints();

        WebPoint pt;
        WebPath path;
        for (int ptIndex = 0; ptIndex < points.size(); ptIndex++)
        {
            pt = points.get(ptIndex);
            for (int j = 0; j < paths.size(); j++)
            {
                path = paths.get(j);
                relation = GeometryRelate.relatePathPoint(path, pt, tolerance);
                switch (relation)
                {
                    case DISJOINT:
                        break;
                    case TOUCH:
                        touch = true;
                        if (exitEarly != 0)
                        {
                            return false;
                        }
                        // a later path may still contain this point
                        break;
                    case CONTAIN:
                        return false;
                    default:
                        break;
                }
                // With exitEarly nonzero only the first path of the first point is related.
                if (exitEarly != 0)
                {
                    break;
                }
            }
            if (exitEarly != 0)
            {
                break;
            }
        }
        return touch;
    }

    /**
     * Rings form the outer loop and points the inner one, so a CONTAIN against any ring gives
     * false even after earlier TOUCH results. The result is true only if some ring–point pair
     * touched.
     */
    public static boolean touch(final WebMultiPoint pts, final WebPolygon polygon, final double tolerance)
    {
        final int exitEarly = RelationEnum.exitEarly;
        RelationEnum relation;
        boolean touch;
        touch = false;
        final WebExtent extent2 = Extent.computeWebExtent(polygon);
        // Tests the points directly against the polygon's extent through Disjoint's multipoint
        // overload, with no extent built for the points.
        if (Disjoint.disjoint(pts, extent2, tolerance))
        {
            return false;
        }

        final List<WebRing> rings = polygon.getRings();
        final List<WebPoint> points = pts.getPoints();
        WebRing ring;
        WebExtent ringExtent;
        WebPoint pt;
        for (int i = 0; i < rings.size(); i++)
        {
            ring = rings.get(i);
            // The ring's extent is computed once, outside the point loop. It lets relateRingPoint
            // be skipped for points beyond it.
            ringExtent = Extent.computeWebExtent(ring);
            for (int j = 0; j < points.size(); j++)
            {
                pt = points.get(j);
                if (Disjoint.disjoint(ringExtent, pt, tolerance))
                {
                    // no possible for either touch or contain
                }
                else
                {
                    relation = GeometryRelate.relateRingPoint(ring, pt, tolerance);
                    switch (relation)
                    {
                        case TOUCH:
                            touch = true;
                            break;
                        case CONTAIN:
                            return false;
                        default:
                            break;
                    }
                }
                if (exitEarly != 0)
                {
                    break;
                }
            }
            if (exitEarly != 0)
            {
                break;
            }
        }
        return touch;
    }

    /**
     * Relates each point to the extent: CONTAIN returns false, TOUCH sets the flag, and with
     * exitEarly zero DISJOINT points are passed over. The result is true when some point gives
     * TOUCH and none gives CONTAIN.
     */
    public static boolean touch(final WebMultiPoint pts, final WebExtent extent, final double tolerance)
    {
        final int exitEarly = RelationEnum.exitEarly;
        RelationEnum relation;
        boolean touch = false;

        final WebExtent srcExtent = Extent.computeWebExtent(pts);
        if (Disjoint.disjoint(srcExtent, extent, tolerance))
        {
            // touch is still false here, so this returns false.
            return touch;
        }

        for (WebPoint pt : pts.getPoints())
        {
            relation = GeometryRelate.relateExtentPoint(extent, pt, tolerance);
            switch (relation)
            {
                case DISJOINT:
                    if (exitEarly != 0)
                    {
                        return true;
                    }
                    break;
                case TOUCH:
                    touch = true;
                    if (exitEarly != 0)
                    {
                        return touch;
                    }
                    break;
                case CONTAIN:
                    return false;
                default:
                    break;
            }
            if (exitEarly != 0)
            {
                break;
            }
        }
        return touch;
    }

    /**
     * True when some path reports TOUCH for the point and no path reports CONTAIN.
     */
    public static boolean touch(final WebPolyline polyline, final WebPoint pt, final double tolerance)
    {
        final int exitEarly = RelationEnum.exitEarly;
        final WebExtent extent1 = Extent.computeWebExtent(polyline);
        // A point outside the polyline's extent, within tolerance, can be neither touched nor
        // contained by any path.
        if (Disjoint.disjoint(extent1, pt, tolerance))
        {
            return false;
        }

        final List<WebPath> paths = polyline.getPaths();
        WebPath path;
        boolean touch = false;
        for (int i = 0; i < paths.size(); i++)
        {
            path = paths.get(i);
            RelationEnum relation = GeometryRelate.relatePathPoint(path, pt, tolerance);
            // A CONTAIN from any path outweighs a TOUCH seen on an earlier path.
            if (relation == RelationEnum.CONTAIN)
            {
                return false;
            }
            // OR-accumulation makes one touching path enough, whatever the order of the paths.
            touch |= relation == RelationEnum.TOUCH;
            if (exitEarly != 0)
            {
                break;
            }
        }
        return touch;
    }

    /**
     * Same test as the multipoint–polyline overload, but with paths as the outer loop and points
     * inner. The result is true only if some pair touched and none contained.
     */
    public static boolean touch(final WebPolyline polyline, final WebMultiPoint pts, final double tolerance)
    {
        final int exitEarly = RelationEnum.exitEarly;
        RelationEnum relation;
        boolean touch = false;
        final WebExtent extent1 = Extent.computeWebExtent(polyline);
        final WebExtent extent2 = Extent.computeWebExtent(pts);
        if (Disjoint.disjoint(extent1, extent2, tolerance))
        {
            return false;
        }

        final List<WebPath> paths = polyline.getPaths();
        final List<WebPoint> points = pts.getPoints();
        WebPath path;

        for (int i = 0; i < paths.size(); i++)
        {
            path = paths.get(i);
            for (WebPoint pt: points)
            {
                relation = GeometryRelate.relatePathPoint(path, pt, tolerance);
                switch (relation)
                {
                    case DISJOINT:
                        break;
                    case TOUCH:
                        touch = true;
                        if (exitEarly != 0)
                        {
                            return false;
                        }
                        break;
                    case CONTAIN:
                        return false;
                    default:
                        break;
                }
                if (exitEarly != 0)
                {
                    break;
                }
            }
            if (exitEarly != 0)
            {
                break;
            }
        }
        return touch;
    }

    public static boolean touch(final WebPolyline polyline1, final WebPolyline polyline2, final double tolerance)
    {
        return (GeometryRelate.relatePolylines(polyline1, polyline2, tolerance) == RelationEnum.TOUCH);
    }

    public static boolean touch(final WebPolyline pl, final WebPolygon polygon, final double tolerance)
    {
        return touch(polygon, pl, tolerance);
    }

    public static boolean touch(final WebPolyline polyline, final WebExtent extent, final double tolerance)
    {
        return (GeometryRelate.relatePolylineExtent(polyline, extent, tolerance) == RelationEnum.TOUCH);
    }

    public static boolean touch(WebPolygon polygon, WebPoint pt, double tolerance)
    {
        return (GeometryRelate.relatePolygonPoint(polygon, pt, tolerance) == RelationEnum.TOUCH);
    }

    public static boolean touch(final WebPolygon polygon, final WebMultiPoint pts, final double tolerance)
    {
        return touch(pts, polygon, tolerance);
    }

    public static boolean touch(final WebPolygon polygon, final WebPolyline polyline, final double tolerance)
    {
        return (GeometryRelate.relatePolygonPolyline(polygon, polyline, tolerance) == RelationEnum.TOUCH);
    }

    /**
     * Every ring pair is related: CONTAIN, CROSS, INSIDE, EQUAL or OVERLAP returns false, TOUCH
     * sets the flag, and other relations are passed over. Example: if polygon1's only ring touches
     * one ring of polygon2 and is disjoint from the other, the result is true.
     */
    public static boolean touch(final WebPolygon polygon1, final WebPolygon polygon2, final double tolerance)
    {
        final int exitEarly = RelationEnum.exitEarly;
        RelationEnum relation;
        boolean touch = false;

        final WebExtent extent1 = Extent.computeWebExtent(polygon1);
        final WebExtent extent2 = Extent.computeWebExtent(polygon2);
        if (Disjoint.disjoint(extent1, extent2, tolerance))
        {
            return false;
        }

        final List<WebRing> rings1 = polygon1.getRings();
        final List<WebRing> rings2 = polygon2.getRings();
        WebRing ring1, ring2;
        for (int i = 0; i < rings1.size(); i++)
        {
            ring1 = rings1.get(i);
            for (int j = 0; j < rings2.size(); j++)
            {
                ring2 = rings2.get(j);
                relation = GeometryRelate.relateRings(ring1, ring2, tolerance);
                switch (relation)
                {
                    case CONTAIN:
                    case CROSS:
                    case INSIDE:
                    case EQUAL:
                    case OVERLAP:
                        return false;
                    case TOUCH:
                        touch = true;
                        break;
                    default:
                        break;
                }
                if (exitEarly != 0)
                {
                    break;
                }
            }
            if (exitEarly != 0)
            {
                break;
            }
        }
        return touch;
    }

    public static boolean touch(final WebPolygon polygon, final WebExtent extent, final double tolerance)
    {
        return (GeometryRelate.relatePolygonExtent(polygon, extent, tolerance) == RelationEnum.TOUCH);
    }

    /**
     * The point must not be disjoint from the extent, and one of its coordinates must equal an
     * edge line within tolerance; the max edges are min plus width or height. Example: with x
     * 0..10 and y 0..5, point (10, 3) has x equal to 0 + 10, so it touches once the disjoint test
     * passes. Point (5, 2) matches no edge.
     */
    public static boolean touch(WebExtent extent, WebPoint pt, double tolerance)
    {
        if (!Disjoint.disjoint(extent, pt, tolerance))
        { // overlapped
            if (DoubleCompare.eq(pt.getX(), extent.getMinX(), tolerance) ||
                    DoubleCompare.eq(pt.getY(), extent.getMinY(), tolerance) ||
                    DoubleCompare.eq(pt.getX(), extent.getMinX() + extent.getWidth(), tolerance) ||
                    DoubleCompare.eq(pt.getY(), extent.getMinY() + extent.getHeight(), tolerance))
            {
                return true;
            }
        }
        return false;
    }

    public static boolean touch(WebExtent extent, WebMultiPoint pts, double tolerance)
    {
        return touch(pts, extent, tolerance);
    }

    public static boolean touch(final WebExtent extent, final WebPolyline polyline, final double tolerance)
    {
        return (GeometryRelate.relateExtentPolyline(extent, polyline, tolerance) == RelationEnum.TOUCH);
    }

    public static boolean touch(final WebExtent extent, final WebPolygon polygon, final double tolerance)
    {
        return touch(polygon, extent, tolerance);
    }

    /**
     * Extents that are not disjoint count as touching only when an edge of one lines up with the
     * opposite edge of the other.
     */
    public static boolean touch(WebExtent extent1, WebExtent extent2, double tolerance)
    {
        final boolean disjoint = Disjoint.disjoint(extent1, extent2, tolerance);
        if (disjoint)
        {
            return false;
        }
        else if (edgesTouch(extent1, extent2, tolerance))
        {
            return true; // touched
        }
        else
        { // overlapped
            return false;
        }
    }

    /**
     * Compares each max edge of one extent with the opposite min edge of the other. Example: x
     * 0..10 by y 0..10 against x 10..20 by y 3..7 match on 10 = 10, so they touch. Extents x 0..10
     * by y 0..10 and x 5..15 by y 5..15 match no pair.
     */
    private static boolean edgesTouch(WebExtent extent1, WebExtent extent2, double tolerance)
    {
        return (DoubleCompare.eq(extent1.getMaxX(), extent2.getMinX(), tolerance)
                || DoubleCompare.eq(extent1.getMaxY(), extent2.getMinY(), tolerance)
                || DoubleCompare.eq(extent1.getMinX(), extent2.getMaxX(), tolerance)
                || DoubleCompare.eq(extent1.getMinY(), extent2.getMaxY(), tolerance));
    }

}
