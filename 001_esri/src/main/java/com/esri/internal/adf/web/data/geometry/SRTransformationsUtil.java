package com.esri.internal.adf.web.data.geometry;

import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.geometry.WebPoint;
import com.esri.adf.web.data.geometry.WebSpatialReference;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;

/**
 * Projects coordinates between spatial references. The projection maths is handed on to proj4j, which knows
 * spatial references by the well-known ids of proj4j's code lists, or by a definition string in proj4 parameter form ("+proj=...").
 * Where it knows neither reference the coordinates are not projected.
 */
public final class SRTransformationsUtil
{
    private static final CRSFactory crsFactory = new CRSFactory();
    private static final CoordinateTransformFactory transformFactory = new CoordinateTransformFactory();
    // reading a reference from proj4j's code lists takes milliseconds, so each is read once
    private static final Map<WebSpatialReference, CoordinateReferenceSystem> crsCache =
        new ConcurrentHashMap<WebSpatialReference, CoordinateReferenceSystem>();

    private SRTransformationsUtil()
    {
    }

    /** @return the projected point, or the given point when it can't be projected. */
    public static WebPoint project(WebPoint point, WebSpatialReference to)
    {
        double[] xy = { point.getX(), point.getY() };
        return project(xy, 1, point.getSpatialReference(), to) ? new WebPoint(xy[0], xy[1], to) : point;
    }

    /** @return the extent of the projected corners, or the given extent when it can't be projected. */
    public static WebExtent project(WebExtent extent, WebSpatialReference to)
    {
        double[] xy = { extent.getMinX(), extent.getMinY(), extent.getMaxX(), extent.getMaxY() };
        return project(xy, 2, extent.getSpatialReference(), to) ? new WebExtent(xy[0], xy[1], xy[2], xy[3], to) : extent;
    }

    /**
     * Projects pointCount points, given as x,y pairs in xy, in place.
     * @return false (xy unchanged) when either reference is missing or unknown, or a point can't be projected.
     */
    public static boolean project(double[] xy, int pointCount, WebSpatialReference from, WebSpatialReference to)
    {
        if (from == null || to == null)
            return false;
        if (from.equals(to))
            return true;
        try
        {
            CoordinateTransform transform = transformFactory.createTransform(toCRS(from), toCRS(to));
            double[] out = new double[pointCount * 2];
            ProjCoordinate src = new ProjCoordinate();
            ProjCoordinate dst = new ProjCoordinate();
            for (int i = 0; i < pointCount * 2; i += 2)
            {
                src.x = xy[i];
                src.y = xy[i + 1];
                transform.transform(src, dst);
                if (Double.isNaN(dst.x) || Double.isNaN(dst.y) || Double.isInfinite(dst.x) || Double.isInfinite(dst.y))
                    return false;
                out[i] = dst.x;
                out[i + 1] = dst.y;
            }
            System.arraycopy(out, 0, xy, 0, out.length);
            return true;
        }
        catch (RuntimeException e)
        {
            return false;
        }
    }

    private static CoordinateReferenceSystem toCRS(WebSpatialReference sr)
    {
        CoordinateReferenceSystem crs = crsCache.get(sr);
        if (crs == null)
        {
            crs = sr.getId() <= 0 ? crsFactory.createFromParameters(null, sr.getDefinitionString())
                : crsFactory.createFromName("EPSG:" + sr.getId());
            crsCache.put(sr, crs);
        }
        return crs;
    }
}
