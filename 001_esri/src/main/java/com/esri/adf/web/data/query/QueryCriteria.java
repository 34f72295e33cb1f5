package com.esri.adf.web.data.query;

public interface QueryCriteria {

    /**
     * Retrieves the criteria type specified by this 
     * implementation.
     * 
     * @return The criteria type.
     */
    public String getCriteriaType();
    
    /**
     * Gets the name of the display field.
     * 
     * @return The name of the display field.
     */
    public String getDisplayFieldName();
    
    /**
     * Sets the name of the display field. 
     * 
     * @param name The name to be used as the display 
     * field.
     */
    public void setDisplayFieldName(String name);
    
    /**
     * Retrieves the maximum number of records returned in 
     * each query to each layer.
     * 
     * @return The maximum number of feature records.
     */
    public int getMaxRecordCount();

    /**
     * Allows setting of the maximum number of records to
     * be returned when querying this layer. Maximum record 
     * count can also be controlled on a per layer basis
     * using <code>LayerDefinitions</code>.
     * 
     * @param count The maximum number of records to return.
     * @see LayerDefinition
     */
    public void setMaxRecordCount(int count);

    /**
     * Indicates whether full details about the features should
     * be retrieved.
     * 
     * @return <code>true</code> if full details about the features
     * should be retrieved.
     */
    public boolean isFetchResultDetails();
    

    /**
     * Determines if the full details about the features should
     * be retrieved.
     * 
     * @param details <code>true</code> if the full details about
     * the features should be retrieved.
     */
    public void setFetchResultDetails(boolean details);
   
}
