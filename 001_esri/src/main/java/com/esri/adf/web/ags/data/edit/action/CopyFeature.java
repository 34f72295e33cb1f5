package com.esri.adf.web.ags.data.edit.action;

import com.esri.adf.web.ags.data.edit.ActionContext;
import com.esri.adf.web.ags.data.edit.EditAction;
import com.esri.adf.web.ags.data.edit.event.FeatureCreatedEvent;
import com.esri.adf.web.ags.data.edit.event.PreFeatureStoreEvent;
import com.esri.adf.web.ags.data.edit.util.EditUtil;
import com.esri.arcgis.carto.IFeatureLayer;
import com.esri.arcgis.geodatabase.IFeature;
import com.esri.arcgis.geodatabase.IFeatureCursor;
import com.esri.arcgis.geometry.ILine;
import com.esri.arcgis.server.IServerContext;
import com.esri.arcgisws.LayerDescription;

import java.util.logging.Logger;

/**
 * Copies existing Features in a feature table given an <code>ILine</code>.
 * 
 * 
 */
public class CopyFeature extends EditAction {

    private static final long serialVersionUID = 1L;

    private static final Logger logger = Logger.getLogger(CopyFeature.class.getName());

    private ILine offset = null;

    public CopyFeature(final ILine offset) {
        super(true);

        // Set offset
        this.offset = offset;
    }

    public ILine getOffset() {
        return offset;
    }

    public void setOffset(final ILine offset) {
        this.offset = offset;
    }

    @Override
    public void action(final ActionContext context) throws Exception {
        if (!isEnabled()) {
            return;
        }

        final IServerContext serverContext = context.getServerContext();
        final LayerDescription layerDescription = context.getLayerDescription();
        final IFeatureLayer featureLayer = context.getLayer();

        // Fetch selected features
        final IFeatureCursor selection = EditUtil.getSelection(featureLayer, layerDescription, serverContext);

        IFeature feature = null;
        while ((feature = selection.nextFeature()) != null) {

            // log the OID of the Feature being copied
            final int oid = feature.getOID();
            logger.fine(Integer.toString(oid));

            // Copy the selected feature by the offset
            final IFeature movedFeature = EditUtil.copyFeature(featureLayer, offset, feature);

            // enable any listeners to modify the feature using the PreFeatureStoreEvent
            fireEvent(new PreFeatureStoreEvent(getClass().getCanonicalName(), movedFeature, context));

            // store the feature in the feature table
            movedFeature.store();

            // fire a FeatureCreatedEvent event
            fireEvent(new FeatureCreatedEvent(getClass().getCanonicalName(), movedFeature, context));
            
            if( UpdateAttribute.controlFlag ) {
                break; // done!!!
            }
        }
    }
}
