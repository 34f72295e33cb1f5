/*
 * Computes axis-aligned bounding extents for web geometries by dispatching on the runtime type and
 * then folding coordinates. Multipoint extents come from scanning every point, while polyline and
 * polygon extents come from merging the extents of each path or ring. It also turns an extent into
 * a closed five-point ring and tests whether an extent has positive width and height. The
 * dispatching method throws with a message built once in the static initializer, which runs before
 * any static method of the class can be called.
 */
package com.esri.internal.adf.web.data.geometry;

import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.geometry.WebGeometry;
import com.esri.adf.web.data.geometry.WebPath;
import com.esri.adf.web.data.geometry.WebPoint;
import com.esri.adf.web.data.geometry.WebPointCollection;
import com.esri.adf.web.data.geometry.WebPolygon;
import com.esri.adf.web.data.geometry.WebPolyline;
import com.esri.adf.web.data.geometry.WebRing;

public final class Extent {

    /**
     * Its max corner (-1,-1) lies below its min corner (0,0) on both axes.
     */
    public static final WebExtent NO_THING = new WebExtent(0.0, 0.0, -1.0, -1.0);
    /**
     * Built once in the static block below and interned, then used only as the message of the
     * exception thrown by the dispatching method.
     */
    private static final String errorMessage;
    static {
        // decodes the message of the unsupported geometry exception
        char[] $s = "".toCharArray();
        for (int $i = 0, $l = $s.length; $i < $l; $i++) {
            int $k;
            switch ($i % 5) {
                case 0:
                    $k = 72;
                    break;
                case 1:
                    $k = 13;
                    break;
                case 2:
                    $k = 61;
                    break;
                case 3:
                    $k = 74;
                    break;
                default:
                    $k = 15;
                    break;
            }
            // Each character is XORed in place with a key chosen by its index modulo 5, so the key
            // pattern repeats every five characters.
            $s[$i] ^= $k;
        }
        errorMessage = new String($s).intern();
    }

    /**
     * Computes an Extent that contains the given <code>WebGeometry</code>
     * The <code>WebGeometry</code> object can be <code>WebPoint</code>,
     * <code>WebPointCollection</code>, <code>WebPolyline</code>,
     * <code>WebPolygon</code> or <code>WebExtent</code>
     *
     * @param geometry <code>WebGeometry</code> object
     *
     * @return the geometry's Extent
     */
    public static WebExtent computeWebExtent(WebGeometry geometry) {
        // The tests run in this order and the first match wins, so a type that passes more than
        // one test is handled by the earliest branch. A null geometry passes none and falls
        // through to the exception.
        if (geometry instanceof WebPoint) {
            return computeWebExtent((WebPoint) geometry);
        } else if (geometry instanceof WebPointCollection ) {
            return computeWebExtent((WebPointCollection) geometry);
        } else if (geometry instanceof WebPolyline) {
            return computeWebExtent((WebPolyline) geometry);
        } else if (geometry instanceof WebPolygon) {
            return computeWebExtent((WebPolygon) geometry);
        } else if (geometry instanceof WebExtent) {
            // An extent is returned as the same object rather than a new one, so changing the
            // result changes the argument.
            return (WebExtent) geometry;
        }
        throw new UnsupportedOperationException(errorMessage);
    }

    public static WebExtent computeWebExtent(WebPoint point) {
        // A point gives a zero-size extent whose min equals its max, and the point's spatial
        // reference is kept.
        return new WebExtent(point.getX(), point.getY(), point.getX(), point.getY(), point.getSpatialReference());
    }

    public static WebExtent computeWebExtent(WebPointCollection multiPoint) {
        // The seeds start at the extremes, using -Double.MAX_VALUE rather than Double.MIN_VALUE
        // (which is positive), so the first point replaces all four. For points (1,5) and (3,2)
        // the result is min (1,2) and max (3,5). With no points the extent stays at the seeds,
        // with min above max.
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for (WebPoint p: multiPoint.getPoints()) {
            if (p.getX() < minX) {
                minX = p.getX();
            }
            if (p.getX() > maxX) {
                maxX = p.getX();
            }
            if (p.getY() < minY) {
                minY = p.getY();
            }
            if (p.getY() > maxY) {
                maxY = p.getY();
            }
        }
        return new WebExtent(minX, minY, maxX, maxY);
    }

    public static WebExtent computeWebExtent(WebPolyline polyline) {
        // The flag seeds the bounds from the first path's extent, and the comparisons that follow
        // are then no-ops for that path. With no paths the result is all zeros. For path extents
        // (0,0)-(2,1) and (1,-1)-(3,4) the merge gives (0,-1)-(3,4).
        boolean firstPoint = true;
        double minX;
        double maxX;
        double minY;
        double maxY;
        minX = maxX = minY = maxY = 0;
        for (WebPath p: polyline.getPaths()) {
            WebExtent extent = computeWebExtent(p);
            if (firstPoint) {
                minX = extent.getMinX();
                maxX = extent.getMaxX();
                minY = extent.getMinY();
                maxY = extent.getMaxY();
                firstPoint = false;
            }
            if (minX > extent.getMinX()) {
                minX = extent.getMinX();
            }
            if (maxX < extent.getMaxX()) {
                maxX = extent.getMaxX();
            }
            if (minY > extent.getMinY()) {
                minY = extent.getMinY();
            }
            if (maxY < extent.getMaxY()) {
                maxY = extent.getMaxY();
            }
        }
        return new WebExtent(minX, minY, maxX, maxY);
    }
    
    public static WebExtent computeWebExtent(WebPolygon polygon) {
        // This is the same merge as for polylines, but over rings; a polygon with no rings yields
        // an extent of all zeros.
        boolean firstPoint = true;
        double minX;
        double maxX;
        double minY;
        double maxY;
        minX = maxX = minY = maxY = 0;
        for (WebRing p: polygon.getRings()) {
            WebExtent extent = computeWebExtent(p);
            if (firstPoint) {
                minX = extent.getMinX();
                maxX = extent.getMaxX();
                minY = extent.getMinY();
                maxY = extent.getMaxY();
                firstPoint = false;
            }
            if (minX > extent.getMinX()) {
                minX = extent.getMinX();
            }
            if (maxX < extent.getMaxX()) {
                maxX = extent.getMaxX();
            }
            if (minY > extent.getMinY()) {
                minY = extent.getMinY();
            }
            if (maxY < extent.getMaxY()) {
                maxY = extent.getMaxY();
            }
        }
        return new WebExtent(minX, minY, maxX, maxY);
    }

    /**
     * Convert the WebExtent to a WebRing object
     * 
     * @param extent the extent to convert
     * @return a closed ring running along the edges of the extent
     */
    public static WebRing convertToWebRing(WebExtent extent) {
        // The corners go min-min, min-max, max-max, max-min, which is clockwise when y grows
        // upward, and the fifth point repeats the first to close the ring.
        WebRing ring = new WebRing();
        ring.addPoint(new WebPoint(extent.getMinX(), extent.getMinY()));
        ring.addPoint(new WebPoint(extent.getMinX(), extent.getMaxY()));
        ring.addPoint(new WebPoint(extent.getMaxX(), extent.getMaxY()));
        ring.addPoint(new WebPoint(extent.getMaxX(), extent.getMinY()));
        ring.addPoint(new WebPoint(extent.getMinX(), extent.getMinY()));
        return ring;
    }

    public static boolean isBox(WebExtent e) {
        // Both tests are strict, so an extent with zero width or zero height is not a box.
        return e.getWidth() > 0 && e.getHeight() > 0;
    }
}
