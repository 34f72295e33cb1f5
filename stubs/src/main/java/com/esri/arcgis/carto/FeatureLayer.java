/* Stand-in: plain in-memory replacement for the outside GIS server's feature layer; written from this project's callers. */
package com.esri.arcgis.carto;

import com.esri.arcgis.geodatabase.IDataset;
import com.esri.arcgis.geodatabase.IFeatureClass;
import com.esri.arcgis.geodatabase.IFeatureCursor;
import com.esri.arcgis.geodatabase.IGeoDataset;
import com.esri.arcgis.geodatabase.ISpatialFilter;
import com.esri.arcgis.geodatabase.ITable;
import com.esri.arcgis.geodatabase.IWorkspace;
import com.esri.arcgis.geometry.ISpatialReference;
import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;
import com.esri.arcgis.system.IName;

import java.io.IOException;
import java.io.Serializable;

/**
 * A map layer over a feature class; as a dataset and display table it stands for that class.
 */
public class FeatureLayer implements IFeatureLayer, IDataset, IDisplayTable, IGeoDataset, Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	private IFeatureClass featureClass;

	public FeatureLayer(String name, IFeatureClass featureClass) {
		this.name = name;
		setFeatureClassByRef(featureClass);
	}

	public String getName() {
		return name;
	}

	public IFeatureClass getFeatureClass() {
		return featureClass;
	}

	public void setFeatureClassByRef(IFeatureClass featureClass) {
		this.featureClass = (IFeatureClass) ProxyBase.unwrap(featureClass);
	}

	public IFeatureCursor search(ISpatialFilter filter, boolean recycling) throws IOException {
		return featureClass.search(filter, recycling);
	}

	public IWorkspace getWorkspace() throws IOException {
		return ((IDataset) featureClass).getWorkspace();
	}

	public IName getFullName() throws IOException {
		return ((IDataset) featureClass).getFullName();
	}

	/**
	 * This stub always returns the feature class itself, whereas the real layer's display table
	 * also includes any tables joined to the layer.
	 */
	public ITable getDisplayTable() {
		return (ITable) featureClass;
	}

	public ISpatialReference getSpatialReference() throws IOException {
		return ((IGeoDataset) featureClass).getSpatialReference();
	}

	@Override
	public String toString() {
		return name;
	}
}
