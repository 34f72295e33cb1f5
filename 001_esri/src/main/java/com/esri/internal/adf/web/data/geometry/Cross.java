package com.esri.internal.adf.web.data.geometry;

import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.geometry.WebMultiPoint;
import com.esri.adf.web.data.geometry.WebPath;
import com.esri.adf.web.data.geometry.WebPoint;
import com.esri.adf.web.data.geometry.WebPolygon;
import com.esri.adf.web.data.geometry.WebPolyline;
import com.esri.adf.web.data.geometry.WebRing;

import java.util.List;

/**
 * Cross operator is true if two geometries intersect in a geometry of lower dimension than the lowest dimension of the two geometries. 
 * It is false in all other cases. List of cross cases:
 * <p>
 * 1. MultiPoint/Multipoint is false always; <br>
 * 2. MultiPoint/Point is false always; <br>
 * 3. MultiPoint/Polyline is true if part of the multi point is outside the polyline and a part is inside the polyline; <br>
 * 4. MultiPoint/Polygon is true if part of the multi point is outside the polygon and a part is inside the polygon; <br>
 * 5. MultiPoint/Extent is true if part of the multi point is outside the extent and a part is inside the extent; <br>
 * <p>
 * 6. Point/Point is false always; <br>
 * 7. Point/MultiPoint is false always; <br>
 * 8. Point/Polyline is false always; <br>
 * 9. Point/Polygon is false always; <br>
 * 10. Point/Extent is false always; <br>
 * <p>
 * 11. Polyline/Point is false always; <br>
 * 12. Polyline/MultiPoint is the same as MultiPoint/Polyline; <br>
 * 13. Polyline/Polyline is false if boundaries touch; true if boundaries cross; <br>
 * 14. Polyline/Polygon is false if boundaries touch; true if boundaries cross; <br>
 * 15. Polyline/Extent is false if boundaries touch; true if boundaries cross; <br>
 * <p>
 * 16. Polygon/Point is false always; <br>
 * 17. Polygon/MultiPoint is true if part of the multi point is outside the polygon and a part is inside the polygon; <br>
 * 18. Polygon/Polyline is true if part of the polyline is outside the polygon and a part is inside the polygon; <br>
 * 19. Polygon/Polygon is false always; <br>
 * 20. Polygon/Extent is false always; <br>
 * <p>
 * 21. Extent/Point is false always; <br>
 * 22. Extent/MultiPoint is true if part of the multi point is outside the extent and a part is inside the extent; <br>
 * 23. Extent/Polyline is false if boundaries touch; true if boundaries cross; <br>
 * 24. Extent/Polygon is false always; <br>
 * 25. Extent/Extent is false always; <br>
 * </p>
 */
public final class Cross {

	/**
	 * A point has the lowest dimension there is, so no intersection can be of lower dimension.
	 * Every overload that takes a point returns false.
	 */
	public static boolean cross(WebPoint point1, WebPoint point2, double coordTol) {
		return false;
	}

	public static boolean cross(WebPoint point, WebMultiPoint mPoint, double coordTol) {
		return false;
	}

	public static boolean cross(WebPoint point, WebPolyline polyline, double coordTol) {
		return false;
	}

	public static boolean cross(WebPoint point, WebPolygon polygon, double coordTol) {
		return false;
	}

	public static boolean cross(WebPoint point, WebExtent extent, double coordTol) {
		return false;
	}

	public static boolean cross(WebMultiPoint mPoint, WebPoint point, double coordTol) {
		return false;
	}

	public static boolean cross(WebMultiPoint mPoint1, WebMultiPoint mPoint2,
			double coordTol) {
		return false;
	}

	public static boolean cross(WebMultiPoint mPoint, WebPolyline polyline,
			double coordTol) {

		boolean outside = false;
		boolean inside = false;

		// If the extents cannot meet, no point can lie on the polyline, so the result is false
		// before any per-point work.
		if (Disjoint.disjoint(Extent.computeWebExtent(mPoint),
				Extent.computeWebExtent(polyline), coordTol)) {
			return false;
		}

		List<WebPath> paths = polyline.getPaths();
		double[] mPX = mPoint.getXs();
		double[] mPY = mPoint.getYs();

		points:
		for (int i = 0; i < mPX.length; i++) {
			// The first path that touches or contains the point decides its status, and later
			// paths are not tried. A point counts as outside only after every path reports it
			// disjoint.
			for (int j = 0; j < paths.size(); j++) {
				RelationEnum relPathPoint = GeometryRelate.relatePathPoint(
						paths.get(j), new WebPoint(mPX[i], mPY[i]), coordTol);
				switch (relPathPoint) {
				case TOUCH:
					// a touching point counts neither inside nor outside
					continue points;
				case CONTAIN:
					// The result is true as soon as one point is inside and another outside, in
					// either order.
					if (inside == false) {
						inside = true;
						if (outside == true) {
							return true;
						}
					}
					continue points;
				case DISJOINT:
				default:
					break;
				}
			}
			// the point is disjoint from every path
			if (outside == false) {
				outside = true;
				if (inside == true) {
					return true;
				}
			}
		}
		// Reached when every point fell on the same side, every point touched, or the multipoint
		// has no points.
		return false;
	}

	public static boolean cross(WebMultiPoint mPoint, WebPolygon polygon,
			double coordTol) {
		return (GeometryRelate.relateMultiPointToPolygon(mPoint, polygon,
				coordTol) == RelationEnum.CROSS ? true : false);
	}

	public static boolean cross(WebMultiPoint mPoint, WebExtent extent, double coordTol) {
		RelationEnum relMExtent = GeometryRelate.relateMultiPointExtent(mPoint,
				extent, coordTol);
		return (relMExtent == RelationEnum.CROSS ? true : false);
	}

	public static boolean cross(WebPolyline polyline, WebPoint point, double coordTol) {
		return false;
	}

	public static boolean cross(WebPolyline polyline, WebMultiPoint mPoint,
			double coordTol) {
		// Crossing is treated as symmetric here, so the swapped pair reuses the multipoint form.
		return Cross.cross(mPoint, polyline, coordTol);
	}

	public static boolean cross(WebPolyline polyline1, WebPolyline polyline2,
			double coordTol) {
		return GeometryRelate.relatePolylines(polyline1, polyline2, coordTol) == RelationEnum.CROSS;
	}

	public static boolean cross(WebPolyline polyline, WebPolygon polygon,
			double coordTol) {
		// The relation helper takes the polygon first, so the arguments are swapped.
		return GeometryRelate.relatePolygonPolyline(polygon, polyline, coordTol) == RelationEnum.CROSS;
	}

	public static boolean cross(WebPolyline polyline, WebExtent ext, double coordTol) {
		return (GeometryRelate.relateExtentPolyline(ext, polyline, coordTol) == RelationEnum.CROSS ? true
				: false);
	}

	public static boolean cross(WebPolygon polygon, WebPoint point, double coordTol) {
		return false;
	}

	public static boolean cross(WebPolygon polygon, WebMultiPoint mPoint,
			double coordTol) {
		return (GeometryRelate.relateMultiPointToPolygon(mPoint, polygon,
				coordTol) == RelationEnum.CROSS ? true : false);
	}

	public static boolean cross(WebPolygon polygon, WebPolyline polyline,
			double coordTol) {
		return GeometryRelate.relatePolygonPolyline(polygon, polyline, coordTol) == RelationEnum.CROSS;
	}

	public static boolean cross(WebPolygon polygon1, WebPolygon polygon2,
			double coordTol) {
		return false;
	}

	public static boolean cross(WebPolygon polygon, WebExtent extent, double coordTol) {
		return false;
	}

	public static boolean cross(WebExtent extent, WebPoint point, double coordTol) {
		return false;
	}

	public static boolean cross(WebExtent extent, WebMultiPoint mPoint, double coordTol) {
		return Cross.cross(mPoint, extent, coordTol);
	}

	public static boolean cross(WebExtent extent, WebPolyline polyline, double coordTol) {
		return (GeometryRelate.relateExtentPolyline(extent, polyline, coordTol) == RelationEnum.CROSS ? true
				: false);
	}

	public static boolean cross(WebExtent extent, WebPolygon polygon, double coordTol) {
		return false;
	}

	public static boolean cross(WebExtent extent1, WebExtent extent2, double coordTol) {
		return false;
	}

	
	/**
	 * Tests whether the path crosses the ring, relating each segment of the
	 * path to the ring on its own.
	 */
	static boolean crossRingPath(WebRing ring, WebPath path, double coordTol) {

		// Quick rejection when the extents are disjoint
		if (Disjoint.disjoint(Extent.computeWebExtent(path),
				Extent.computeWebExtent(ring), coordTol)) {
			return false;
		}

		boolean checkLeft = false;
		boolean checkRight = false;

		double[] ax = path.getXs();
		double[] ay = path.getYs();

		boolean closeRing = false;
		boolean useNots = true;

		// closeRing is set only when the ring lacks its closing vertex, and the same value goes to
		// every segment test.
		if (!GeometryRelate.isClosedPath(ring)) {
			closeRing = true;
		}

		// This one-element array is shared by all segment calls, so whatever the helper stores in
		// it carries from one segment to the next.
		int[] codes = { 0 };

		int i;
		int bIndx;
		// For example, an open ring of 4 vertices yields segments 3-0, 0-1, 1-2 and 2-3. Any other
		// path of 4 vertices yields 0-1, 1-2 and 2-3.
		if (path instanceof WebRing && !GeometryRelate.isClosedPath(path)) {
			// an open ring also gets its closing segment from the last to the first vertex
			i = 0;
			bIndx = ax.length - 1;
		} else {
			i = 1;
			bIndx = 0;
		}

		for (; i < ax.length; i++, ++bIndx) {
			// Only the open-ring case reaches this: bIndx starts at the last index and must wrap
			// to 0 for the second segment.
			if (bIndx == ax.length)
				bIndx = 0;

			// Each segment is related with DISJOINT as its prior relation, so it is judged apart
			// from the segment before it.
			RelationEnum relation = GeometryRelate.relateSegmentToPathEdges(ring, ax[bIndx], ay[bIndx],
					ax[i], ay[i], closeRing, useNots, codes, RelationEnum.DISJOINT, true, coordTol);

			switch (relation) {
			case DISJOINT:
				break;

			// The check flags record the side on which a segment last came in. A later OUT on the
			// opposite side returns true. An OUT on the same side leaves the flag set and the loop
			// goes on.
			case OUT_RIGHT_TOUCH:
				if (checkLeft) {
					return true;
				}
				break;

			case IN_RIGHT_TOUCH:
				checkLeft = false;
				checkRight = true;
				break;

			case OUT_LEFT_TOUCH:
				if (checkRight) {
					return true;
				}
				break;

			case IN_LEFT_TOUCH:
				checkRight = false;
				checkLeft = true;
				break;

			// Plain touches change no flag, so a side entered earlier stays pending.
			case TOUCH:
			case EMBEDDED_TOUCH:
				break;

			case CROSS:
				return true;

			default:
				break;
			}
		}

		return false;
	}
	
	
	
	/**
	 * Tests whether the path crosses the ring, passing the relation of each
	 * segment on to the relation of the next one.
	 */
	static boolean crossRingPathChained(WebRing ring, WebPath path, double coordTol) {
        
        // Quick rejection when the extents are disjoint
        if (Disjoint.disjoint(Extent.computeWebExtent(path),
                Extent.computeWebExtent(ring), coordTol)) {
            return false;
        }
        
        boolean checkLeft = false;
        boolean checkRight = false;
        
        double[] ax = path.getXs();
        double[] ay = path.getYs(); 
        
        boolean useNots = true;
        // as in crossRingPath, a ring that lacks its closing vertex gets its closing edge tested
        boolean closeRing = !GeometryRelate.isClosedPath(ring);
        
        // This holds the previous segment's relation. The first segment sees DISJOINT, and each
        // result is fed into the next call with the final flag false.
        RelationEnum relation = RelationEnum.DISJOINT;
        
        int[] codes = { 0 };
        
        int i;
        int bIndx;
        if (path instanceof WebRing && !GeometryRelate.isClosedPath(path)) {
            // an open ring also gets its closing segment from the last to the first vertex
            i = 0;
            bIndx = ax.length - 1;
        } else {
            i = 1;
            bIndx = 0;
        }
        
        for (; i < ax.length; i++, ++bIndx) {
            if (bIndx == ax.length)
                bIndx = 0;
            
            relation = GeometryRelate.relateSegmentToPathEdges(ring, ax[bIndx],
                    ay[bIndx], ax[i], ay[i], closeRing, useNots, codes, relation, false, coordTol);
            
            switch (relation) {
            case DISJOINT:
                break;
                
            case OUT_RIGHT_TOUCH:               
                if (checkLeft) {
                    return true;                    
                }
                break;
                
            case IN_RIGHT_TOUCH:
                checkLeft = false;
                checkRight = true;
                break;
                
            case OUT_LEFT_TOUCH:
                if (checkRight) {                    
                    return true;                    
                }
                break;
                
            case IN_LEFT_TOUCH:               
                checkRight = false;
                checkLeft = true;
                break;
                
            case TOUCH:
            case EMBEDDED_TOUCH:
                break;
                
            case CROSS:
                return true;                

            default:
                break;
            }
        }
        
        return false;
    }

}
