package com.esri.adf.web.ags.data.edit.action;

import com.esri.adf.web.ags.data.edit.ActionContext;
import com.esri.adf.web.ags.data.edit.EditAction;
import com.esri.adf.web.ags.data.edit.event.FeatureChangedEvent;
import com.esri.adf.web.ags.data.edit.event.FeatureCreatedEvent;
import com.esri.adf.web.ags.data.edit.util.EditUtil;
import com.esri.arcgis.carto.IFeatureLayer;
import com.esri.arcgis.geodatabase.IFeature;
import com.esri.arcgis.geodatabase.IFeatureCursor;
import com.esri.arcgis.geometry.IPoint;
import com.esri.arcgis.geometry.Point;
import com.esri.arcgis.geometry.esriGeometryHitPartType;
import com.esri.arcgis.server.IServerContext;

/**
 * <p>Splits each selected line feature that passes within the search tolerance of a point, at the
 * nearest point of the line: the feature keeps the first piece, new features with its values get the others.</p>
 */
public class SplitLineFeature extends EditAction {

    private static final long serialVersionUID = 1L;

    private IPoint point = null;

    private int searchTolerance = 10; // specified as number of display pixels

    public SplitLineFeature(IPoint point) {
        super(true);
        this.point = point;
    }

    public void setSearchTolerance(int searchTolerance) {
        this.searchTolerance = searchTolerance;
    }

    /* the first piece stays the feature (changed), the others are new features */
    private void fireSplitEvents(IFeature[] pieces, ActionContext context) {
        for (int i = 0; i < pieces.length; i++) {
            fireEvent(i == 0 ? new FeatureChangedEvent(getClass().getCanonicalName(), pieces[i], context)
                    : new FeatureCreatedEvent(getClass().getCanonicalName(), pieces[i], context));
        }
    }

    @Override
    public void action(ActionContext context) throws Exception {
        if (!isEnabled())
            return;

        IServerContext serverContext = context.getServerContext();
        IFeatureLayer featureLayer = context.getLayer();
        IFeatureCursor featureCursor = EditUtil.getSelection(featureLayer, context.getLayerDescription(), serverContext);
        double tolerance = EditUtil.toDistance(searchTolerance, context.getMapExtent(), context.getMapWidth(),
                EditUtil.getSpatialReference(featureLayer));

        IFeature feature = null;
        while ((feature = featureCursor.nextFeature()) != null) {
            IPoint splitPoint = (IPoint) serverContext.createObject(Point.getClsid());
            if (EditUtil.hitTest(tolerance, feature.getShapeCopy(), point, esriGeometryHitPartType.esriGeometryPartBoundary,
                    splitPoint, serverContext) != null) {
                fireSplitEvents(EditUtil.split(feature, splitPoint), context);
            }
        }
    }
}
