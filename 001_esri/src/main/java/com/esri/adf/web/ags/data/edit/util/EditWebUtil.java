/*
 * Converts web geometries, web extents, web-service envelopes and spatial references into
 * ArcObjects geometry, and draws a feature's vertices as graphics. Every ArcObjects object is made
 * through createInstance, so one server context argument decides whether objects live in that
 * server context or are built locally when it is null. Spatial references go from web form to a
 * SpatialReference stub and then, through AGSUtil, to an ArcObjects reference. The remaining
 * helpers log errors, look up resource strings and find a local map resource, whose result getIMap
 * turns into the map it serves.
 */
package com.esri.adf.web.ags.data.edit.util;

import com.esri.adf.web.ags.data.AGSLocalMapResource;
import com.esri.adf.web.ags.tasks.EditingWorkspace;
import com.esri.adf.web.ags.util.AGSUtil;
import com.esri.adf.web.data.GISResource;
import com.esri.adf.web.data.GraphicElement;
import com.esri.adf.web.data.WebApplication;
import com.esri.adf.web.data.WebContext;
import com.esri.adf.web.data.WebGraphics;
import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.geometry.WebPoint;
import com.esri.adf.web.data.geometry.WebPolygon;
import com.esri.adf.web.data.geometry.WebPolyline;
import com.esri.adf.web.data.geometry.WebSpatialReference;
import com.esri.adf.web.data.symbol.WebSimpleMarkerSymbol;
import com.esri.arcgis.carto.IMap;
import com.esri.arcgis.geodatabase.IFeature;
import com.esri.arcgis.geometry.Envelope;
import com.esri.arcgis.geometry.IEnvelope;
import com.esri.arcgis.geometry.IGeometry;
import com.esri.arcgis.geometry.IGeometryCollection;
import com.esri.arcgis.geometry.ILine;
import com.esri.arcgis.geometry.IPoint;
import com.esri.arcgis.geometry.IPointCollection;
import com.esri.arcgis.geometry.IPointCollectionProxy;
import com.esri.arcgis.geometry.ISpatialReference;
import com.esri.arcgis.geometry.Line;
import com.esri.arcgis.geometry.Path;
import com.esri.arcgis.geometry.Point;
import com.esri.arcgis.geometry.Polygon;
import com.esri.arcgis.geometry.Polyline;
import com.esri.arcgis.geometry.Ring;
import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.server.IServerContext;
import com.esri.arcgisws.EnvelopeN;
import com.esri.arcgisws.SpatialReference;

import java.io.IOException;
import java.util.List;
import java.util.logging.Logger;

public class EditWebUtil {
  /**
   * The logger is named after EditingWorkspace's package, so these messages go to that package's
   * logger and its handlers.
   */
  private static final Logger log = Logger.getLogger(EditingWorkspace.class
      .getPackage().getName());
  
  private static final String codeLabel = "";
  
  /**
   * Copies the extent's min and max corners into a new envelope and attaches the converted spatial
   * reference, which is null when the extent has none.
   */
  public static IEnvelope toEnvelope(WebExtent webExtent,
      IServerContext serverContext) throws Exception {
    IEnvelope envelope = createInstance(serverContext, Envelope
        .getClsid(), Envelope.class);
    envelope.putCoords(webExtent.getMinX(), webExtent.getMinY(), webExtent
        .getMaxX(), webExtent.getMaxY());
    ISpatialReference sr = EditWebUtil.toISpatialReference(webExtent
        .getSpatialReference(), serverContext);
    envelope.setSpatialReferenceByRef(sr);
    return envelope;
  }

  /**
   * Null input returns null without touching the server context; otherwise the stub from AGSUtil
   * is turned into an ArcObject.
   */
  public static ISpatialReference toISpatialReference(
      WebSpatialReference webSpatialReference, IServerContext serverContext) {
    ISpatialReference sr = null;
    if (webSpatialReference != null) {
      SpatialReference stub = AGSUtil.toAGSSpatialReference(webSpatialReference);
      sr = (ISpatialReference) AGSUtil.createArcObjectFromStub(stub,
          serverContext);
    }
    return sr;
  }

  /**
   * With a server context the object is created inside it by CLSID; without one the class's
   * no-argument constructor is used. The cast is unchecked, so clsID and classType must name the
   * same class, or a ClassCastException appears at the caller's assignment.
   */
  private static <T> T createInstance(IServerContext serverContext,
      String clsID, Class<T> classType) throws Exception {
    Object result;
    if (serverContext != null) {
      result = serverContext.createObject(clsID);
    } else {
      result = classType.newInstance();
    }
    @SuppressWarnings("unchecked")
    T temp = (T) result;
    return temp;
  }

  /**
   * Each web ring becomes a Ring filled point by point and added to the polygon as one part; for
   * example, rings of 4 and 5 points give two parts with 9 points in total.
   */
  public static IGeometry toIGeometry(WebPolygon webPolygon,
      IServerContext serverContext) throws Exception {
    IPointCollection polygon = createInstance(serverContext,
        Polygon.getClsid(), Polygon.class);
    List webRings = webPolygon.getRings();
    // An empty ring list returns the bare polygon before any spatial reference is set.
    if (webRings.size() <= 0) {
      return (IGeometry) polygon;
    }
    
    for (int r = 0; r < webRings.size(); r++) {
      IPointCollection ring = createInstance(serverContext,
          Ring.getClsid(), Ring.class);
      for (int p = 0; p < webPolygon.getRing(r).getPoints().size(); p++) {
        WebPoint webPoint = webPolygon.getRing(r).getPoints().get(p);
        Point point = createInstance(serverContext, Point.getClsid(),
            Point.class);
        point.putCoords(webPoint.getX(), webPoint.getY());
        ring.addPoint(point, null, null);
      }
      ((IGeometryCollection) polygon).addGeometry((IGeometry) ring, null, null);
    }

    // Rings are closed only when the polygon reports itself open and also holds points.
    if (polygon instanceof com.esri.arcgis.geometry.IPolygon) {
      com.esri.arcgis.geometry.IPolygon tempPolygon = (com.esri.arcgis.geometry.IPolygon) polygon;
      
      boolean isClosed = tempPolygon.isClosed();
      if (!isClosed) {
        if (!tempPolygon.isEmpty()) {
          tempPolygon.close();
        }
      }
    }
    IGeometry polygonAsIGeometry = (IGeometry) polygon;
    // The nullable variant also yields null when AGSUtil returns no stub, so the polygon can end
    // up with no spatial reference.
    ISpatialReference sr = EditWebUtil.toNullableISpatialReference(
        webPolygon.getSpatialReference(), serverContext);
    polygonAsIGeometry.setSpatialReferenceByRef(sr);
    return polygonAsIGeometry;
  }

  /**
   * Builds a line from the first two points of the first path.
   */
  public static ILine toILine(WebPolyline webPolyline,
      IServerContext serverContext) throws Exception {
    // Path 0 must hold at least two points, or the get calls throw; any later points and paths are
    // ignored.
    WebPoint start = webPolyline.getPath(0)
        .getPoints().get(0);
    WebPoint end = webPolyline.getPath(0)
        .getPoints().get(1);
    Point startPoint = createInstance(serverContext, Point.getClsid(),
        Point.class);
    Point endPoint = createInstance(serverContext, Point.getClsid(),
        Point.class);
    startPoint.putCoords(start.getX(), start.getY());
    endPoint.putCoords(end.getX(), end.getY());
    
    Line line = createInstance(serverContext, Line.getClsid(), Line.class);
    line.putCoords(startPoint, endPoint);
    // This call uses the plain conversion rather than the nullable variant used by the toIGeometry
    // overloads.
    ISpatialReference sr = toISpatialReference(webPolyline
        .getSpatialReference(), serverContext);
    line.setSpatialReferenceByRef(sr);
    return line;
  }

  /**
   * Converts a web spatial reference to an ArcObjects spatial reference, or null if either
   * conversion step yields null.
   */
  private static ISpatialReference toNullableISpatialReference(
      WebSpatialReference webSpatialReference, IServerContext serverContext) {
    ISpatialReference sr = null;
    if (webSpatialReference != null) {
      // A null stub skips createArcObjectFromStub, so the method returns null instead of passing
      // null on.
      SpatialReference spatialReference = toSpatialReferenceOrNull(webSpatialReference);
      if (spatialReference != null) {
        sr = (ISpatialReference) AGSUtil.createArcObjectFromStub(
            spatialReference, serverContext);
      }
    }
    return sr;
  }

  /**
   * Converts a web spatial reference to a web service spatial reference, or null for null input.
   */
  private static SpatialReference toSpatialReferenceOrNull(
      WebSpatialReference webSpatialReference) {
    SpatialReference spatialReference = null;
    if (webSpatialReference != null) {
      spatialReference = AGSUtil.toAGSSpatialReference(webSpatialReference);
    }
    return spatialReference;
  }

  /**
   * Each web path becomes a Path of Points added as one part, built the same way as the polygon's
   * rings.
   */
  public static IGeometry toIGeometry(WebPolyline webPolyline,
      IServerContext serverContext) throws Exception {
    IPointCollection polyline = createInstance(
        serverContext, Polyline.getClsid(), Polyline.class);
    List webPaths = webPolyline.getPaths();
    // An empty path list returns this first polyline, with no spatial reference set.
    if (webPaths.size() <= 0) {
      return (IGeometry) polyline;
    }
    
    for (int r = 0; r < webPaths.size(); r++) {
      IPointCollection path = createInstance(serverContext,
          Path.getClsid(), Path.class);
      for (int p = 0; p < webPolyline.getPath(r).getPoints().size(); p++) {
        WebPoint webPoint = webPolyline.getPath(r).getPoints()
            .get(p);
        Point point = createInstance(serverContext, Point.getClsid(),
            Point.class);
        point.putCoords(webPoint.getX(), webPoint.getY());
        path.addPoint(point, null, null);
      }
      ((IGeometryCollection) polyline).addGeometry((IGeometry) path, null, null);
    }
    
    // The parts are copied into a second Polyline, and only that one gets the spatial reference
    // and is returned.
    Polyline polyLine = createInstance(serverContext, Polyline
        .getClsid(), Polyline.class);
    polyLine.addGeometryCollection((IGeometryCollection) polyline);
    ISpatialReference sr = EditWebUtil.toNullableISpatialReference(
        webPolyline.getSpatialReference(), serverContext);
    polyLine.setSpatialReferenceByRef(sr);
    return polyLine;
  }

  /**
   * Copies x and y and attaches the spatial reference if one converts; no other point data is
   * carried over.
   */
  public static IGeometry toIGeometry(WebPoint webPoint,
      IServerContext serverContext) throws Exception {
    IPoint point = createInstance(serverContext, Point.getClsid(),
        Point.class);
    point.putCoords(webPoint.getX(), webPoint.getY());
    ISpatialReference sr = EditWebUtil.toNullableISpatialReference(webPoint
        .getSpatialReference(), serverContext);
    point.setSpatialReferenceByRef(sr);
    return point;
  }

  /**
   * Works on a copy of the shape, so projecting never moves the stored feature. Each vertex
   * becomes a GraphicElement with the given marker symbol and is added both to webGraphics and to
   * the caller's vertices list, which lets the caller find those graphics later. A feature with no
   * shape adds nothing.
   */
  public static void showVertices(IFeature feature, WebGraphics webGraphics,
      WebSimpleMarkerSymbol markerSymbol, WebSpatialReference toSpRef,
      List<GraphicElement> vertices, IServerContext serverContext)
      throws Exception {
    IGeometry geometry = feature.getShapeCopy();
    
    if (geometry != null) {
      
      ISpatialReference toSR = EditWebUtil.toISpatialReference(toSpRef,
          serverContext);
      // When no target reference converts, the coordinates stay in the shape's own reference but
      // are still tagged with toSpRef.
      if (toSR != null) {
        geometry.project(toSR);
      }
      
      GraphicElement vertex;
      IPointCollection pointCollection = new IPointCollectionProxy(geometry);
      for (int vp = 0; vp < pointCollection.getPointCount(); vp++) {
        IPoint point = pointCollection.getPoint(vp);
        WebPoint wp = new WebPoint(point.getX(), point.getY());
        wp.setSpatialReference(toSpRef);
        vertex = new GraphicElement();
        vertex.setGeometry(wp);
        vertex.setSymbol(markerSymbol);
        webGraphics.addGraphics(vertex);
        vertices.add(vertex);
      }
    }
  }

  /**
   * Same as the WebExtent overload, but the envelope's reference is already a stub, so it goes
   * straight to createArcObjectFromStub.
   */
  public static IEnvelope toEnvelope(EnvelopeN envelopeN,
      IServerContext serverContext) throws Exception {
    Envelope envelope = createInstance(serverContext, Envelope
        .getClsid(), Envelope.class);
    envelope.putCoords(envelopeN.getXMin(), envelopeN.getYMin(), envelopeN
        .getXMax(), envelopeN.getYMax());
    ISpatialReference sr = EditWebUtil.toISpatialReference(envelopeN
        .getSpatialReference(), serverContext);
    envelope.setSpatialReferenceByRef(sr);
    return envelope;
  }

  /**
   * Null input returns null; otherwise the stub becomes an ArcObject in the given server context.
   */
  public static ISpatialReference toISpatialReference(
      SpatialReference arcGISSRef, IServerContext serverContext) {
    ISpatialReference sr = null;
    if (arcGISSRef != null) {
      sr = (ISpatialReference) AGSUtil.createArcObjectFromStub(arcGISSRef,
          serverContext);
    }
    return sr;
  }

  /**
   * Logs a severe message, appending the automation error code (if any) and the throwable's text.
   * Also prints the stack trace of the throwable.
   */
  public static void logSevereMessage(String localMessage, Throwable t) {
    // A null message becomes an empty prefix, and a non-null one gets a trailing space so that the
    // later parts stay separated.
    String mess = (localMessage == null) ? "" : localMessage + " ";
    
    if (t != null) {
      t.printStackTrace();
    }

    if (t != null) {
        if (t instanceof com.esri.arcgis.interop.AutomationException) {
           // For AutomationException the numeric code is cast to int and added after codeLabel,
           // ahead of the throwable's text.
           int code = (int)((com.esri.arcgis.interop.AutomationException)t).getCode();
           mess  = mess + codeLabel + code + " ";
        }
 
        String msg = t.toString();
        // Each part ends with a space, so for example "Save failed" and an exception text X give
        // "Save failed X ".
        mess = (msg == null) ? mess : mess + msg + " ";
    }

   
    log.severe(mess);
  }

  /**
   * Locate a string in the resource bundle.
   *
   * @param key a resource lookup key.
   * @return the String associated with the key.
   */
  public static String toLocalMessage(String key) {
    return WebApplication.getResourceString(key);
  }

  /**
   * With a null ID, the first AGSLocalMapResource met while iterating the context's resources is
   * returned, or null if there is none. With an ID the resource is looked up directly, and the
   * cast throws if it is some other kind of resource.
   */
  public static AGSLocalMapResource getLocalMapResource(String resourceID,
      WebContext webContext) {
    GISResource gisResource = null;
    if (resourceID == null) {
      for (Object element : webContext.getResources().values()) {
        if (element instanceof AGSLocalMapResource) {
          gisResource = (GISResource) element;
          break;
        }
      }
    } else {
      gisResource = webContext.getResourceById(resourceID);
    }
    return (AGSLocalMapResource) gisResource;
  }

  /**
   * A null resource yields null; otherwise the resource's local map server is asked for the map
   * named by getMapName.
   */
  public static IMap getIMap(AGSLocalMapResource mapResource)
      throws AutomationException, IOException {
    IMap map = null;
    if (mapResource != null) {
      map = mapResource.getLocalMapServer().getMap(mapResource.getMapName());
    }
    return map;
  }
}
