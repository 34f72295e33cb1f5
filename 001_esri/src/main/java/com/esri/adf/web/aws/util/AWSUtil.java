/*
 * Converts points, extents and spatial references between the web geometry types and the AWS
 * types, each direction returning null for null input and carrying the spatial reference across
 * through the two spatial-reference helpers.
 */
package com.esri.adf.web.aws.util;

import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.geometry.WebPoint;
import com.esri.adf.web.data.geometry.WebSpatialReference;
import com.esri.aws.CoordSys;
import com.esri.aws.Envelope;
import com.esri.aws.Point;

/**
 * AWS objects utilities.
 */
public final class AWSUtil {

  public static CoordSys toAWSSpatialReference(
      final WebSpatialReference spatialReference) {
    if (spatialReference == null) {
      return null;
    }
    CoordSys cs = new CoordSys();
    int wkid = spatialReference.getId();
    // A well-known id of -1 means there is none, so the definition string is used as the
    // projection instead; for example, id 4326 becomes the projection "4326".
    String projection = (wkid != -1) ? Integer.toString(wkid)
        : spatialReference.getDefinitionString();
    cs.setProjection(projection);
    return cs;
  }

  public static WebSpatialReference fromAWSSpatialReference(
      final CoordSys coordSys) {
    if (coordSys == null) {
      return null;
    }
    String projection = coordSys.getProjection();
    int wkid = -1;
    try {
      // A projection that is not an integer makes parseInt throw, leaving wkid at -1 so the string
      // lookup is used; a projection of "-1" also ends up in that string lookup.
      wkid = Integer.parseInt(projection);
    } catch (Exception ex) {
      wkid = -1;
    }
    return (wkid != -1) ? WebSpatialReference.getWebSpatialReference(wkid)
        : WebSpatialReference.getWebSpatialReference(projection);
  }

  public static Point toAWSPoint(final WebPoint point) {
    if (point == null) {
      return null;
    }
    Point pt = new Point();
    pt.setX(point.getX());
    pt.setY(point.getY());
    // A point without a spatial reference gets a null CoordSys.
    pt.setCoordSys(toAWSSpatialReference(point.getSpatialReference()));
    return pt;
  }

  public static WebPoint fromAWSPoint(final Point pt) {
    if (pt == null) {
      return null;
    }
    return new WebPoint(pt.getX(), pt.getY(),
        fromAWSSpatialReference(pt.getCoordSys()));
  }

  public static Envelope toAWSEnvelope(final WebExtent extent) {
    if (extent == null) {
      return null;
    }
    Envelope env = new Envelope();
    env.setMinX(extent.getMinX());
    env.setMinY(extent.getMinY());
    env.setMaxX(extent.getMaxX());
    env.setMaxY(extent.getMaxY());
    env.setCoordSys(toAWSSpatialReference(extent.getSpatialReference()));
    return env;
  }

  public static WebExtent fromAWSExtent(final Envelope env) {
    if (env == null) {
      return null;
    }
    WebExtent extent = new WebExtent(env.getMinX(), env.getMinY(),
        env.getMaxX(), env.getMaxY());
    // A null CoordSys gives the extent a null spatial reference.
    extent.setSpatialReference(fromAWSSpatialReference(env.getCoordSys()));
    return extent;
  }
  
}
