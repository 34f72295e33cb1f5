package com.esri.adf.web.ags.util;

import com.esri.adf.web.data.geometry.WebSpatialReference;
import com.esri.arcgis.geometry.CoordinateSystem;
import com.esri.arcgis.server.IServerContext;
import com.esri.arcgisws.SpatialReference;

/**
 * Conversions between the web types, the server's value types and the server's objects.
 */
public class AGSUtil {

	/**
	 * @return the server value type of a web spatial reference (well-known id and text), null for null
	 */
	public static SpatialReference toAGSSpatialReference(WebSpatialReference webSpatialReference) {
		if (webSpatialReference == null) {
			return null;
		}
		SpatialReference spatialReference = new SpatialReference();
		if (webSpatialReference.getId() > 0) {
			spatialReference.setWellKnownId(Integer.valueOf(webSpatialReference.getId()));
		}
		spatialReference.setWellKnownText(webSpatialReference.getDefinitionString());
		return spatialReference;
	}

	/**
	 * Creates the server object for a server value type.
	 * @param stub a spatial reference
	 * @return the spatial reference object of its well-known id, null when it has none
	 */
	public static Object createArcObjectFromStub(Object stub, IServerContext serverContext) {
		Integer wkid = ((SpatialReference) stub).getWellKnownId();
		return wkid == null ? null : new CoordinateSystem(wkid.intValue());
	}
}
