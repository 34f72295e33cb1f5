/* Stand-in: interface IHitTest of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geometry;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * Finds the vertex, boundary point or end point of a shape nearest a query point within a search radius. geometryPart combines esriGeometryHitPartType flags. On a hit the out arrays get the distance, the part index, the vertex (or segment) index within the part and whether the query lies right of the boundary, and hitPoint gets the coordinates.
 */
public interface IHitTest {
	boolean hitTest(IPoint queryPoint, double searchRadius, int geometryPart, IPoint hitPoint, double[] hitDistance, int[] hitPartIndex, int[] hitSegmentIndex, boolean[] rightSide) throws IOException, AutomationException;
}
