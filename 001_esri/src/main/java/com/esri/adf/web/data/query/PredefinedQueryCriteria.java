package com.esri.adf.web.data.query;

import java.io.Serializable;
import java.util.List;

public class PredefinedQueryCriteria implements QueryCriteria, Serializable {

    private static final long serialVersionUID = 1L;

    public static final String CRITERIA_TYPE = "PredefinedQuery";

    protected String whereClause = null;
    private List<String> returnFields = null;

    private String displayFieldName = null;
    private int maxRecordCount = -1;
    private boolean fetchResultDetails = true;
    private List<? extends LayerDefinition> layerDefinitions = null;

    public String getCriteriaType() {
        return CRITERIA_TYPE;
    }

    public String getDisplayFieldName() {
        return displayFieldName;
    }

    public void setDisplayFieldName(String displayFieldName) {
        this.displayFieldName = displayFieldName;
    }

    @Override
    public String toString() {
        return lookupStrings[1] + whereClause +
                lookupStrings[0] + returnFields + "";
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

    public String getWhereClause() {
        return whereClause;
    }

    public void setWhereClause(String whereClause) {
        this.whereClause = whereClause;
    }

    /**
     * @deprecated Use <code>LayerDefinitions</code> to specify
     * the return fields instead.
     * @see LayerDefinition
     */
    @Deprecated
    public List<String> getReturnFields() {
        return returnFields;
    }

    /**
     * @deprecated Use <code>LayerDefinitions</code> to specify
     * the return fields instead.
     * @see LayerDefinition
     */
    @Deprecated
    public void setReturnFields(List<String> returnFields) {
        this.returnFields = returnFields;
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
    private static final String[] lookupStrings = new String[2];

    static {
        lookupStrings[0] = decode("").intern();
        lookupStrings[1] = decode("").intern();
    }

    // XORs each character with a repeating five-value mask.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 13;
                    break;
                case 1:
                    mask = 38;
                    break;
                case 2:
                    mask = 43;
                    break;
                case 3:
                    mask = 18;
                    break;
                default:
                    mask = 117;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars);
    }
}
