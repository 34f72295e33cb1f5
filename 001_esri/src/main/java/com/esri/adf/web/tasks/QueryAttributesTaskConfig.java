package com.esri.adf.web.tasks;

import com.esri.adf.web.data.GISResource;

import java.io.Serializable;

/**
 * Stores the configuration for a single query task instance. Set the attributes of an instance of
 * this class using the JavaBeans property getter and setter methods, then pass it to
 * {@link com.esri.adf.web.tasks.QueryAttributesTaskInfo#setTaskConfig(QueryAttributesTaskConfig)
 * QueryAttributesTaskInfo.setTaskConfig}.
 * <p>
 * This class is deprecated.
 *
 * @see     com.esri.adf.web.tasks.QueryAttributesTaskInfo QueryAttributesTaskInfo
 * @see     com.esri.adf.web.tasks.QueryAttributesTask QueryAttributesTask
 * @deprecated
 */
@Deprecated
public class QueryAttributesTaskConfig implements Serializable
{
    private static final long serialVersionUID = 1;

    private String displayName = QueryAttributesTaskInfo.DEFAULT_DISPLAY_NAME;
    private String labelText = QueryAttributesTaskInfo.DEFAULT_LABEL_TEXT;
    private String toolTip = null;
    private String findButtonText = QueryAttributesTaskInfo.DEFAULT_FIND_BUTTON_TEXT;
    private GISResource resource = null;
    private int layerId = -1;
    private String fieldName = null;
    private String operator = null;
    private String defaultValue = null;
    private String fieldType = defaultFieldType;
    private String displayFieldName = null;
    private String returnFields = null;
    private int maxRecordCount = -1;

    /**
     * Sets the name of the query task.
     * 
     * @param displayName the name of the query task
     * @deprecated
     */
    @Deprecated
    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    /**
     * Gets the name of the query task set in {@link #setDisplayName(String) setDisplayName}.
     * 
     * @return the display name
     * @deprecated
     */
    @Deprecated
    public String getDisplayName()
    {
        return displayName;
    }

    /**
     * Sets the label of the query task.
     * 
     * @param labelText the label
     * @deprecated
     */
    @Deprecated
    public void setLabelText(String labelText)
    {
        this.labelText = labelText;
    }

    /**
     * Gets the label set in {@link #setLabelText(String) setLabelText}.
     * 
     * @return the label
     * @deprecated
     */
    @Deprecated
    public String getLabelText()
    {
        return labelText;
    }

    /**
     * Sets the default value of the input field.
     * 
     * @param defaultValue the default value of the input field
     * @deprecated
     */
    @Deprecated
    public void setDefaultValue(String defaultValue)
    {
        this.defaultValue = defaultValue;
    }

    /**
     * Gets the default value set in {@link #setDefaultValue(String) setDefaultValue}.
     * 
     * @return the default value
     * @deprecated
     */
    @Deprecated
    public String getDefaultValue()
    {
        return defaultValue;
    }

    /**
     * Sets the tool tip of the query task.
     * 
     * @param toolTip the tool tip
     * @deprecated
     */
    @Deprecated
    public void setToolTip(String toolTip)
    {
        this.toolTip = toolTip;
    }

    /**
     * Gets the tool tip set in {@link #setToolTip(String) setToolTip}.
     * 
     * @return the tool tip
     * @deprecated
     */
    @Deprecated
    public String getToolTip()
    {
        return toolTip;
    }

    /**
     * Sets the query task button text.
     * 
     * @param findButtonText the button text
     * @deprecated
     */
    @Deprecated
    public void setFindButtonText(String findButtonText)
    {
        this.findButtonText = findButtonText;
    }

    /**
     * Gets the button text set in {@link #setFindButtonText(String) setFindButtonText}.
     * 
     * @return the button text
     * @deprecated
     */
    @Deprecated
    public String getFindButtonText()
    {
        return findButtonText;
    }

    /**
     * Sets the GIS resource that contains the layer to be queried.
     * 
     * @param resource the GIS resource that contains the layer to be queried
     * @deprecated
     */
    @Deprecated
    public void setResource(GISResource resource)
    {
        this.resource = resource;
    }

    /**
     * Gets the GIS resource set in {@link #setResource(GISResource) setResource}.
     * 
     * @return the GIS resource that has the layer to be queried
     * @deprecated
     */
    @Deprecated
    public GISResource getResource()
    {
        return resource;
    }

    /**
     * Sets the index of the layer to query in the GIS resource set in
     * {@link #setResource(GISResource) setResource}.
     * 
     * @param layerId the layer ID
     * @deprecated
     */
    @Deprecated
    public void setLayerId(int layerId)
    {
        this.layerId = layerId;
    }

    /**
     * Gets the layer ID set in {@link #setLayerId(int) setLayerId}.
     * 
     * @return the layer ID
     * @deprecated
     */
    @Deprecated
    public int getLayerId()
    {
        return layerId;
    }

    /**
     * Sets the name(s) of the field(s) of the layer set in {@link #setLayerId(int) setLayerId}.
     * 
     * @param fieldName the field name(s)
     * @deprecated
     */
    @Deprecated
    public void setFieldName(String fieldName)
    {
        this.fieldName = fieldName;
    }

    /**
     * Gets the field name(s) set in {@link #setFieldName(String) setFieldName}.
     * 
     * @return the field name(s)
     * @deprecated
     */
    @Deprecated
    public String getFieldName()
    {
        return fieldName;
    }

    /**
     * Sets the field operator to include in the expression.
     * 
     * @param operator the field operator
     * @deprecated
     */
    @Deprecated
    public void setOperator(String operator)
    {
        this.operator = operator;
    }

    /**
     * Gets the operator value set in {@link #setOperator(String) setOperator}.
     * 
     * @return the field operator
     * @deprecated
     */
    @Deprecated
    public String getOperator()
    {
        return operator;
    }

    /**
     * Sets the field type.
     * 
     * @param fieldType the field type
     * @deprecated
     */
    @Deprecated
    public void setFieldType(String fieldType)
    {
        this.fieldType = fieldType;
    }

    /**
     * Gets the field type set in {@link #setFieldType(String) setFieldType}.
     * 
     * @return the field type
     * @deprecated
     */
    @Deprecated
    public String getFieldType()
    {
        return fieldType;
    }

    /**
     * Gets the name of the display field.
     * 
     * @return the name of the field
     * @deprecated
     */
    @Deprecated
    public String getDisplayFieldName()
    {
        return displayFieldName;
    }

    /**
     * Sets the name of the display field.
     * 
     * @param displayFieldName the name of the field
     * @deprecated
     */
    @Deprecated
    public void setDisplayFieldName(String displayFieldName)
    {
        this.displayFieldName = displayFieldName;
    }

    /**
     * Gets the list of return fields.
     * 
     * @return the list of return fields
     * @deprecated
     */
    @Deprecated
    public String getReturnFields()
    {
        return returnFields;
    }

    /**
     * Sets the list of return fields.
     * 
     * @param returnFields the list of return fields
     * @deprecated
     */
    @Deprecated
    public void setReturnFields(String returnFields)
    {
        this.returnFields = returnFields;
    }

    /**
     * Returns the maximum number of records.
     * 
     * @return maximum number of records
     * @deprecated
     */
    @Deprecated
    public int getMaxRecordCount()
    {
        return maxRecordCount;
    }

    /**
     * Specifies the maximum number of records.
     * 
     * @param maxRecordCount the maximum number of records
     * @deprecated
     */
    @Deprecated
    public void setMaxRecordCount(int maxRecordCount)
    {
        this.maxRecordCount = maxRecordCount;
    }

    private static final String defaultFieldType = decode("");

    /**
     * XORs each character with a five-step repeating key and interns the result.
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 54;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 11;
                    break;
                default:
                    key = 23;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
