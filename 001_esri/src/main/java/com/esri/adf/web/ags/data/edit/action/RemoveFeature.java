/*
 * Deletes each feature returned by the layer's selection cursor. A feature whose OID appears in
 * the layer description's selection array first fires an unselected event. Every feature then
 * fires a removed event after it is deleted.
 */
package com.esri.adf.web.ags.data.edit.action;

import com.esri.adf.web.ags.data.edit.ActionContext;
import com.esri.adf.web.ags.data.edit.EditAction;
import com.esri.adf.web.ags.data.edit.event.FeatureRemovedEvent;
import com.esri.adf.web.ags.data.edit.event.FeatureUnselectedEvent;
import com.esri.adf.web.ags.data.edit.util.EditUtil;
import com.esri.arcgis.carto.IFeatureLayer;
import com.esri.arcgis.geodatabase.IFeature;
import com.esri.arcgis.geodatabase.IFeatureCursor;
import com.esri.arcgis.server.IServerContext;
import com.esri.arcgisws.LayerDescription;

import java.util.Arrays;
import java.util.logging.Logger;

/**
 * <p>Deletes selected features.</p>
 */
public class RemoveFeature extends EditAction {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(RemoveFeature.class.getName());

    /**
     * Constructs a RemoveFeature action.
     */
    public RemoveFeature() {
        super(true);
    }

    @Override
    public void action(ActionContext context) throws Exception {
        if (!isEnabled())
            return;

        // retrieve properties from the action context
        IServerContext serverContext = context.getServerContext();
        LayerDescription layerDescription = context.getLayerDescription();
        IFeatureLayer featureLayer = context.getLayer();

        String source = getClass().getCanonicalName();

        // perform server edit
        // 1. create feature cursor by selection
        int[] selectedFeatures = layerDescription.getSelectionFeatures();
        // A null or empty array is skipped. Otherwise it is sorted in place, because the
        // binarySearch below needs ascending order.
        if (selectedFeatures != null && selectedFeatures.length > 0) {
            // sort the selection ids to use binary search
            Arrays.sort(selectedFeatures);
        }

        IFeatureCursor featureCursor = EditUtil.getSelection(featureLayer, layerDescription, serverContext);
        // 2. delete each feature of the cursor
        IFeature sourceFeature = null;
        while ((sourceFeature = featureCursor.nextFeature()) != null) {
            // The OID is read while the feature is still live and is used for the lookup and the
            // log.
            int oid = sourceFeature.getOID();
            // Example: selection {7, 3, 5} is sorted to {3, 5, 7}. OID 5 is found and gets an
            // unselected event, while OID 9 is not found and only gets the removed event.
            if (selectedFeatures != null && selectedFeatures.length > 0
                    && Arrays.binarySearch(selectedFeatures, oid) >= 0) {
                fireEvent(new FeatureUnselectedEvent(source, sourceFeature, context));
            }
            LOG.fine(Integer.toString(oid));
            // Unselection is announced before the delete, and removal after it.
            sourceFeature.delete();
            fireEvent(new FeatureRemovedEvent(source, sourceFeature, context));
            // With this flag set only the first feature from the cursor is deleted.
            if (UpdateAttribute.IS_JUST_ONE) {
                break;
            }
        }
    }
}
