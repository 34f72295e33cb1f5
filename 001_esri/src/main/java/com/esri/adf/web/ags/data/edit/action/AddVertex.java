/*
 * Adds the held point as a vertex to each selected feature of the context's layer that lies close
 * enough to it. The pixel tolerance is first turned into a map distance in the layer's spatial
 * reference. For each feature the addVertex helper changes, the new shape is simplified, listeners
 * are told before the store, and a changed event follows. The loop over the selection can end
 * early when UpdateAttribute.controlFlag is set.
 */
package com.esri.adf.web.ags.data.edit.action;

import com.esri.adf.web.ags.data.edit.ActionContext;
import com.esri.adf.web.ags.data.edit.EditAction;
import com.esri.adf.web.ags.data.edit.event.FeatureChangedEvent;
import com.esri.adf.web.ags.data.edit.event.PreFeatureStoreEvent;
import com.esri.adf.web.ags.data.edit.util.EditUtil;
import com.esri.arcgis.carto.IFeatureLayer;
import com.esri.arcgis.geodatabase.IFeature;
import com.esri.arcgis.geodatabase.IFeatureCursor;
import com.esri.arcgis.geometry.IGeometry;
import com.esri.arcgis.geometry.IPoint;
import com.esri.arcgis.geometry.ISpatialReference;
import com.esri.arcgis.server.IServerContext;
import com.esri.arcgisws.LayerDescription;

import java.util.logging.Logger;

/**
 * Adds a new Vertex to an existing feature in a feature table given a
 * <code>IPoint</code> and a search tolerance.
 * 
 */
public class AddVertex extends EditAction {

    private static final long serialVersionUID = 1L;

    private static final Logger logger = Logger.getLogger(AddVertex.class.getName());
    private IPoint point = null;
    /**
     * Tolerance in screen units. EditUtil.toDistance turns it into map units using the map extent
     * and pixel width.
     */
    private int searchTolerance = 10;

    public AddVertex(final IPoint point) {
        super(true);

        this.point = point;
    }

    public IPoint getPoint() {
        return point;
    }

    public void setPoint(final IPoint point) {
        this.point = point;
    }

    public int getSearchTolerance() {
        return searchTolerance;
    }

    public void setSearchTolerance(final int searchTolerance) {
        this.searchTolerance = searchTolerance;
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

        
        // The distance is computed once, in the layer's spatial reference, and the same value is
        // used for every selected feature.
        final ISpatialReference sref = EditUtil.getSpatialReference(featureLayer);
        final double searchDistance = EditUtil.toDistance( searchTolerance, context.getMapExtent(), context.getMapWidth(), sref );
        logger.fine(decode( "" )+ searchDistance );
        IFeature feature = null;
        while ((feature = selection.nextFeature()) != null) {
            // A shape copy is passed in, so the feature's own geometry changes only through the
            // simplified feature stored below. A null result skips the feature, with no events
            // fired and nothing stored.
            final IGeometry result = EditUtil.addVertex( searchDistance, feature.getShapeCopy(), point, serverContext);
            if (result != null) {
                
                // From here on, the simplified feature returned here is the one fired, stored and
                // reported, not the cursor's feature.
                final IFeature simplifiedFeature = EditUtil.simplifyGeometry(feature, result);
                
                logger.fine(decode( "" )+simplifiedFeature.getOID());
                
                // enable any listeners to modify the feature using the PreFeatureStoreEvent
                fireEvent( new PreFeatureStoreEvent(getClass().getCanonicalName(), simplifiedFeature, context));

                // store the feature in the feature table
                simplifiedFeature.store();

                // fire a FeatureChangedEvent event
                fireEvent( new FeatureChangedEvent(getClass().getCanonicalName(), simplifiedFeature, context));
            }
            
            // When the flag is set, the loop stops after the current feature, and the remaining
            // selected features are left untouched.
            if( UpdateAttribute.controlFlag ) {
                break; // done!!!
            }
        }
    }

    // reverses the character masking of the stored strings
    private static String decode(final String masked) {
        final char[] chars = masked.toCharArray();
        // This uses the same position-modulo-5 XOR scheme as the other actions, but with its own
        // table. Index 3 uses 70, and index 9 (9 % 5 = 4) uses 42.
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 116;
                    break;
                case 1:
                    mask = 26;
                    break;
                case 2:
                    mask = 85;
                    break;
                case 3:
                    mask = 70;
                    break;
                default:
                    mask = 42;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // intern() returns the canonical pooled String, so equal decoded values share one
        // instance.
        return new String(chars).intern();
    }
}
