/*
 * Merges every feature returned by the layer's selection cursor into one new feature, then deletes
 * the originals. The first feature read supplies the editable attribute values and the starting
 * geometry, and each later feature's simplified shape is unioned into it. Listeners get an
 * unselected event for each deleted feature whose OID is in the sorted selection array, and a
 * removed event after each delete. For the merged feature they get a pre-store event, then a
 * created event after the store.
 */
package com.esri.adf.web.ags.data.edit.action;

import com.esri.adf.web.ags.data.edit.ActionContext;
import com.esri.adf.web.ags.data.edit.EditAction;
import com.esri.adf.web.ags.data.edit.event.FeatureCreatedEvent;
import com.esri.adf.web.ags.data.edit.event.FeatureRemovedEvent;
import com.esri.adf.web.ags.data.edit.event.FeatureUnselectedEvent;
import com.esri.adf.web.ags.data.edit.event.PreFeatureStoreEvent;
import com.esri.adf.web.ags.data.edit.util.EditUtil;
import com.esri.arcgis.carto.IFeatureLayer;
import com.esri.arcgis.geodatabase.IFeature;
import com.esri.arcgis.geodatabase.IFeatureCursor;
import com.esri.arcgis.geodatabase.IField;
import com.esri.arcgis.geodatabase.esriFieldType;
import com.esri.arcgis.geometry.IGeometry;
import com.esri.arcgis.geometry.ITopologicalOperator2;
import com.esri.arcgis.server.IServerContext;
import com.esri.arcgisws.LayerDescription;

import java.util.Arrays;
import java.util.logging.Logger;

/**
 * <p>Merges selected features.</p>
 */
public class MergeFeatures extends EditAction {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(MergeFeatures.class.getName());

    /**
     * Log prefixes: index 0 is logged with each deleted source OID, index 1 with the stored merged
     * OID.
     */
    private static final String[] logMessages = { decode(""), decode("")
    };

    // constructor
    public MergeFeatures() {
        super(true);
    }

    // log messages are stored XOR-encoded
    private static String decode(String encoded) {
        // Each character is XORed with one of five keys chosen by its index mod 5, so index 7 uses
        // the key for 7 % 5 = 2; the result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 94;
                break;
            case 1:
                key = 55;
                break;
            case 2:
                key = 47;
                break;
            case 3:
                key = 10;
                break;
            default:
                key = 11;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public void action(ActionContext context) throws Exception {
        if (!isEnabled())
            return;

        // retrieve properties from the action context
        IServerContext serverContext = context.getServerContext();
        LayerDescription layerDescription = context.getLayerDescription();
        IFeatureLayer featureLayer = context.getLayer();

        // perform server edit
        // 1. create feature cursor by selection
        IFeatureCursor featureCursor = EditUtil.getSelection(featureLayer, layerDescription, serverContext);
        // 2. merge features
        int[] selectedFeatures = layerDescription.getSelectionFeatures();
        // A null or empty selection is left unsorted; otherwise sorting in ascending order is
        // required for the binarySearch below.
        if (selectedFeatures != null && selectedFeatures.length > 0) {
            // sort the selection ids to use binary search
            Arrays.sort(selectedFeatures);
        }
        // The target is created before the cursor is read, so it exists even if no feature
        // follows, but it is only stored when at least one feature was read.
        IFeature targetFeature = featureLayer.getFeatureClass().createFeature();
        ITopologicalOperator2 mergedGeometry = null;
        boolean targetInitialized = false;
        String source = getClass().getCanonicalName();
        IFeature sourceFeature = null;

        while ((sourceFeature = featureCursor.nextFeature()) != null) {
            // True only on the first pass, before targetInitialized is set.
            boolean firstFeature = !targetInitialized;
            if (firstFeature) {
                // Only editable fields are copied, and types that are not plain values are
                // skipped; the geometry field is filled later from the union.
                for (int fldIdx = 0; fldIdx < sourceFeature.getFields().getFieldCount(); fldIdx++) {
                    IField field = sourceFeature.getFields().getField(fldIdx);
                    // copy values
                    if (field.isEditable()) {
                        switch (field.getType()) {
                        case esriFieldType.esriFieldTypeOID:
                        case esriFieldType.esriFieldTypeGeometry:
                        case esriFieldType.esriFieldTypeBlob:
                        case esriFieldType.esriFieldTypeRaster:
                        case esriFieldType.esriFieldTypeGlobalID:
                        case esriFieldType.esriFieldTypeGUID:
                        case esriFieldType.esriFieldTypeXML:
                            break;
                        default:
                            targetFeature.setValue(fldIdx, sourceFeature.getValue(fldIdx));
                        }
                    }
                    // When this flag is set the field loop ends after index 0, whether or not that
                    // field was copied.
                    if (UpdateAttribute.IS_JUST_ONE) {
                        break;
                    }
                }
                // The first feature's shape copy seeds the accumulated union.
                mergedGeometry = (ITopologicalOperator2) sourceFeature.getShapeCopy();
                targetInitialized = true;
            }
            // the first feature only starts the merged geometry
            if (!firstFeature || UpdateAttribute.IS_JUST_ONE) {
                // Marking both shapes as not known-simple makes simplify check them again before
                // the union. Each union returns a new geometry that replaces the accumulator, e.g.
                // for A, B, C: A, then A∪B, then (A∪B)∪C. With the flag set, the first feature is
                // also unioned with its own copy.
                mergedGeometry.setIsKnownSimple(false);
                mergedGeometry.simplify(); // ensure topological correctness
                ITopologicalOperator2 sourceGeometry = (ITopologicalOperator2) sourceFeature.getShapeCopy();
                sourceGeometry.setIsKnownSimple(false);
                sourceGeometry.simplify(); // ensure topological correctness
                mergedGeometry = (ITopologicalOperator2) mergedGeometry.union((IGeometry) sourceGeometry);
            }
            // Only OIDs found in the sorted selection get an unselected event, fired before the
            // feature is deleted.
            if (selectedFeatures != null && selectedFeatures.length > 0
                    && Arrays.binarySearch(selectedFeatures, sourceFeature.getOID()) >= 0) {
                fireEvent(new FeatureUnselectedEvent(source, sourceFeature, context));
            }
            // Every feature read is deleted, the first one included, and the removed event follows
            // the delete.
            sourceFeature.delete();
            LOG.fine(logMessages[0] + sourceFeature.getOID());
            fireEvent(new FeatureRemovedEvent(source, sourceFeature, context));
            if (UpdateAttribute.IS_JUST_ONE) {
                break;
            }
        }
        // An empty cursor ends here, with no store and no pre-store or created events.
        if (!targetInitialized) {
            return; // no selected feature to merge
        }
        // The merged geometry is set by reference, then the pre-store event, the store and the
        // created event run in that order.
        targetFeature.setShapeByRef((IGeometry) mergedGeometry);
        // 3. pre-store callback executed immediately before feature store
        fireEvent(new PreFeatureStoreEvent(source, targetFeature, context));
        // 4. store
        targetFeature.store();
        // 5. post-store callback executed immediately after store
        fireEvent(new FeatureCreatedEvent(source, targetFeature, context));
        LOG.fine(logMessages[1] + targetFeature.getOID());
    }
}
