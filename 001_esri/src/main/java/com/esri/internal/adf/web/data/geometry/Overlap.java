/*
 * Answers whether two geometries overlap, with one static overload per ordered pair of point,
 * multipoint, polyline, polygon and extent, each taking a tolerance. The multipoint–multipoint,
 * polygon–polygon and extent–extent overloads work out the answer here. The polyline–polyline and
 * polygon–extent overloads compare a GeometryRelate result with RelationEnum.OVERLAP, and the
 * extent–polygon overload swaps its arguments into that path. The loops read the shared flag
 * RelationEnum.exitEarly; when it is nonzero they stop after the first element or pair, and the
 * polygon loop returns true at the first decisive ring relation.
 */
package com.esri.internal.adf.web.data.geometry;

import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.geometry.WebMultiPoint;
import com.esri.adf.web.data.geometry.WebPoint;
import com.esri.adf.web.data.geometry.WebPolygon;
import com.esri.adf.web.data.geometry.WebPolyline;
import com.esri.adf.web.data.geometry.WebRing;

import java.util.List;

public final class Overlap
{
    public static boolean overlap(final WebPoint pt1, final WebPoint pt2, final double tolerance)
    {
        return false;
    }

    public static boolean overlap(final WebPoint pt1, final WebMultiPoint points, final double tolerance)
    {
        return false;
    }

    public static boolean overlap(final WebPoint pt, final WebPolyline polyline, final double tolerance)
    {
        return false;
    }

    public static boolean overlap(final WebPoint pt, final WebPolygon polygon, final double tolerance)
    {
        return false;
    }

    public static boolean overlap(final WebPoint pt, final WebExtent ext, final double tolerance)
    {
        return false;
    }

    public static boolean overlap(final WebMultiPoint pts1, final WebPoint pt, final double tolerance)
    {
        return false;
    }

    /**
     * Two point sets overlap only when some points of pts1 are in pts2 and some are not. Once the
     * loop has seen both kinds, the answer becomes the negation of Inside.inside(pts2, pts1,
     * tolerance). Example: pts1 {A, B} and pts2 {A, C}: A is found and B is not, so the inside
     * test decides. If every point is found, or none is, or pts1 is empty, the loop ends and the
     * result is false.
     */
    public static boolean overlap(final WebMultiPoint pts1, final WebMultiPoint pts2, final double tolerance)
    {
        final int exitEarly = RelationEnum.exitEarly;
        boolean found = false;
        boolean notFound = false;

        // Copies pts2 into an array sized to its point count so it can be sorted and
        // binary-searched; the tolerance argument plays no part in this lookup.
        WebPoint[] pts2Array = new WebPoint[pts2.getPoints().size()];
        pts2Array = pts2.getPoints().toArray(pts2Array);

        // Sorting has to come before the binarySearch calls, which give undefined results on an
        // unsorted array.
        java.util.Arrays.sort(pts2Array);

        final List<WebPoint> pts = pts1.getPoints();
        WebPoint pt;
        for (int i = 0; i < pts.size(); i++)
        {
            pt = pts.get(i);
            if (java.util.Arrays.binarySearch(pts2Array, pt) < 0 /* not found */)
            {
                notFound = true;
                if (found)
                {
                    return !Inside.inside(pts2, pts1, tolerance);
                }
            }
            else
            {
                found = true;
                if (notFound)
                {
                    return !Inside.inside(pts2, pts1, tolerance);
                }
            }
            // With exitEarly nonzero only the first point of pts1 is examined.
            if (exitEarly != 0)
            {
                break;
            }
        }
        return false;        
    }

    public static boolean overlap(final WebMultiPoint pts, final WebPolyline polyline, final double tolerance)
    {
        return false;
    }

    public static boolean overlap(final WebMultiPoint pts, final WebPolygon polygon, final double tolerance)
    {
        return false;
    }

    public static boolean overlap(final WebMultiPoint pts, final WebExtent ext, final double tolerance)
    {
        return false;
    }

    public static boolean overlap(final WebPolyline polyline, final WebPoint pt, final double tolerance)
    {
        return false;
    }

    public static boolean overlap(final WebPolyline polyline, final WebMultiPoint pts, final double tolerance)
    {
        return false;
    }

    public static boolean overlap(final WebPolyline polyline1, final WebPolyline polyline2, final double tolerance)
    {
        // True only when relatePolylines classifies the pair as OVERLAP; every other relation
        // gives false.
        return (GeometryRelate.relatePolylines(polyline1, polyline2, tolerance) == RelationEnum.OVERLAP);
    }

    public static boolean overlap(final WebPolyline polyline, final WebPolygon polygon, final double tolerance)
    {
        return false;
    }

    public static boolean overlap(final WebPolyline polyline, final WebExtent ext, final double tolerance)
    {
        return false;
    }

    public static boolean overlap(final WebPolygon polygon, final WebPoint pt, final double tolerance)
    {
        return false;
    }

    public static boolean overlap(final WebPolygon polygon, final WebMultiPoint pts, final double tolerance)
    {
        return false;
    }

    public static boolean overlap(final WebPolygon polygon, final WebPolyline polyline, final double tolerance)
    {
        return false;
    }

    /**
     * Relates every ring of polygon1 to every ring of polygon2, records the kinds of relation seen
     * in flags, and decides from their combination; one OVERLAP between two rings returns true at
     * once.
     */
    public static boolean overlap(final WebPolygon polygon1, final WebPolygon polygon2, final double tolerance)
    {
        final int exitEarly = RelationEnum.exitEarly;
        RelationEnum relation;
        boolean inside;
        boolean equal;
        boolean outside;
        boolean touch;
        boolean contain;
        boolean otherOutside;

        inside = outside = equal = touch = contain = false;
        otherOutside = false;
        int numOfOutsides = 0;

        // Rings cannot relate at all when the bounding extents are disjoint within tolerance, so
        // the ring-by-ring work is skipped.
        final WebExtent extent1 = Extent.computeWebExtent(polygon1);
        final WebExtent extent2 = Extent.computeWebExtent(polygon2);
        if (Disjoint.disjoint(extent1, extent2, tolerance))
        {
            return false;
        }
        final List<WebRing> rings1 = polygon1.getRings();
        final List<WebRing> rings2 = polygon2.getRings();

        WebRing ring1;
        WebRing ring2;
        ringLoop:
        for (int i = 0; i < rings1.size(); i++)
        {
            ring1 = rings1.get(i);
            // Set when this ring touches or contains some ring of polygon2; a ring left false here
            // that was not skipped by continue ringLoop counts as outside.
            boolean touchedOrContained = false;
            for (int j = 0; j < rings2.size(); j++)
            {
                ring2 = rings2.get(j);
                relation = GeometryRelate.relateRings(ring1, ring2, tolerance);
                switch (relation)
                {
                    case CROSS:
                    case INSIDE:
                        inside = true;
                        if (exitEarly != 0)
                        {
                            return true;
                        }
                        // skip the remaining rings; this ring is not counted as outside
                        continue ringLoop;
                    case CONTAIN:
                        contain = true;
                        touchedOrContained = true;
                        if (exitEarly != 0)
                        {
                            return true;
                        }
                        break;
                    case TOUCH:
                        touch = true;
                        touchedOrContained = true;
                        break;
                    case EQUAL:
                        equal = true;
                        if (exitEarly != 0)
                        {
                            return true;
                        }
                        // skip the remaining rings; this ring is not counted as outside
                        continue ringLoop;
                    case OVERLAP:
                        return true;
                    default:
                        break;
                }

                if (exitEarly != 0)
                {
                    break;
                }
            }
            if (touchedOrContained == false)
            {
                numOfOutsides++;
            }
            if (exitEarly != 0)
            {
                break;
            }
        }

        if (numOfOutsides > 0)
        {
            // When the outside count equals how many more rings polygon1 has than polygon2,
            // otherOutside follows exitEarly; otherwise any outside ring sets it. Example: two
            // rings each, ring a INSIDE some ring, ring b related to neither: numOfOutsides is 1
            // and 2 - 2 is 0, so otherOutside becomes true.
            if ((rings1.size() - rings2.size()) == numOfOutsides)
            {
                otherOutside = exitEarly != 0;
            }
            else
            {
                otherOutside = true;
            }
        }

        // Needs an inside or equal ring together with a containing, touching or outside ring, or
        // else a containing ring together with a touching or outside ring. In the example above
        // inside and otherOutside are both true, so the result is true.
        if ((inside || equal) && (contain || touch || otherOutside))
        {
            return true;
        }
        else if (contain && (touch || otherOutside))
        {
            return true;
        }

        return false;
    }

    public static boolean overlap(final WebPolygon polygon, final WebExtent extent, final double tolerance)
    {
        return (GeometryRelate.relatePolygonExtent(polygon, extent, tolerance) == RelationEnum.OVERLAP);
    }

    public static boolean overlap(final WebExtent extent, final WebPoint pt, final double tolerance)
    {
        return false;
    }

    public static boolean overlap(final WebExtent extent, final WebMultiPoint pts, final double tolerance)
    {
        return false;
    }

    public static boolean overlap(final WebExtent extent, final WebPolyline polyline, final double tolerance)
    {
        return false;
    }

    public static boolean overlap(final WebExtent extent, final WebPolygon polygon, final double tolerance)
    {
        return overlap(polygon, extent, tolerance);
    }

    public static boolean overlap(final WebExtent extent1, final WebExtent extent2, final double tolerance)
    {
        // The four DoubleCompare.gt tests require the intervals to intersect on both axes.
        // Example: x and y 0..10 against x and y 5..15 pass, and neither contains the other, so
        // the result is true; x and y 0..10 against 2..8 pass, but the first contains the second,
        // so it is false.
        if (DoubleCompare.gt(extent1.getMaxX(), extent2.getMinX()) &&
                DoubleCompare.gt(extent1.getMaxY(), extent2.getMinY()) &&
                DoubleCompare.gt(extent2.getMaxX(), extent1.getMinX()) &&
                DoubleCompare.gt(extent2.getMaxY(), extent1.getMinY()))
        {
            // overlapped
            if (Containment.contains(extent1, extent2, tolerance))
            {
                return false; // 1 contains 2
            }
            else if (Containment.contains(extent2, extent1, tolerance))
            {
                return false; // 2 contains 1
            }
            else
            {
                return true; // overlapped
            }
        }
        return false;
    }

}
