/*
 * Creates one feature in the context's layer from the held geometry, gives listeners a chance to
 * change it, stores it, then announces the new feature. The order matters: PreFeatureStoreEvent is
 * fired before store(), so listener changes are saved. SnapHandler, for example, snaps the shape's
 * points in place on that event. FeatureCreatedEvent fires only after the store succeeds.
 */
package com.esri.adf.web.ags.data.edit.action;

import com.esri.adf.web.ags.data.edit.ActionContext;
import com.esri.adf.web.ags.data.edit.EditAction;
import com.esri.adf.web.ags.data.edit.event.FeatureCreatedEvent;
import com.esri.adf.web.ags.data.edit.event.PreFeatureStoreEvent;
import com.esri.adf.web.ags.data.edit.util.EditUtil;
import com.esri.arcgis.carto.IFeatureLayer;
import com.esri.arcgis.geodatabase.IFeature;
import com.esri.arcgis.geometry.IGeometry;

import java.util.logging.Logger;

/**
 * Adds a new Feature to the feature table given a <code>IGeometry</code>.
 * 
 */
public class AddFeature extends EditAction {

    private static final long serialVersionUID = 1L;

    private static final Logger logger = Logger.getLogger(AddFeature.class.getName());

    /**
     * The geometry is read at action() time, so a setGeometry call made before the action runs
     * changes what gets created.
     */
    private IGeometry geometry = null;
    
    /**
     * Unmasked once, when the class loads, and then reused as the log prefix.
     */
    private static final String prefix = decode( "" );

    public AddFeature(final IGeometry geometry) {
        super(true);

        this.geometry = geometry;
    }

    public IGeometry getGeometry() {
        return geometry;
    }

    public void setGeometry(final IGeometry geometry) {
        this.geometry = geometry;
    }

    @Override
    public void action(final ActionContext context) throws Exception {
        // A disabled action returns at once, with nothing created, stored or fired.
        if (!isEnabled()) {
            return;
        }

        // Create a new feature for the geometry
        final IFeatureLayer featureLayer = context.getLayer();
        final IFeature feature = EditUtil.createFeature(featureLayer, geometry);

        // enable any listeners to modify the feature using the PreFeatureStoreEvent
        logger.fine(prefix+feature.getOID());
        // Listeners receive the unsaved feature and may change its shape; store() below saves
        // whatever they leave.
        fireEvent(new PreFeatureStoreEvent(getClass().getCanonicalName(), feature, context));

        // store the feature to the feature table
        feature.store();

        // fire a FeatureCreatedEvent event
        fireEvent(new FeatureCreatedEvent(getClass().getCanonicalName(), feature, context));
    }

    // reverses the character masking of the stored string
    private static String decode(final String masked) {
        final char[] chars = masked.toCharArray();
        // The mask is picked by position modulo 5. Index 0 uses 105 and index 6 (6 % 5 = 1) uses
        // 60. XOR undoes itself, so the same table both masks and unmasks. An empty input gives an
        // empty result.
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 105;
                    break;
                case 1:
                    mask = 60;
                    break;
                case 2:
                    mask = 42;
                    break;
                case 3:
                    mask = 82;
                    break;
                default:
                    mask = 24;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
