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
 * <p>Removes the vertex at the given point from each selected feature.</p>
 */
public class RemoveVertex extends EditAction {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(RemoveVertex.class.getName());

    private IPoint point = null;

    // miscellaneous fields
    private int searchTolerance = 10; // specified as number of display pixels

    private static final String[] logMessages = { decode(""), decode("")
                                                };

    /**
     * Constructs a RemoveVertex action.
     * @param point the delete point
     */
    public RemoveVertex(IPoint point) {
        super(true);
        this.point = point;
    }

    // log messages are stored XOR-encoded
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 89;
                break;
            case 1:
                key = 77;
                break;
            case 2:
                key = 90;
                break;
            case 3:
                key = 126;
                break;
            default:
                key = 42;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Gets the delete point.
     * @return the delete point
     */
    public IPoint getPoint() {
        return this.point;
    }

    /**
     * Sets the delete point.
     * @param point the delete point
     */
    public void setPoint(IPoint point) {
        this.point = point;
    }

    /**
     * Gets the search tolerance in pixels.
     * @return the search tolerance in pixels
     */
    public int getSearchTolerance() {
        return searchTolerance;
    }

    /**
     * Sets the search tolerance in pixels.
     * @param searchTolerance the search tolerance in pixels
     */
    public void setSearchTolerance(int searchTolerance) {
        this.searchTolerance = searchTolerance;
    }

    @Override
    public void action(ActionContext context) throws Exception {
        if (!isEnabled())
            return;

        // perform server edit
        // 1. retrieve properties from the action context
        IServerContext serverContext = context.getServerContext();
        LayerDescription layerDescription = context.getLayerDescription();
        IFeatureLayer featureLayer = context.getLayer();
        // create the selection feature cursor
        IFeatureCursor featureCursor = EditUtil.getSelection(featureLayer, layerDescription, serverContext);
        // 2. look up spatial reference
        ISpatialReference spatialReference = EditUtil.getSpatialReference(featureLayer);
        // 3. search tolerance must be converted from pixel to map unit
        double mapUnitSearchTolerance = EditUtil.toDistance(searchTolerance, context.getMapExtent(), context.getMapWidth(),
                spatialReference);
        LOG.fine(logMessages[1] + mapUnitSearchTolerance);

        IFeature sourceFeature = null;
        while ((sourceFeature = featureCursor.nextFeature()) != null) {
            IGeometry sourceGeometry = sourceFeature.getShapeCopy();
            IGeometry targetGeometry = EditUtil.removeVertex(mapUnitSearchTolerance, sourceGeometry, point, serverContext);
            if (targetGeometry != null) {
                IFeature targetFeature = EditUtil.simplifyGeometry(sourceFeature, targetGeometry);
                LOG.fine(logMessages[0] + targetFeature.getOID());
                // 4. pre-store callback executed immediately before feature store
                fireEvent(new PreFeatureStoreEvent(getClass().getCanonicalName(), targetFeature, context));
                targetFeature.store();
                // 5. post-store callback executed immediately after store
                fireEvent(new FeatureChangedEvent(getClass().getCanonicalName(), targetFeature, context));
            }
            if (UpdateAttribute.IS_JUST_ONE) {
                break;
            }
        }
    }
}
