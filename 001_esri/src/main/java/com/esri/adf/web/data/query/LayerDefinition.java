package com.esri.adf.web.data.query;

import com.esri.adf.web.data.renderer.WebRenderer;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class LayerDefinition implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Constant specifying the default HTML callout template.
     */
    public static final String DEFAULT_TEMPLATE = "default";

    private String resourceId = null;
    private int layerId = -1;
    private String displayFieldName = null;
    private Map<String,String> fieldAliases = null;
    private List<String> searchFields = null;
    private List<String> returnFields = null;
    private int maxRecordCount = -1;
    private WebRenderer renderer = null;
    private WebRenderer highlightRenderer = null;
    private String calloutTemplate = null;
    private boolean fetchResultDetails = true;
    private String resultTemplate = null;

    /**
     * Sets the unique ID of the map resource with which the specified
     * layer is associated.
     * @param id The unique identifier of the parent resource
     * with which the specified layer is associated.
     */
    public void setResourceId(String id) {
        this.resourceId = id;
    }

    /**
     * Gets the unique ID of the map resource with which the specified
     * layer is associated.
     * @return The unique identifier of the parent resource with
     * which the specified layer is associated.
     */
    public String getResourceId() {
        return this.resourceId;
    }

    /**
     * Sets the layer ID for the layer associated with this definition.
     * @param id The unique identifier of the layer associated with
     * this definition.
     */
    public void setLayerId(int id) {
        this.layerId = id;
    }

    /**
     * Gets the layer ID for the layer associated with this definition.
     * @return The unique identifier of the layer associated with this
     * definition.
     */
    public int getLayerId() {
        return this.layerId;
    }

    /**
     * Sets the display field name to use for this layer.
     * @param name The display field name to use.
     */
    public void setDisplayFieldName(String name) {
        this.displayFieldName = name;
    }

    /**
     * Gets the display field name to use for this layer.
     * @return The display field name to use.
     */
    public String getDisplayFieldName() {
        return this.displayFieldName;
    }

    /**
     * Determines if the full details about the feature should be
     * retrieved.
     * @param fetch <code>true</code> to retrieve full details
     * about the feature.
     */
    public void setFetchResultDetails(boolean fetch) {
        this.fetchResultDetails = fetch;
    }

    /**
     * Indicates whether full details about the feature should
     * be retrieved.
     * @return <code>true</code> if full details about the feature
     * should be retrieved.
     */
    public boolean isFetchResultDetails() {
        return this.fetchResultDetails;
    }

    /**
     * Sets a map of the alias to use for each configured field
     * in the layer. The key of the <code>Map</code> is the field
     * name. The retrieved value is the alias to use for that
     * field.
     * @param aliases A map of the aliases to use for each
     * configured field.
     */
    public void setFieldAliases(Map<String,String> aliases) {
        this.fieldAliases = aliases;
    }

    /**
     * Gets a map of the alias to use for each configured field
     * in the layer. The key of the <code>Map</code> is the field
     * name. The retrieved value is the alias to use for that
     * field.
     * @return A map of the aliases to use for each configured
     * field.
     */
    public Map<String,String> getFieldAliases() {
        return this.fieldAliases;
    }

    /**
     * Sets the list of fields from this layer to search.
     * @param fields A list of the fields to search.
     */
    public void setSearchFields(List<String> fields) {
        this.searchFields = fields;
    }

    /**
     * Gets the list of fields from this layer to search.
     * @return A list of the fields to search.
     */
    public List<String> getSearchFields() {
        return this.searchFields;
    }

    /**
     * Sets the list of fields from this layer to return.
     * @param fields A list of the fields to return.
     */
    public void setReturnFields(List<String> fields) {
        this.returnFields = fields;
    }

    /**
     * Gets the list of fields from this layer to return.
     * @return A list of the fields to return.
     */
    public List<String> getReturnFields() {
        return this.returnFields;
    }

    /**
     * Sets the maximum number of records per layer to return. This can
     * be used to limit large query sets.
     * @param count The maximum number of records to return for
     * a query.
     */
    public void setMaxRecordCount(int count) {
        this.maxRecordCount = count;
    }

    /**
     * Gets the maximum number of records per layer to return. This can
     * be used to limit large query sets.
     * @return The maximum number of records to return for
     * a query.
     */
    public int getMaxRecordCount() {
        return this.maxRecordCount;
    }

    /**
     * Sets the renderer to use for this layer.
     * @param renderer The renderer to use for this layer.
     */
    public void setRenderer(WebRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Gets the renderer to use for this layer.
     * @return The renderer to use for this layer.
     */
    public WebRenderer getRenderer() {
        return this.renderer;
    }

    /**
     * Sets the highlight renderer to use for this layer.
     * @param renderer The renderer to use for this layer when
     * highlighting a query result.
     */
    public void setHighlightRenderer(WebRenderer renderer) {
        this.highlightRenderer = renderer;
    }

    /**
     * Gets the highlight renderer to use for this layer.
     * @return The renderer to use for this layer when
     * highlighting a query result.
     */
    public WebRenderer getHighlightRenderer() {
        return this.highlightRenderer;
    }

    /**
     * Sets the HTML callout template to use.
     * @param template The name of the HTML callout template to
     * use. The default HTML template is <code>
     * LayerDefinition.DEFAULT_TEMPLATE</code>.
     */
    public void setCalloutTemplate(String template) {
        this.calloutTemplate = template;
    }

    /**
     * Gets the HTML callout template to use.
     * @return The name of the HTML callout template to
     * use. The default HTML template is <code>
     * LayerDefinition.DEFAULT_TEMPLATE</code>.
     */
    public String getCalloutTemplate() {
        return this.calloutTemplate;
    }

    /**
     * Sets the HTML result template to use. This is used to
     * specify the HTML template to use when generating
     * a table of results from a query.
     * @param template The name of the registered HTML template
     * to use. The default HTML template is <code>
     * LayerDefinition.DEFAULT_TEMPLATE</code>.
     */
    public void setResultTemplate(String template) {
        this.resultTemplate = template;
    }

    /**
     * Gets the HTML result template to use. This is used to
     * specify the HTML template to use when generating
     * a table of results from a query.
     * @return The name of the registered HTML template
     * to use. The default HTML template is <code>
     * LayerDefinition.DEFAULT_TEMPLATE</code>.
     */
    public String getResultTemplate() {
        return this.resultTemplate;
    }
}
