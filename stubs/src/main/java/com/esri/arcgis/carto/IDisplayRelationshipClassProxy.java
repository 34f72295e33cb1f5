/* Stand-in: proxy view of IDisplayRelationshipClass of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.carto;

import com.esri.arcgis.geodatabase.IRelationshipClass;
import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;
import java.io.IOException;

/**
 * Views an object as {@link IDisplayRelationshipClass}; see {@link ProxyBase}.
 */
public class IDisplayRelationshipClassProxy extends ProxyBase implements IDisplayRelationshipClass {

	private static final long serialVersionUID = 1L;

	public IDisplayRelationshipClassProxy(Object obj) {
		super(obj, IDisplayRelationshipClass.class);
	}

	public void displayRelationshipClass(IRelationshipClass relClass, int joinType) throws IOException, AutomationException {
		((IDisplayRelationshipClass) target).displayRelationshipClass(relClass, joinType);
	}

	public int getJoinType() throws IOException, AutomationException {
		return ((IDisplayRelationshipClass) target).getJoinType();
	}
}
