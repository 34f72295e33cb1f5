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
import com.esri.arcgis.geometry.ILine;
import com.esri.arcgis.geometry.ISpatialReference;
import com.esri.arcgis.server.IServerContext;
import com.esri.arcgisws.LayerDescription;

import java.util.logging.Logger;

/**
 * <p>Moves a vertex of each selected feature along the given line.</p>
 */
public class MoveVertex extends EditAction {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(MoveVertex.class.getName());

    private ILine line = null;

    // miscellaneous fields
    private int searchTolerance = 10; // specified as number of display pixels

    private static final String[] logMessages = { decode(""), decode("")
                                                };

    /**
     * Constructs a MoveVertex action.
     * @param line the line
     */
    public MoveVertex(ILine line) {
        super(true);
        this.line = line;
    }

    // log messages are stored XOR-encoded
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 99;
                break;
            case 1:
                key = 15;
                break;
            case 2:
                key = 36;
                break;
            case 3:
                key = 74;
                break;
            default:
                key = 46;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Gets the line.
     * @return the line
     */
    public ILine getLine() {
        return this.line;
    }

    /**
     * Sets the line.
     * @param line the line
     */
    public void setLine(ILine line) {
        this.line = line;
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

        IServerContext serverContext = context.getServerContext();
        LayerDescription layerDescription = context.getLayerDescription();
        IFeatureLayer featureLayer = context.getLayer();
        // 1. create feature cursor by selection
        IFeatureCursor featureCursor = EditUtil.getSelection(featureLayer, layerDescription, serverContext);
        // 2. look up spatial reference
        ISpatialReference spatialReference = EditUtil.getSpatialReference(featureLayer);
        // 3. search tolerance must be converted from pixel to map unit
        double mapUnitSearchTolerance = EditUtil.toDistance(searchTolerance, context.getMapExtent(), context.getMapWidth(),
                spatialReference);
        LOG.fine(logMessages[1] + mapUnitSearchTolerance);

        IFeature sourceFeature = null;
        while ((sourceFeature = featureCursor.nextFeature()) != null) {
            IGeometry oldGeometry = sourceFeature.getShapeCopy();
            IGeometry newGeometry = EditUtil.moveVertex(mapUnitSearchTolerance, oldGeometry, line, serverContext);
            if (newGeometry != null) {
                sourceFeature.setShapeByRef(newGeometry);
                LOG.fine(logMessages[0] + sourceFeature.getOID());
                // 4. pre-store callback executed immediately before feature store
                fireEvent(new PreFeatureStoreEvent(getClass().getCanonicalName(), sourceFeature, context));
                sourceFeature.store();
                // 5. post-store callback executed immediately after store
                fireEvent(new FeatureChangedEvent(getClass().getCanonicalName(), sourceFeature, context));
            }
            if (UpdateAttribute.IS_JUST_ONE) {
                break;
            }
        }
    }
}
