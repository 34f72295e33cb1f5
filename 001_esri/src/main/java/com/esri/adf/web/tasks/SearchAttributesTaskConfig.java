package com.esri.adf.web.tasks;

import com.esri.adf.web.data.GISResource;

import java.io.Serializable;

/**
 * Stores the configuration for a single search task instance. Set the attributes of an instance
 * of this class using the JavaBeans property getter and setter methods.
 * <p>
 * This class is <i>deprecated</i>.
 *
 * @deprecated
 */

@Deprecated
public class SearchAttributesTaskConfig implements Serializable
{
    private static final long serialVersionUID = 1;
    private String buttonText = null;
    private String defaultValue = null;
    private String displayFieldName = null;
    private String displayName = null;
    private String labelText = null;
    private int layerId = -1;
    private int maxRecordCount = -1;
    private GISResource resource = null;
    private String returnFields = null;
    private String searchFields = null;
    private String toolTip = null;

    /**
     * Sets the task button text.
     * @param buttonText the button text
     * @deprecated
     */
    @Deprecated
    public void setButtonText(String buttonText)
    {
        this.buttonText = buttonText;
    }

    /**
     * Gets the button text set in 
     * {@link #setButtonText(String) setButtonText}.
     * @return the button text
     * @deprecated
     */
    @Deprecated
    public String getButtonText()
    {
        return buttonText;
    }

    /**
     * Sets the default value of the input field.
     * @param defaultValue the default value of the input field
     * @deprecated
     */
    @Deprecated
    public void setDefaultValue(String defaultValue)
    {
        this.defaultValue = defaultValue;
    }

    /**
     * Gets the default value set in 
     * {@link #setDefaultValue(String) setDefaultValue}.
     * @return the default value
     * @deprecated
     */
    @Deprecated
    public String getDefaultValue()
    {
        return defaultValue;
    }

    /**
     * Sets the name of the display field.
     * @param displayFieldName the name of the field
     * @deprecated
     */
    @Deprecated
    public void setDisplayFieldName(String displayFieldName)
    {
        this.displayFieldName = displayFieldName;
    }

    /**
     * Gets the name of the display field set in 
     * {@link #setDisplayFieldName(String) setDisplayFieldName}.
     * @return the name of the field
     * @deprecated
     */
    @Deprecated
    public String getDisplayFieldName()
    {
        return displayFieldName;
    }

    /**
     * Sets the name of the task.
     * @param displayName the name of the task
     * @deprecated
     */
    @Deprecated
    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    /**
     * Gets the display name set in 
     * {@link #setDisplayName(String) setDisplayName}.
     * @return the name of the task
     * @deprecated
     */
    @Deprecated
    public String getDisplayName()
    {
        return displayName;
    }

    /**
     * Sets the label of the task.
     * @param labelText the label
     * @deprecated
     */
    @Deprecated
    public void setLabelText(String labelText)
    {
        this.labelText = labelText;
    }

    /**
     * Gets the label set in 
     * {@link #setLabelText(String) setLabelText}.
     * @return the label
     * @deprecated
     */
    @Deprecated
    public String getLabelText()
    {
        return labelText;
    }

    /**
     * Sets the index of the layer to search in the GIS resource set in 
     * {@link #setResource(GISResource) setResource}.
     * @param layerId the layer ID
     * @deprecated
     */
    @Deprecated
    public void setLayerId(int layerId)
    {
        this.layerId = layerId;
    }

    /**
     * Gets the layer ID set in 
     * {@link #setLayerId(int) setLayerId}.
     * @return the layer ID
     * @deprecated
     */
    @Deprecated
    public int getLayerId()
    {
        return layerId;
    }

    /**
     * Gets the value set in 
     * {@link #setMaxRecordCount(int) setMaxRecordCount}.
     * @return the maximum number of records
     * @deprecated
     */
    @Deprecated
    public int getMaxRecordCount()
    {
        return maxRecordCount;
    }

    /**
     * Specifies the maximum number of records.
     * @param maxRecordCount the maximum number of records
     * @deprecated
     */
    @Deprecated
    public void setMaxRecordCount(int maxRecordCount)
    {
        this.maxRecordCount = maxRecordCount;
    }

    /**
     * Sets the GIS resource that contains the layer to be searched.
     * @param resource the GIS resource that contains the layer to be searched
     * @deprecated
     */
    @Deprecated
    public void setResource(GISResource resource)
    {
        this.resource = resource;
    }

    /**
     * Gets the GIS resource set in 
     * {@link #setResource(GISResource) setResource}.
     * @return the GIS resource that contains the layer to be searched
     * @deprecated
     */
    @Deprecated
    public GISResource getResource()
    {
        return resource;
    }

    /**
     * Sets the fields to return.
     * @param returnFields the fields to return
     * @deprecated
     */
    @Deprecated
    public void setReturnFields(String returnFields)
    {
        this.returnFields = returnFields;
    }

    /**
     * Gets the fields set in 
     * {@link #setReturnFields(String) setReturnFields}.
     * @return the fields to return
     * @deprecated
     */
    @Deprecated
    public String getReturnFields()
    {
        return returnFields;
    }

    /**
     * Sets the names of the fields to search.
     * @param searchFields the names of the fields to search
     * @deprecated
     */
    @Deprecated
    public void setSearchFields(String searchFields)
    {
        this.searchFields = searchFields;
    }

    /**
     * Gets the names of the fields to search set in 
     * {@link #setSearchFields(String) setSearchFields}.
     * @return the names of the fields to search
     * @deprecated
     */
    @Deprecated
    public String getSearchFields()
    {
        return searchFields;
    }

    /**
     * Sets the tool tip of the button.
     * @param toolTip the tool tip text
     * @deprecated
     */
    @Deprecated
    public void setToolTip(String toolTip)
    {
        this.toolTip = toolTip;
    }

    /**
     * Gets the tool tip set in 
     * {@link #setToolTip(String) setToolTip}.
     * @return the tool tip
     * @deprecated
     */
    @Deprecated
    public String getToolTip()
    {
        return toolTip;
    }

}
