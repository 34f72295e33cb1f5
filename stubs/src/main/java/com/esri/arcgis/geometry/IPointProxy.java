/* Stand-in: proxy view of IPoint of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geometry;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;
import java.io.IOException;

/**
 * Views an object as {@link IPoint}; see {@link ProxyBase}.
 */
public class IPointProxy extends ProxyBase implements IPoint {

	private static final long serialVersionUID = 1L;

	public IPointProxy(Object obj) {
		super(obj, IPoint.class);
	}

	/**
	 * Forwards only the IPoint members this stub declares, whereas the ArcObjects IPoint also has
	 * Z, M, ID and more.
	 */
	public double getX() throws IOException, AutomationException {
		return ((IPoint) target).getX();
	}

	public double getY() throws IOException, AutomationException {
		return ((IPoint) target).getY();
	}

	public void setX(double x) throws IOException, AutomationException {
		((IPoint) target).setX(x);
	}

	public void setY(double y) throws IOException, AutomationException {
		((IPoint) target).setY(y);
	}

	public void putCoords(double x, double y) throws IOException, AutomationException {
		((IPoint) target).putCoords(x, y);
	}

	public int getGeometryType() throws IOException, AutomationException {
		return ((IPoint) target).getGeometryType();
	}

	public ISpatialReference getSpatialReference() throws IOException, AutomationException {
		return ((IPoint) target).getSpatialReference();
	}

	public void setSpatialReferenceByRef(ISpatialReference sr) throws IOException, AutomationException {
		((IPoint) target).setSpatialReferenceByRef(sr);
	}

	public void project(ISpatialReference sr) throws IOException, AutomationException {
		((IPoint) target).project(sr);
	}

	public IEnvelope getEnvelope() throws IOException, AutomationException {
		return ((IPoint) target).getEnvelope();
	}
}
