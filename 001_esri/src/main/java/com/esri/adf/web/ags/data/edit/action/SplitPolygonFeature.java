/*
 * Cuts every feature of the layer's current selection with one polyline and reports each result to
 * the action's listeners. For each feature, the first piece returned is reported as a changed
 * feature and every further piece as a created one, which is how the resource bean learns which
 * IDs to select afterwards.
 */
package com.esri.adf.web.ags.data.edit.action;

import com.esri.adf.web.ags.data.edit.ActionContext;
import com.esri.adf.web.ags.data.edit.EditAction;
import com.esri.adf.web.ags.data.edit.event.FeatureChangedEvent;
import com.esri.adf.web.ags.data.edit.event.FeatureCreatedEvent;
import com.esri.adf.web.ags.data.edit.util.EditUtil;
import com.esri.arcgis.geodatabase.IFeature;
import com.esri.arcgis.geodatabase.IFeatureCursor;
import com.esri.arcgis.geometry.IPolyline;

/**
 * <p>Cuts each selected polygon feature along a line: the feature keeps the first piece, new features
 * with its values get the others.</p>
 */
public class SplitPolygonFeature extends EditAction {

    private static final long serialVersionUID = 1L;

    private IPolyline line = null;

    public SplitPolygonFeature(IPolyline line) {
        super(true);
        this.line = line;
    }

    @Override
    public void action(ActionContext context) throws Exception {
        if (!isEnabled())
            return;

        // The layer description in the context decides which features are cut; features outside
        // its selection are not touched.
        IFeatureCursor featureCursor = EditUtil.getSelection(context.getLayer(), context.getLayerDescription(),
                context.getServerContext());
        IFeature feature = null;
        while ((feature = featureCursor.nextFeature()) != null) {
            // Events fire in piece order, so the changed feature is always reported before the new
            // ones; a cut that returns only one piece fires only a change event.
            IFeature[] pieces = EditUtil.split(feature, line);
            for (int i = 0; i < pieces.length; i++) {
                fireEvent(i == 0 ? new FeatureChangedEvent(getClass().getCanonicalName(), pieces[i], context)
                        : new FeatureCreatedEvent(getClass().getCanonicalName(), pieces[i], context));
            }
        }
    }
}
