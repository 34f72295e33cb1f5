package com.esri.adf.web.data.query;

import com.esri.adf.web.data.geometry.WebGeometry;
import com.esri.adf.web.data.geometry.WebSpatialReference;

import java.io.Serializable;
import java.util.List;

public class IdentifyCriteria implements QueryCriteria, Serializable {

    private static final long serialVersionUID = 1L;

    public static final String CRITERIA_TYPE = "Identify";

    private int tolerance = 5;
    private WebGeometry webGeometry = null;
    private String displayFieldName = null;
    private int maxRecordCount = -1;
    private boolean fetchResultDetails = true;
    private List<? extends LayerDefinition> layerDefinitions = null;

    public IdentifyCriteria() {
        // default constructor
    }

    public IdentifyCriteria(WebGeometry geometry) {
        this.webGeometry = geometry;
    }

    public IdentifyCriteria(WebGeometry geometry, int tolerance) {
        this.webGeometry = geometry;
        this.tolerance = tolerance;
    }

    public String getCriteriaType() {
        return CRITERIA_TYPE;
    }

    public String getDisplayFieldName() {
        return displayFieldName;
    }

    public void setDisplayFieldName(String displayFieldName) {
        this.displayFieldName = displayFieldName;
    }

    public int getTolerance() {
        return tolerance;
    }

    public void setTolerance(int tolerance) {
        this.tolerance = tolerance;
    }

    /**
     * Convenience method to get a projected geometry for use in creating an identify request.
     * The geometry is projected to the given spatial reference when the geometry, the given
     * spatial reference and the geometry's own spatial reference are all set; otherwise
     * the geometry is returned unchanged.
     * @param spatialReference
     * @return <code>WebGeometry</code>  A projected geometry is returned if required.
     *
     */
    public WebGeometry getWebGeometry(WebSpatialReference spatialReference) {
        if (this.webGeometry == null || spatialReference == null || this.webGeometry.getSpatialReference() == null) {  //no further processing possible
            return this.webGeometry;
        }
        return this.webGeometry.project(spatialReference);
    }

    public void setWebGeometry(WebGeometry geom) {
        this.webGeometry = geom;
    }

    public boolean isFetchResultDetails() {
        return fetchResultDetails;
    }

    public void setFetchResultDetails(boolean fetchResultDetails) {
        this.fetchResultDetails = fetchResultDetails;
    }

    public int getMaxRecordCount() {
        return this.maxRecordCount;
    }

    public void setMaxRecordCount(int count) {
        this.maxRecordCount = count;
    }

    /**
     * Specifies a list of <code>LayerDefinition</code>s to be used in the query.
     */
    public void setLayerDefinitions(List<? extends LayerDefinition> defs) {
        this.layerDefinitions = defs;
    }

    /**
     * Gets the list of <code>LayerDefinition</code>s to be used in the query, as
     * specified using {@link #setLayerDefinitions(java.util.List)}.
     * @return The list of <code>LayerDefinition</code>s to be used.
     */
    public List<? extends LayerDefinition> getLayerDefinitions() {
        return this.layerDefinitions;
    }
}
