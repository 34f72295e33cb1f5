/*
 * Action names for map point, shape, pan and continuous-pan gestures; as interface fields they are
 * implicitly public static final.
 */
package com.esri.adf.web.faces.event;

/**
 * Known actions from the client by default.
 */
public interface ClientActions {
    String MAP_POINT = "EsriMapPoint";
    String MAP_LINE = "EsriMapLine";
    String MAP_RECTANGLE = "EsriMapRectangle";
    String MAP_CIRCLE = "EsriMapCircle";
    String MAP_OVAL = "EsriMapOval";
    String MAP_POLYLINE = "EsriMapPolyline";
    String MAP_POLYGON = "EsriMapPolygon";
    String MAP_PAN = "EsriMapPan";
    String MAP_CONTINUOUS_PAN = "EsriMapContinuousPan";
}
