package com.esri.adf.web.ags.data.edit.action;

import com.esri.adf.web.ags.data.edit.ActionContext;
import com.esri.adf.web.ags.data.edit.EditAction;
import com.esri.adf.web.ags.data.edit.event.FeatureChangedEvent;
import com.esri.adf.web.ags.data.edit.event.PreFeatureStoreEvent;
import com.esri.adf.web.ags.data.edit.util.EditUtil;
import com.esri.arcgis.geodatabase.IFeature;
import com.esri.arcgis.geodatabase.IFeatureCursor;
import com.esri.arcgis.geometry.ILine;
import com.esri.arcgis.server.IServerContext;
import com.esri.arcgisws.LayerDescription;

import java.util.logging.Logger;

/**
 * <p>Moves selected features.</p>
 */
public class MoveFeature extends EditAction {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(MoveFeature.class.getName());

    private ILine offset = null;

    /**
     * Constructs an MoveFeature action.
     * @param offset the offset line
     */
    public MoveFeature(ILine offset) {
        super(true);
        this.offset = offset;
    }

    /**
     * Gets the offset.
     * @return the offset
     */
    public ILine getOffset() {
        return offset;
    }

    /**
     * Sets the offset.
     * @param offset the offset
     */
    public void setOffset(ILine offset) {
        this.offset = offset;
    }

    @Override
    public void action(ActionContext context) throws Exception {
        if (!isEnabled())
            return;

        // retrieve properties from the action context
        IServerContext serverContext = context.getServerContext();
        LayerDescription layerDescription = context.getLayerDescription();

        // perform server edit
        // 1. create feature cursor by selection
        IFeatureCursor featureCursor = EditUtil.getSelection(context.getLayer(), layerDescription, serverContext);
        // 2. modify feature function processes each feature in selection
        IFeature sourceFeature = null;

        while ((sourceFeature = featureCursor.nextFeature()) != null) {
            int sourceFeatureID = sourceFeature.getOID();
            LOG.fine(Integer.toString(sourceFeatureID)); // debug

            IFeature targetFeature = EditUtil.moveFeature(offset, sourceFeature);
            // 3. pre-store callback executed immediately before feature store
            fireEvent(new PreFeatureStoreEvent(getClass().getCanonicalName(), targetFeature, context));
            // 4. store
            targetFeature.store();
            // 5. post-store callback executed immediately after store
            fireEvent(new FeatureChangedEvent(getClass().getCanonicalName(), sourceFeature, context));
            if (UpdateAttribute.IS_JUST_ONE) {
                break;
            }
        }
    }
}
