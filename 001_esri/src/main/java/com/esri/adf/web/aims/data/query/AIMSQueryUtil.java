/*
 * Helpers that turn an ArcIMS query Recordset and its TableDesc into web-tier QueryResult objects.
 * The field helpers (getFieldType, getValue, the display-field checks and getFirstStringField)
 * match column names without regard to case, and generateQueryResults uses getValue and the
 * spatial-reference settings of the functionality's resource. generateQueryResults walks rows by
 * index and keeps a second counter so that envelopes and shapes go only to rows that carry
 * geometry. No state is shared between calls; every method is static.
 */
package com.esri.adf.web.aims.data.query;

import com.esri.adf.web.aims.util.AIMSUtil;
import com.esri.adf.web.data.WebContext;
import com.esri.adf.web.data.WebLayerInfo;
import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.geometry.WebSpatialReference;
import com.esri.adf.web.data.query.LayerDefinition;
import com.esri.adf.web.data.query.QueryCriteria;
import com.esri.adf.web.data.query.QueryResult;
import com.esri.adf.web.data.query.WebQuery;
import com.esri.adf.web.util.QueryUtil;
import com.esri.aims.mtier.model.acetate.Shape;
import com.esri.aims.mtier.model.envelope.Envelope;
import com.esri.aims.mtier.model.map.layer.query.Records;
import com.esri.aims.mtier.model.map.layer.query.Recordset;
import com.esri.aims.mtier.model.map.layer.query.TableDesc;
import com.esri.aims.mtier.model.map.projection.CoordSys;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility methods.
 */
class AIMSQueryUtil {
    private AIMSQueryUtil() {}
    
    /**
     * Returns the descriptor's field names, in descriptor order, that appear in outFields.
     * Matching here is case-sensitive, unlike the other helpers. Returns null if either input is
     * null or empty, or if nothing matches.
     */
    public static List<String> getValidSubFields(TableDesc descriptor, List<String> outFields)
    {
        if (descriptor != null && outFields != null &&
            descriptor.getCount() > 0 && outFields.size() > 0) {
            // The caller's outFields list is changed in place, so the shape column is always
            // requested alongside the chosen fields.
            if (!outFields.contains("#SHAPE#"))
                outFields.add("#SHAPE#");
            List<String> out = new ArrayList<String>();
            String fieldName = null;
            for (int i = 0; i < descriptor.getCount(); i++) {
                fieldName = descriptor.getFieldName(i);
                if (outFields.contains(fieldName))
                    out.add(fieldName);
            }
            if (out.size() > 0)
                return out;
        }
        return null;
    }

    /**
     * Looks up a field's type code by a case-insensitive name match and returns the first hit.
     * Returns -1 for a null or empty descriptor, a null name or an unknown field.
     */
    public static long getFieldType(TableDesc descriptor, String fieldName)
    {
        if (descriptor != null && descriptor.getCount() > 0 &&
            fieldName != null) {
            for (int i = 0; i < descriptor.getCount(); i++) {
                if (descriptor.getFieldName(i).equalsIgnoreCase(fieldName))
                    return descriptor.getFieldType(i);
            }
        }
        return -1;
    }

    public static boolean isValidDisplayFieldName(TableDesc descriptor,
                                           String fieldName)
    {
        // A null, empty or whitespace-only name is rejected before any lookup.
        if (descriptor != null && descriptor.getCount() > 0 &&
            fieldName != null && fieldName.trim().length() > 0) {
            for (int i = 0; i < descriptor.getCount(); i++) {
                if (descriptor.getFieldName(i).equalsIgnoreCase(fieldName))
                    return true;
            }
        }
        return false;
    }

    /**
     * Picks a field to display. Example: with outFields ["ID", "NAME"] where only NAME has type
     * 12, it returns "NAME"; if neither has type 12 it returns "ID", the first non-null entry.
     */
    public static String getFirstStringField(List<String> outFields,
                                             TableDesc descriptor)
    {
        String out = null;
        // When outFields has entries, the descriptor is never scanned on its own; a list holding
        // only nulls therefore yields null.
        if (outFields != null && !outFields.isEmpty()) {
            for (String fieldName : outFields) {
                if (fieldName != null) {
                    if (out == null)
                        out = fieldName;
                    // 12 is the string field type
                    if (getFieldType(descriptor, fieldName) == 12L)
                        return fieldName;
                }
            }
            return out;
        }
        // With no usable outFields, the descriptor's own columns are scanned the same way: the
        // first string column wins, otherwise the first column.
        if (descriptor != null && descriptor.getCount() > 0) {
            for (int i = 0; i < descriptor.getCount(); i++) {
                if (out == null)
                    out = descriptor.getFieldName(i);
                if (descriptor.getFieldType(i) == 12L)
                    return descriptor.getFieldName(i);
            }
        }
        return out;
    }

    /**
     * Same check as the TableDesc overload, but against a plain list of names, skipping null
     * entries.
     */
    public static boolean isValidDisplayFieldName(List<String> outFields,
                                                  String fieldName)
    {
        if (outFields != null && !outFields.isEmpty() &&
            fieldName != null && fieldName.trim().length() > 0) {
            for (String field : outFields) {
                if (field != null) {
                    if (field.equalsIgnoreCase(fieldName))
                        return true;
                }
            }
        }
        return false;
    }

    public static String getValue(TableDesc descriptor, Records records,
                                  String fieldName)
    {
        String out = null;
        int descriptorCount = -1;
        int recordCount = -1;
        // The descriptor and the record must have the same column count, because the descriptor's
        // column index i is used directly as the record's field index. Any failed check yields
        // null.
        if (descriptor != null && (descriptorCount =
                                   descriptor.getCount()) > 0 &&
            records != null && (recordCount = records.getCount()) > 0 &&
            fieldName != null && fieldName.trim().length() > 0 &&
            descriptorCount == recordCount) {
            for (int i = 0; i < descriptor.getCount(); i++) {
                if (descriptor.getFieldName(i).equalsIgnoreCase(fieldName)) {
                    out = records.getFieldValue(i);
                    break;
                }
            }
        }
        return out;
    }

    /**
     * Builds one QueryResult per recordset row, or returns null (not an empty list) when there are
     * no rows or the column layout is unusable.
     */
    public static List<QueryResult> generateQueryResults(QueryCriteria criteria,
                                    WebLayerInfo searchWebLayer, WebQuery query,
                                    AIMSQueryFunctionality functionality,
                                    Recordset recordset,
                                    LayerDefinition layerDefinition,
                                    String displayField)
    {
        List<QueryResult> out = null;
        if (recordset == null)
            return out;

        // Get number of rows from the cursor.
        int rowCount = recordset.getCount();
        if (rowCount < 1)
            return out;

        // Get number of columns from the cursor.
        int colsize = recordset.getRecords(0).getCount();
        if (colsize < 1)
            return out;

        // Get Shape index
        int geometryIndex = -1;
        TableDesc td = recordset.getTableDesc();
        if (colsize != td.getCount()) {
            return out;
        }
        // geometryIndex remains -1 if the descriptor has no shape column.
        for (int k = 0; k < td.getCount(); k++) {
            if (td.getFieldName(k).equalsIgnoreCase("#SHAPE#")) {
                geometryIndex = k;
                break;
            }
        }

        Iterator shapeI = null;
        CoordSys coordSys = null;
        Collection shapes = recordset.getGeometry();
        if (shapes != null && !shapes.isEmpty())
            shapeI = shapes.iterator();

        WebContext webContext =
            functionality.getResource().getWebContext();
        // The data frame's spatial reference is used only when the context supports several
        // references and it differs from the resource default; otherwise the resource default is
        // used.
        WebSpatialReference dataFrameSR =
            webContext.isSupportMultipleSRs() ?
            webContext.getSpatialReference() : null;
        WebSpatialReference defaultSR =
            functionality.getResource().getDefaultSpatialReference();
        coordSys = new CoordSys();
        if (dataFrameSR != null &&
            !dataFrameSR.equals(functionality.getResource().getDefaultSpatialReference()))
            defaultSR = dataFrameSR;
        // The coordinate system passed to the shape conversion uses the numeric ID when it is
        // positive and falls back to the definition string otherwise.
        if (defaultSR != null) {
            if (defaultSR.getId() > 0)
                coordSys.setID(defaultSR.getId());
            else if (defaultSR.getDefinitionString() != null)
                coordSys.setString(defaultSR.getDefinitionString());
        }
        Records records = null;
        QueryResult result = null;
        Envelope envelope = null;
        WebExtent queryGraphicExtent = null;
        Shape shape = null;

        // i walks every row, while j advances only for rows whose shape field reads "[Geometry]".
        // The j-th envelope and the next shape from the iterator are therefore paired with the
        // j-th geometry-bearing row, not with row i.
        for (int i = 0, j = 0 /*for getting geometry*/; i < rowCount; i++) {
            result = new QueryResult();
            result.setWebQuery(query);
            result.setLayer(searchWebLayer);
            result.setLayerDefinition(layerDefinition);
            records = recordset.getRecords(i);
            // The name comes from getValue and can be null if the display field is absent; without
            // a display field it is an empty string.
            if (displayField != null) {
                String name = getValue(recordset.getTableDesc(), records, displayField);
                result.setName(name);
            } else
                result.setName("");

            // Details are built only when the criteria ask for them and the layer definition
            // either is absent or also asks for them.
            if (criteria.isFetchResultDetails() &&
                (layerDefinition == null ||
                 layerDefinition.isFetchResultDetails())) {
                // The LinkedHashMap keeps the column order; the shape column is left out of the
                // details.
                Map details = new LinkedHashMap(colsize);
                String fieldName = null;
                for (int k = 0; k < td.getCount(); k++) {
                    fieldName = td.getFieldName(k);
                    if (!fieldName.equalsIgnoreCase("#SHAPE#"))
                        details.put(fieldName, records.getFieldValue(k));
                }
                if (!details.isEmpty()) {
                    // The display field is moved to the front of the details. If it is not a
                    // column, it is still put first, with a null value.
                    if (displayField != null) {
                        String name = (String)details.remove(displayField);
                        Map orderedDetails = new LinkedHashMap(details.size());
                        orderedDetails.put(displayField, name);
                        orderedDetails.putAll(details);
                        details = orderedDetails;
                    }
                    // When the layer definition supplies aliases, QueryUtil.replaceAliasName maps
                    // the field names to them before the details are stored.
                    if (layerDefinition != null &&
                        layerDefinition.getFieldAliases() != null &&
                        layerDefinition.getFieldAliases().size() > 0) {
                        result.setDetails(QueryUtil.replaceAliasName(details,
                                                             layerDefinition.getFieldAliases()));
                    } else
                        result.setDetails(details);
                }
            }

            if (j < recordset.getEnvelopeCount() && records.getFieldValue(geometryIndex).equals("[Geometry]")) {
                envelope = recordset.getEnvelope(j);
                queryGraphicExtent =
                        new WebExtent(envelope.getMinX(), envelope.getMinY(),
                                      envelope.getMaxX(), envelope.getMaxY(),
                                      defaultSR);
                // A zero-width or zero-height envelope, such as one around a single point, sets no
                // extent, but the highlight geometry is still attached.
                if (queryGraphicExtent.getWidth() != 0 &&
                    queryGraphicExtent.getHeight() != 0)
                    result.setExtent(queryGraphicExtent);
                if (shapeI != null) {
                    shape = (Shape)shapeI.next();
                    result.setHighlightGeometry(AIMSUtil.fromAIMSShape(shape, coordSys));
                }
                j++;
            }
            if (out == null)
                out = new ArrayList<QueryResult>();
            out.add(result);
        }
        return out;
    }
}
