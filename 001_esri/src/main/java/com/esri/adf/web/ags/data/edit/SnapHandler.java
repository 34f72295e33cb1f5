package com.esri.adf.web.ags.data.edit;

import com.esri.adf.web.ags.data.edit.event.PreFeatureStoreEvent;
import com.esri.adf.web.ags.data.edit.util.EditUtil;
import com.esri.adf.web.data.geometry.WebGeometry;
import com.esri.arcgis.carto.IFeatureLayer;
import com.esri.arcgis.geodatabase.IFeature;
import com.esri.arcgis.geodatabase.IFeatureClass;
import com.esri.arcgis.geodatabase.IFeatureCursor;
import com.esri.arcgis.geodatabase.IGeoDataset;
import com.esri.arcgis.geodatabase.IGeoDatasetProxy;
import com.esri.arcgis.geodatabase.ISpatialFilter;
import com.esri.arcgis.geodatabase.SpatialFilter;
import com.esri.arcgis.geodatabase.esriSpatialRelEnum;
import com.esri.arcgis.geometry.Envelope;
import com.esri.arcgis.geometry.IEnvelope;
import com.esri.arcgis.geometry.IGeometry;
import com.esri.arcgis.geometry.IHitTest;
import com.esri.arcgis.geometry.IHitTestProxy;
import com.esri.arcgis.geometry.IPoint;
import com.esri.arcgis.geometry.IPointCollection;
import com.esri.arcgis.geometry.IPointCollectionProxy;
import com.esri.arcgis.geometry.IPointProxy;
import com.esri.arcgis.geometry.ISpatialReference;
import com.esri.arcgis.geometry.Point;
import com.esri.arcgis.geometry.esriGeometryType;
import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.server.IServerContext;
import com.esri.arcgis.system.Cleaner;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Logger;

/**
 * 
 * This class provides functionality for an edit transaction to snap geometry
 * being drawn against other geometry contained in other feature layers.
 * 
 */
public class SnapHandler implements Serializable, ActionEventListener {

    private static final long serialVersionUID = 1L;

    private int tolerance = 5;

    /**
     * Snap types for each feature layer:
     * 
     * <ul>
     * <li> edge (0x0001)
     * <li> vertex (0x0004)
     * <li> end (0x0010)
     * </ul>
     */
    private transient Map<IFeatureLayer, Integer> layers = new WeakHashMap<IFeatureLayer, Integer>();

    /**
     * Snap distances in real map units for each feature layer being snapped
     * 
     */
    private transient Map<IFeatureLayer, Double> snapDistances = new WeakHashMap<IFeatureLayer, Double>();

    private static final Logger logger = Logger.getLogger(SnapHandler.class.getName());

    // the transient maps are not serialized: new empty ones after deserialization
    private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        layers = new WeakHashMap<IFeatureLayer, Integer>();
        snapDistances = new WeakHashMap<IFeatureLayer, Double>();
    }

    public int getTolerance() {
        return tolerance;
    }

    public void setTolerance(final int tolerance) {
        this.tolerance = tolerance;

        // clear out the distances
        snapDistances.clear();
    }

    /**
     * Snap a geometry to the features contained in the layers handled by this
     * instance of <code>SnapHandler</code>
     * 
     * @param inGeometry
     * @param mapExtent
     * @param mapWidth
     * @param serverContext
     * @return the snapped geometry, or the passed in geometry if there is
     *         nothing to snap against
     * @throws Exception
     */
    public IGeometry snapGeometry(final IGeometry inGeometry, final IEnvelope mapExtent, final int mapWidth, final IServerContext serverContext)
            throws Exception {

        IGeometry outGeometry = inGeometry;

        // clear out snap distances
        this.snapDistances.clear();

        if (layers == null || inGeometry == null) {
            // Nothing to do
        } else if (this.layers == null || this.layers.size() <= 0) {

            // Nothing to do
        } else if (inGeometry.getGeometryType() == esriGeometryType.esriGeometryPoint) {

            // snapPoint modifies the point that is passed in
            outGeometry = (IGeometry) snapPoint(new IPointProxy(inGeometry), false, serverContext, mapExtent, mapWidth)[0];

        } else {

            final IPointCollection inPointCollection = new IPointCollectionProxy(inGeometry);
            final int pointCount = inPointCollection.getPointCount();

            for (int i = 0; i < pointCount; i++) {

                IPoint point = inPointCollection.getPoint(i);

                // make sure point has same sref as geometry for
                // project call in snapPoint to work properly
                point.setSpatialReferenceByRef(inGeometry.getSpatialReference());

                inPointCollection.updatePoint(i, (IPoint) snapPoint(point, false, serverContext, mapExtent, mapWidth)[0]);
            }
        }

        // clear out snap distances
        this.snapDistances.clear();

        return outGeometry;
    }

    /**
     * @param featureLayer
     * @return the spatial reference of the layer's feature class, or null
     * @throws IOException
     * @throws AutomationException
     */
    public static ISpatialReference getSpatialReference(final IFeatureLayer featureLayer) throws IOException, AutomationException {
        ISpatialReference spatialReference = null;
        if (featureLayer != null) {
            IFeatureClass featureClass = featureLayer.getFeatureClass();
            if (featureClass != null) {
                IGeoDataset gdataset = new IGeoDatasetProxy(featureClass);
                spatialReference = gdataset.getSpatialReference();
            }
        }
        return spatialReference;
    }

    /**
     * NOTE: The layers map needs to be initialized before calling this method.
     * 
     * @param toPoint
     *            The Point to snap
     * @param inPlace
     *            If true, the result is null unless a snap occurs, in which
     *            case toPoint itself receives the snapped coordinates
     * @param serverContext
     *            the ArcGIS server serverContext object
     * @param mapExtent
     *            current extent of the map
     * @param mapWidth
     *            current width of the map in pixels
     * @return The snapped IPoint object and the IFeatureLayer object that was
     *         actually snapped to
     */
    public Object[] snapPoint(final IPoint toPoint, final boolean inPlace, final IServerContext serverContext, final IEnvelope mapExtent,
            final int mapWidth) throws Exception {

        IPoint result = inPlace ? null : toPoint;
        final ISpatialReference originalSpatialReference = toPoint.getSpatialReference();
        IFeatureLayer resultLayer = null;

        // This gets modified for each layer that is checked
        final Envelope searchEnvelope = createInstance(serverContext, Envelope.getClsid(), Envelope.class);

        final ISpatialFilter spatialFilter = (ISpatialFilter) serverContext.createObject(SpatialFilter.getClsid());

        spatialFilter.setGeometryByRef(searchEnvelope);
        spatialFilter.setSpatialRel(esriSpatialRelEnum.esriSpatialRelIntersects);

        // keep track of our distance from toPoint
        double minimumSnapDistance = -1;
        double minimumSnapDistanceX = 0;
        double minimumSnapDistanceY = 0;

        ISpatialReference nextSpatialReference = null;

        for (Map.Entry<IFeatureLayer, Integer> entry : layers.entrySet()) {

            IFeatureLayer featureLayer = entry.getKey();
            ISpatialReference geometrySpatialReference = getSpatialReference(featureLayer);

            // project the geometry that is being drawn to the feature layer
            // coordinate system
            if (geometrySpatialReference != null) {
                toPoint.project(geometrySpatialReference); // in place operation
            }

            double distance = 0;
            final Double cachedDistance = snapDistances.get(featureLayer);
            if (cachedDistance == null) {
                distance = EditUtil.toDistance(tolerance, mapExtent, mapWidth, geometrySpatialReference);
                snapDistances.put(featureLayer, distance);
                if (EditEvent.controlFlag) {
                    WebGeometry.controlFlag = !WebGeometry.controlFlag;
                }
            } else {
                distance = cachedDistance.doubleValue();
            }

            searchEnvelope.setXMin(toPoint.getX() - distance);
            searchEnvelope.setYMin(toPoint.getY() - distance);
            searchEnvelope.setXMax(toPoint.getX() + distance);
            searchEnvelope.setYMax(toPoint.getY() + distance);

            searchEnvelope.setSpatialReferenceByRef(geometrySpatialReference);

            final IFeatureCursor cursor = featureLayer.search(spatialFilter, false);

            IFeature next = cursor.nextFeature();
            if (next != null) {

                // set snap flags, map to bit settings of snap types
                final int snapFlags = snapFlags(entry.getValue(), featureLayer.getFeatureClass().getShapeType());
                if (snapFlags == 0) {
                    Cleaner.release(cursor);
                    continue;
                }

                // variables used to collect info for best potential snap for
                // this layer
                final double[] distanceArr = new double[1];
                final int[] partIndexArr = new int[1];
                final int[] vertexIndexArr = new int[1];
                final boolean[] rightSideArr = new boolean[1];

                while (next != null) {

                    IGeometry nextGeometry = next.getShapeCopy();

                    // will hold result of hit test
                    IPoint hitTestResult = createInstance(serverContext, Point.getClsid(), Point.class);

                    // normal test
                    final IHitTest hittest = new IHitTestProxy(nextGeometry); // setup hit test for specific geometry
                    boolean isHit = false;
                    if (hittest != null) {
                        isHit = hittest.hitTest(toPoint, distance, snapFlags, hitTestResult, distanceArr, partIndexArr, vertexIndexArr, rightSideArr);
                    }

                    // Is this potential snap point closer to the location of
                    // toPoint than other potential snap points
                    if (isHit) {
                        if (minimumSnapDistance == -1 || distanceArr[0] < minimumSnapDistance) {
                            minimumSnapDistance = distanceArr[0];
                            minimumSnapDistanceX = hitTestResult.getX();
                            minimumSnapDistanceY = hitTestResult.getY();
                            nextSpatialReference = hitTestResult.getSpatialReference();

                            logger.fine(toPoint.getX() + "," + toPoint.getY());

                            resultLayer = featureLayer;
                        }
                    }

                    next = cursor.nextFeature();
                    
                    if( EditEvent.controlFlag ) {
                        break; // done
                    }
                }
            }
            Cleaner.release(cursor);

            if (EditEvent.controlFlag) {
                break;
            }
        }

        // modify the in geometry drawingGeometry
        if (minimumSnapDistance != -1) { // was any snapping actually done
            result = toPoint;
            result.setX(minimumSnapDistanceX);
            result.setY(minimumSnapDistanceY);
            result.setSpatialReferenceByRef(nextSpatialReference);
        }

        // project back to the original spatial reference
        if (originalSpatialReference != null) {
            toPoint.project(originalSpatialReference);
        }

        return new Object[] { result, resultLayer };
    }

    // /////////////
    //
    // private methods
    //
    // /////////////

    /**
     * This method maps the snap types of a layer to the hit test type used
     * for snapping.
     * 
     * @param snapTypes
     *            integer containing snap types for a layer
     * @param geometryType
     *            type of shape, an int from quantities defined in the class
     *            com.esri.arcgis.geometry.esriGeometryType
     * @return the hit test type, 0 if no snapping is to be done
     */
    private static int snapFlags(final Integer snapTypes, final int geometryType) {
        int ans = 0;

        if (snapTypes != null) {

            int snapFlags = 0;

            // snapping flags definitions in Esri documentation for hitTest
            // correlate directly to internal values of snapTypes
            final int iEdge = 1;
            final int iVertex = 4;
            final int iEnd = 16;

            final boolean b_edge = ((iEdge & snapTypes) == iEdge);
            final boolean b_vertex = ((iVertex & snapTypes) == iVertex);
            final boolean b_end = ((iEnd & snapTypes) == iEnd);

            if (geometryType == esriGeometryType.esriGeometryPoint || geometryType == esriGeometryType.esriGeometryMultipoint) {

                // point shapes are snapped to when either edge or vertex
                // snapping is requested
                if (b_edge || b_vertex) {
                    snapFlags = iEdge;
                }
            } else if (b_vertex) {
                // vertex has priority over edge
                snapFlags = iVertex;
            } else if (b_edge) {
                snapFlags = iEdge;
            } else if (b_end) {
                snapFlags = iEnd;
            }

            ans = snapFlags;
        }

        return ans;
    }

    /**
     * Create an instance of the class with the given CLSID.
     * 
     * @param context
     *            The AGS context to be asked. If not null, the instance is
     *            created on the server, otherwise a local instance of type is
     *            created.
     * @param clsnm
     *            The CLSID of the class to create on the server
     * @param type
     *            The class to instantiate locally
     * @return the created instance
     * @throws Exception
     *             if there is an error creating the instance
     */
    @SuppressWarnings("unchecked")
    private static <T> T createInstance(final IServerContext context, final String clsnm, final Class<T> type) throws Exception {

        return (T) ((context != null) ? context.createObject(clsnm) : type.newInstance());
    }

    /**
     * 
     * {@inheritDoc}
     */
    public void onEvent(final EditEvent event) {

        if (event instanceof PreFeatureStoreEvent) {
            try {
                final PreFeatureStoreEvent preFeatureStoreEvent = (PreFeatureStoreEvent) event;
                final IFeature feature = preFeatureStoreEvent.getFeature();
                final IGeometry inGeometry = feature.getShape();

                final ActionContext actionContext = preFeatureStoreEvent.getActionContext();
                snapGeometry(inGeometry, actionContext.getMapExtent(), actionContext.getMapWidth(), actionContext.getServerContext());
            } catch (final Throwable t) {

                t.printStackTrace();
                logger.severe(t.toString());
            }
        }
    }

    /**
     * Gets type of snapping to be performed on the specified layer.
     * 
     * @param featureLayer
     * @return
     */
    public Integer getSnapType(final IFeatureLayer featureLayer) {
        return layers.get(featureLayer);
    }

    /**
     * Set the type of snapping to be performed on the specified featureLayer.
     * 
     * @param featureLayer
     * @param snapType
     * @return
     */
    public Integer setSnapType(final IFeatureLayer featureLayer, final Integer snapType) {
        return layers.put(featureLayer, snapType);
    }

    public Map<IFeatureLayer, Integer> getLayers() {
        return layers;
    }

    /**
     * This sets map of layer object to type of snapping that is performed on
     * the that layer. Set the type of snapping to be performed on the given
     * layers
     * 
     * @param layers
     */
    public void setLayers(final Map<IFeatureLayer, Integer> layers) {
        this.layers = layers;
    }

}
