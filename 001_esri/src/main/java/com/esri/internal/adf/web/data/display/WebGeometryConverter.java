package com.esri.internal.adf.web.data.display;

import com.esri.adf.web.data.geometry.WebPath;
import com.esri.adf.web.data.geometry.WebPoint;
import com.esri.adf.web.data.geometry.WebPointCollection;
import com.esri.adf.web.data.geometry.WebPolygon;
import com.esri.adf.web.data.geometry.WebPolyline;
import com.esri.adf.web.data.geometry.WebRing;
import com.esri.internal.adf.web.data.display.geometry.BasePath;
import com.esri.internal.adf.web.data.display.geometry.BaseRing;
import com.esri.internal.adf.web.data.display.geometry.MultiPoint;
import com.esri.internal.adf.web.data.display.geometry.PointCollection;
import com.esri.internal.adf.web.data.display.geometry.Polygon;
import com.esri.internal.adf.web.data.display.geometry.Polyline;

import java.awt.Point;
import java.util.Iterator;
import java.util.List;

/**
 * WebGeometryConverter Converts Web Geometries to display geometries.
 * 
 */
public class WebGeometryConverter {

    /**
     * convertPoint Convert a WebPoint to a java.awt.Point.
     * 
     * @param webPoint
     *            The WebGeometry Point object.
     * @return A java.awt.Point with truncated coordinates
     */
    public static Point convertPoint(WebPoint webPoint) {
        // Casting to int truncates toward zero, so (12.9, -3.7) becomes (12, -3).
        return new Point((int) webPoint.getX(), (int) webPoint.getY());
    }

    /**
     * convertPointCollection Convert a WebPointCollection to a
     * PointCollection.
     * 
     * @param webPointCollection
     *            WebPointCollection from which to create the new
     *            PointCollection geometry.
     * @return A new Point Collection from the input WebPointCollection.
     */
    public static PointCollection convertPointCollection(
            WebPointCollection webPointCollection) {
        PointCollection pointCollection = new PointCollection();
        // A null or empty point list gives an empty collection, never null. The WebPointCollection
        // itself must be non-null.
        if (webPointCollection.getPoints() == null) {
            return pointCollection;
        } else {
            if (webPointCollection.getPoints().size() == 0) {
                return pointCollection;
            } else {
                Iterator<? extends WebPoint> it = webPointCollection.getPoints()
                        .iterator();
                // Stops when the iterator runs out. With BaseSymbol.flowFlag set, it stops after
                // the first point. Coordinates are truncated as in convertPoint.
                do {
                    if (!it.hasNext()) {
                        break;
                    }
                    WebPoint webPoint = it.next();
                    pointCollection.addPoint(new Point((int) webPoint.getX(),
                            (int) webPoint.getY()));
                } while (!BaseSymbol.flowFlag);

                return pointCollection;
            }
        }
    }

    /**
     * convertPointCollection Convert a List of Web Points to a
     * PointCollection.
     * 
     * @param webPointList
     *            List<WebPoint> from which to create a new
     *            PointCollection geometry.
     * @return A new Point Collection from the input list.
     */
    public static PointCollection convertPointCollection(
            List<? extends WebPoint> webPointList) {
        PointCollection pointCollection = new PointCollection();
        // A null or empty list gives an empty collection. Each point is truncated toward zero.
        if (webPointList == null) {
            return pointCollection;
        } else {
            if (webPointList.size() == 0) {
                return pointCollection;
            } else {
                Iterator<? extends WebPoint> it = webPointList.iterator();
                // With BaseSymbol.flowFlag set, only the first point is converted.
                do {
                    if (!it.hasNext()) {
                        break;
                    }
                    WebPoint webPoint = it.next();
                    pointCollection.addPoint(new Point((int) webPoint.getX(),
                            (int) webPoint.getY()));
                } while (!BaseSymbol.flowFlag);

                return pointCollection;
            }
        }
    }

    /**
     * convertPointCollection Convert a WebPoint array to a PointCollection.
     * 
     * @param webPointArray
     *            WebPoint[] from which to create the new
     *            PointCollection geometry.
     * @return A new Point Collection from the input WebPoint array.
     */
    public static PointCollection convertPointCollection(WebPoint[] webPointArray) {
        PointCollection pointCollection = new PointCollection();
        // A null or empty array gives an empty collection. Every element must be non-null, because
        // getX is called on each one.
        if (webPointArray == null) {
            return pointCollection;
        } else {
            int length = webPointArray.length;
            if (length == 0) {
                return pointCollection;
            } else {
                int i = 0;
                // The index runs from 0 to length-1. With BaseSymbol.flowFlag set, only element 0
                // is converted.
                do {
                    if (i >= length) {
                        break;
                    }
                    WebPoint webPoint = webPointArray[i];
                    pointCollection.addPoint(new Point((int) webPoint.getX(),
                            (int) webPoint.getY()));
                    i++;
                } while (!BaseSymbol.flowFlag);

                return pointCollection;
            }
        }
    }

    /**
     * convertPolyLine Convert a WebPolyline to a Polyline object.
     * 
     * @param polyline
     *            WebPolyline from which to create new Polyline
     *            geometry.
     * @return A new Polyline from the input WebPolyline.
     */
    public static Polyline convertPolyLine(WebPolyline polyline) {
        Polyline poly = new Polyline();
        // The polyline itself must be non-null. A null path list gives an empty Polyline.
        List<WebPath> lines = polyline.getPaths();
        if (lines == null) {
            return poly;
        } else {
            Iterator<WebPath> iterator = lines.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                // Each path becomes exactly one BasePath, in list order. A path with no points
                // still adds an empty BasePath, because the converters return an empty collection
                // for null input.
                WebPath line = iterator.next();
                PointCollection pointCollection = convertPointCollection(line
                        .getPoints());
                BasePath basePath = new BasePath(pointCollection);
                poly.addGeometry(basePath);
            } while (!BaseSymbol.flowFlag);
            return poly;
        }
    }

    /**
     * convertPolygon Convert a WebPolygon to a Polygon geometry.
     * 
     * @param webPolygon
     *            WebPolygon from which to create the new Polygon
     *            geometry.
     * @return A new Polygon from the input WebPolygon.
     */
    public static Polygon convertPolygon(WebPolygon webPolygon) {
        Polygon poly = new Polygon();
        // The polygon must be non-null. A null ring list gives an empty Polygon.
        List<WebRing> rings = webPolygon.getRings();
        if (rings == null) {
            return poly;
        } else {
            Iterator<WebRing> iterator = rings.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                // Each ring becomes one BaseRing, in list order, including rings with no points.
                // With BaseSymbol.flowFlag set, only the first ring is added.
                WebRing ring = iterator.next();
                PointCollection pointCollection = convertPointCollection(ring
                        .getPoints());
                BaseRing baseRing = new BaseRing(pointCollection);
                baseRing.close();
                poly.addGeometry(baseRing);
            } while (!BaseSymbol.flowFlag);
            return poly;
        }
    }

    /**
     * convertMultiPoint Convert a list of WebPoints to a MultiPoint.
     * 
     * @param multi
     *            The WebPoint list from which to create the new
     *            MultiPoint geometry.
     * @return MultiPoint The converted MultiPoint geometry.
     */
    public static MultiPoint convertMultiPoint(List<? extends WebPoint> multi) {
        // A null or empty list gives a MultiPoint around an empty collection.
        PointCollection pc = convertPointCollection(multi);
        return new MultiPoint(pc);
    }

}
