/* Stand-in: proxy view of IHitTest of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geometry;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;
import java.io.IOException;

/**
 * Views an object as {@link IHitTest}; see {@link ProxyBase}.
 */
public class IHitTestProxy extends ProxyBase implements IHitTest {

	private static final long serialVersionUID = 1L;

	public IHitTestProxy(Object obj) {
		super(obj, IHitTest.class);
	}

	public boolean hitTest(IPoint queryPoint, double searchRadius, int geometryPart, IPoint hitPoint, double[] hitDistance, int[] hitPartIndex, int[] hitSegmentIndex, boolean[] rightSide) throws IOException, AutomationException {
		return ((IHitTest) target).hitTest(queryPoint, searchRadius, geometryPart, hitPoint, hitDistance, hitPartIndex, hitSegmentIndex, rightSide);
	}
}
