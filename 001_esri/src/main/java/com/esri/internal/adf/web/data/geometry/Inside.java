/*
 * Answers whether one geometry lies inside another within a tolerance, with one overload for each
 * pair of inner and outer types. Most pairs delegate, either to Containment.contains with the
 * arguments swapped or to a GeometryRelate relation checked against an expected value. Pairs where
 * the inner geometry has more dimensions than the outer return false at once. The
 * multipoint-in-polyline and polygon-in-polygon cases run their own loops after first rejecting
 * when the two extents are disjoint.
 */
package com.esri.internal.adf.web.data.geometry;

import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.geometry.WebMultiPoint;
import com.esri.adf.web.data.geometry.WebPath;
import com.esri.adf.web.data.geometry.WebPoint;
import com.esri.adf.web.data.geometry.WebPolygon;
import com.esri.adf.web.data.geometry.WebPolyline;
import com.esri.adf.web.data.geometry.WebRing;

public final class Inside {

    public static boolean inside(WebPoint inner, WebPoint outer, double tolerance) {
        // Two points are inside each other exactly when they are not disjoint at this tolerance,
        // so this test is symmetric.
        return !Disjoint.disjoint(inner, outer, tolerance);
    }

    public static boolean inside(WebPoint inner, WebMultiPoint outer, double tolerance) {
        // Point in multipoint, polyline, polygon or extent, and multipoint in point, each swap to
        // Containment.contains with the outer geometry first.
        return Containment.contains(outer, inner, tolerance);
    }

    public static boolean inside(WebPoint inner, WebPolyline outer, double tolerance) {
        return Containment.contains(outer, inner, tolerance);
    }

    public static boolean inside(WebPoint inner, WebPolygon outer, double tolerance) {
        return Containment.contains(outer, inner, tolerance);
    }

    public static boolean inside(WebPoint inner, WebExtent outer, double tolerance) {
        return Containment.contains(outer, inner, tolerance);
    }

    public static boolean inside(WebMultiPoint inner, WebPoint outer, double tolerance) {
        return Containment.contains(outer, inner, tolerance);
    }

    public static boolean inside(WebMultiPoint inner, WebMultiPoint outer, double tolerance) {
        boolean isinside = true;
        // Each inner point must not be disjoint from the outer set. The first disjoint point ends
        // the scan, and an inner set with no points counts as inside.
        for (WebPoint u : inner.getPoints()) {
            if (Disjoint.disjoint(outer, u, tolerance)) {
                isinside = false;
                break;
            }
        }
        return isinside;
    }

    public static boolean inside(WebMultiPoint inner, WebPolyline outer, double tolerance) {
        boolean isinside = false;

        if (Disjoint.disjoint(Extent.computeWebExtent(inner), Extent.computeWebExtent(outer), tolerance))
            return false;
        // every point must lie on some path, and at least one in a path's interior
        for (WebPoint u: inner.getPoints()) {
            // The first path giving CONTAIN or TOUCH decides for this point, and any other
            // relation moves on to the next path. A point with no such path rejects the whole set
            // at once. An inner set with no points ends with false.
            boolean found = false;
            for (WebPath p : outer.getPaths()) {
                RelationEnum curRelation = GeometryRelate.relatePathPoint(p, u, tolerance);
                if (RelationEnum.CONTAIN == curRelation) {
                    isinside = true;
                    found = true;
                    break;
                } else if (RelationEnum.TOUCH == curRelation) {
                    found = true;
                    break;
                }
            }

            if (!found)
                return false;
        }

        return isinside;
    }

    public static boolean inside(WebMultiPoint inner, WebPolygon outer, double tolerance) {
        return Containment.contains(outer, inner, tolerance);
    }

    public static boolean inside(WebMultiPoint inner, WebExtent outer, double tolerance) {
        // The relation must be exactly INSIDE; every other relation gives false.
        return (RelationEnum.INSIDE == GeometryRelate.relateMultiPointExtent(inner, outer, tolerance));
    }

    public static boolean inside(WebPolyline inner, WebPoint outer, double tolerance) {
        return false;
    }

    public static boolean inside(WebPolyline inner, WebMultiPoint outer, double tolerance) {
        return false;
    }

    public static boolean inside(WebPolyline inner, WebPolyline outer, double tolerance) {
        // relatePolylines runs a second time only when the first call is not INSIDE, so EQUAL
        // lines also count as inside.
        return (RelationEnum.INSIDE == GeometryRelate.relatePolylines(inner, outer, tolerance) || (RelationEnum.EQUAL == GeometryRelate.relatePolylines(inner, outer, tolerance)));
    }

    public static boolean inside(WebPolyline inner, WebPolygon outer, double tolerance) {
        // The relation is asked from the polygon's side, with outer first, so CONTAIN here means
        // the polygon holds the line.
        return (RelationEnum.CONTAIN == GeometryRelate.relatePolygonPolyline(outer, inner, tolerance));
    }

    public static boolean inside(WebPolyline inner, WebExtent outer, double tolerance) {
        // The checks go from cheap to costly: reject when the outer extent does not contain the
        // line's extent, accept when it entirely contains it, and only otherwise relate the line
        // itself to the extent.
        if (!Containment.contains(outer, Extent.computeWebExtent(inner), tolerance))
            return false;
        if (Containment.entirelyContainEnvelope(outer, Extent.computeWebExtent(inner), tolerance))
            return true;//inner geometry extent fully inside outer geometry extent

        return (RelationEnum.INSIDE == GeometryRelate.relatePolylineExtent(inner, outer, tolerance));
    }

    public static boolean inside(WebPolygon inner, WebPoint outer, double tolerance) {
        return false;
    }

    public static boolean inside(WebPolygon inner, WebMultiPoint outer, double tolerance) {
        return false;
    }

    public static boolean inside(WebPolygon inner, WebPolyline outer, double tolerance) {
        return false;
    }

    public static boolean inside(WebPolygon inner, WebPolygon outer, double tolerance) {
    	
        if (Disjoint.disjoint(Extent.computeWebExtent(inner), Extent.computeWebExtent(outer), tolerance))
            return false;
        boolean isinside = false;
        // isinside is reset for each inner ring and set by the first outer ring that gives a
        // deciding relation. CONTAIN, TOUCH, CROSS or OVERLAP clears it, EQUAL or INSIDE sets it,
        // and any other relation moves on to the next outer ring. An inner ring that is ruled
        // against or left undecided fails the whole polygon. For example, if ring A is INSIDE the
        // first outer ring but ring B CROSSes one, the result is false. A polygon with no rings
        // also returns false.
        for (WebRing innerRing: inner.getRings()) {
            isinside = false;
            for (WebRing outerRing: outer.getRings()) {
                RelationEnum curRelation = GeometryRelate.relateRings(innerRing, outerRing, tolerance);
                if (RelationEnum.CONTAIN == curRelation || RelationEnum.TOUCH == curRelation ||
                		 RelationEnum.CROSS == curRelation || RelationEnum.OVERLAP == curRelation) {
                    isinside &= false;
                    break;
                }else if (RelationEnum.EQUAL == curRelation || RelationEnum.INSIDE == curRelation) {
                    isinside |= true;
                    break;
                }
            }
            if (!isinside)
                return false;
        }

        return isinside;
    }

    public static boolean inside(WebPolygon inner, WebExtent outer, double tolerance) {
        // A polygon lies inside an axis-aligned extent exactly when its bounding extent does, so
        // only the extents are compared, through the extent-in-extent overload.
        return Inside.inside(Extent.computeWebExtent(inner), outer, tolerance);
    }

    public static boolean inside(WebExtent inner, WebPoint outer, double tolerance) {
        return false;
    }

    public static boolean inside(WebExtent inner, WebMultiPoint outer, double tolerance) {
        return false;
    }

    public static boolean inside(WebExtent inner, WebPolyline outer, double tolerance) {
        return false;
    }

    public static boolean inside(WebExtent inner, WebPolygon outer, double tolerance) {
        // Both extent cases swap to Containment.contains with the outer geometry first.
        return Containment.contains(outer, inner, tolerance);
    }

    public static boolean inside(WebExtent inner, WebExtent outer, double tolerance) {
        return Containment.contains(outer, inner, tolerance);
    }
}
