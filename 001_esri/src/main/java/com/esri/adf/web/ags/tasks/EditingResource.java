/*
 * Keeps the editing state for one local ArcGIS map resource and performs feature edits on its
 * layers. The constructor walks the local map's layer tree to record each layer's index path and
 * whether its data source fits the requested version, then reads the server's layer info to build
 * per-layer entries and the editable set. Selections are stored per layer as object IDs and
 * mirrored into the map description; edit methods load those IDs into the layer's selection set
 * and iterate a cursor between startEditOperation and stopEditOperation. Snapping goes through
 * findNearestSnap; texts come from a static table indexed by position.
 */
package com.esri.adf.web.ags.tasks;

import com.esri.adf.web.ags.data.AGSLocalMapResource;
import com.esri.adf.web.ags.data.AGSMapFunctionality;
import com.esri.adf.web.ags.util.AGSUtil;
import com.esri.adf.web.data.GraphicElement;
import com.esri.adf.web.data.WebGraphics;
import com.esri.adf.web.data.geometry.WebPoint;
import com.esri.adf.web.data.geometry.WebPolygon;
import com.esri.adf.web.data.geometry.WebPolyline;
import com.esri.adf.web.data.symbol.WebSimpleMarkerSymbol;
import com.esri.arcgis.carto.ICompositeLayer;
import com.esri.arcgis.carto.IFeatureLayer;
import com.esri.arcgis.carto.IFeatureSelection;
import com.esri.arcgis.carto.ILayer;
import com.esri.arcgis.carto.IMap;
import com.esri.arcgis.carto.IMapServerObjects;
import com.esri.arcgis.geodatabase.FeatureClass;
import com.esri.arcgis.geodatabase.GeoDatabaseHelper;
import com.esri.arcgis.geodatabase.ICursor;
import com.esri.arcgis.geodatabase.IDataset;
import com.esri.arcgis.geodatabase.IDomain;
import com.esri.arcgis.geodatabase.IEnumSubtype;
import com.esri.arcgis.geodatabase.IFeature;
import com.esri.arcgis.geodatabase.IFeatureClass;
import com.esri.arcgis.geodatabase.IFeatureCursor;
import com.esri.arcgis.geodatabase.IFeatureCursorProxy;
import com.esri.arcgis.geodatabase.IFeatureEdit;
import com.esri.arcgis.geodatabase.IFeatureSimplify;
import com.esri.arcgis.geodatabase.IField;
import com.esri.arcgis.geodatabase.IFields;
import com.esri.arcgis.geodatabase.ISelectionSet;
import com.esri.arcgis.geodatabase.ISpatialFilter;
import com.esri.arcgis.geodatabase.IWorkspace;
import com.esri.arcgis.geodatabase.VersionedWorkspace;
import com.esri.arcgis.geodatabase.esriFieldType;
import com.esri.arcgis.geodatabase.esriSpatialRelEnum;
import com.esri.arcgis.geometry.Envelope;
import com.esri.arcgis.geometry.GeometryEnvironment;
import com.esri.arcgis.geometry.ICurve;
import com.esri.arcgis.geometry.ICurveProxy;
import com.esri.arcgis.geometry.IGeometry;
import com.esri.arcgis.geometry.IGeometryBridge2;
import com.esri.arcgis.geometry.IGeometryCollection;
import com.esri.arcgis.geometry.IGeometryCollectionProxy;
import com.esri.arcgis.geometry.IHitTest;
import com.esri.arcgis.geometry.IHitTestProxy;
import com.esri.arcgis.geometry.ILine;
import com.esri.arcgis.geometry.IPoint;
import com.esri.arcgis.geometry.IPointCollection;
import com.esri.arcgis.geometry.IPointCollection4Proxy;
import com.esri.arcgis.geometry.IPointCollectionProxy;
import com.esri.arcgis.geometry.IPointProxy;
import com.esri.arcgis.geometry.IPolygon;
import com.esri.arcgis.geometry.IPolygon3Proxy;
import com.esri.arcgis.geometry.ISegment;
import com.esri.arcgis.geometry.ISegmentCollection;
import com.esri.arcgis.geometry.ISegmentCollectionProxy;
import com.esri.arcgis.geometry.ISpatialReference;
import com.esri.arcgis.geometry.ITransform2D;
import com.esri.arcgis.geometry.ITransform2DProxy;
import com.esri.arcgis.geometry.Multipoint;
import com.esri.arcgis.geometry.Path;
import com.esri.arcgis.geometry.Point;
import com.esri.arcgis.geometry.Polygon;
import com.esri.arcgis.geometry.Polyline;
import com.esri.arcgis.geometry.Ring;
import com.esri.arcgis.geometry.esriGeometryHitPartType;
import com.esri.arcgis.geometry.esriGeometryType;
import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.NullVariant;
import com.esri.arcgis.system.ISet;
import com.esri.arcgisws.EsriFieldType;
import com.esri.arcgisws.EsriGeometryType;
import com.esri.arcgisws.EsriSearchOrder;
import com.esri.arcgisws.MapDescription;
import com.esri.arcgisws.MapLayerInfo;
import com.esri.arcgisws.Record;
import com.esri.arcgisws.RecordSet;
import com.esri.arcgisws.SpatialFilter;
import com.esri.arcgisws.SpatialReference;

import java.io.IOException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Per-session editing state for one map resource: every public editing method takes a layer ID
 * that is used as an index into layerEntries, layerPaths and the map description's layer
 * descriptions alike, so those three orderings must agree.
 */
public class EditingResource implements Serializable {

    // variables
    private static final long serialVersionUID = 1L;
    /**
     * One entry per server MapLayerInfo, in the order getServerInfo returned them: a four-part
     * array of service name, layer ID, shape category and field info for feature layers, or a
     * one-element array for other layers. Lookups use the layer ID as the list index, so server
     * layer IDs are expected to run 0, 1, 2 and on in that order.
     */
    private ArrayList<String[]> layerEntries = new ArrayList<String[]>();
    /**
     * One entry per layer of the local map in depth-first order, each composite adding its own
     * entry before its children; a feature layer's entry is its chain of indexes from the top of
     * the map, other layers hold a placeholder. addServerLayer and getLayerfromID index it by
     * server layer ID.
     */
    private ArrayList<String> layerPaths = new ArrayList<String>();
    /**
     * Layer ID to name for the layers open to editing, filled in server order so iteration follows
     * the map's layer order; the first key added is also defaultLayerID.
     */
    private LinkedHashMap<Integer, String> editableLayers = new LinkedHashMap<Integer, String>();      // store layers user can edit
    /**
     * Layer ID to name for every server feature layer, editable or not.
     */
    private LinkedHashMap<Integer, String> allLayers= new LinkedHashMap<Integer, String>();
    /**
     * Object IDs of the currently selected features per layer; the editing methods copy these into
     * the layer's ArcObjects selection set before working and remove them afterwards.
     */
    private Map<Integer, int[]> selectedFeatureIds = new HashMap<Integer, int[]>();
    /**
     * Marker graphics drawn by showVertices per layer, kept so clearVertices can remove exactly
     * those graphics later.
     */
    private Map<Integer, GraphicElement[]> vertexGraphics = new HashMap<Integer, GraphicElement[]>();
    /**
     * Paths from layerPaths whose data source fits the editing mode: with no version, datasets not
     * registered as versioned; with a version, versioned datasets whose workspace holds that
     * version.
     */
    private HashSet<String> versionedLayerPaths = new HashSet<String>();
    private int defaultLayerID = 0;
    /**
     * Selection color the map description had at construction, put back by setHighlightColor when
     * no valid custom color is given.
     */
    private com.esri.arcgisws.Color selectionColor = null;
    /**
     * Custom highlight components in 0..255, or -1 in each while the map's starting selection
     * color is in use.
     */
    private int highlightRed = -1;
    private int highlightGreen = -1;
    private int highlightBlue = -1;
    /**
     * Copy of mapResource.isPooled() taken at construction.
     */
    private boolean pooled = false;

    private AGSLocalMapResource mapResource              = null;
    private String version                               = null;

    /**
     * Prefix put in front of the snap layer's name in snapPoint's result, loaded by the static
     * initializer.
     */
    private static String snapLayerPrefix;

    /**
     * Creates the editing resource for a map resource.
     *
     * @param mapResource A map resource object. A reference to the editing resource.
     * @param version A string. The version name.
     * @param geometryLayerSet A set of layer IDs that may be edited, or null for all.
     */
    public EditingResource(AGSLocalMapResource mapResource, String version, Set<Integer> geometryLayerSet) throws com.esri.arcgis.interop.AutomationException, IOException {
        // Both fields are set first because addLayerTree reaches markIfVersioned, which reads
        // version, and mapDescription reads mapResource.
        this.version        = version;
        this.mapResource    = mapResource;
        String mapService = mapResource.getServerObjectName();

        // get map service layer info from server
        MapLayerInfo[] mapLayerInfos = mapResource.getMapServer().getServerInfo(mapResource.getMapName()).getMapLayerInfos();

        // record the path of every layer of the local map
        IMap localMap = mapResource.getLocalMapServer().getMap(mapResource.getMapName());

        // The local tree is walked before any server layer is registered so layerPaths and
        // versionedLayerPaths are complete when addServerLayer reads them; each top-level index
        // starts the path of its subtree.
        for (int i = 0; i < localMap.getLayerCount(); i++)
            addLayerTree(localMap.getLayer(i), new Integer(i).toString() );

        // Server layers are registered in the order returned, which fixes each layerEntries
        // position; every feature-layer entry stores the service name extended by a suffix from
        // the string table.
        for (int i = 0; i < mapLayerInfos.length; i++)
            addServerLayer(mapService + encodedStrings[23], mapLayerInfos[i], geometryLayerSet);

        // keep the original selection color so it can be restored later
        MapDescription md = mapDescription();
        // Construction fails with a localized ADFException when no layer qualified for editing, so
        // a built instance always has at least one editable layer and a meaningful defaultLayerID.
        if (editableLayers.size() == 0)
            throw new com.esri.adf.web.ADFException( EditingTask.getMessage(encodedStrings[25]) );

        // Saved before any highlight change so setHighlightColor can restore it.
        this.selectionColor = md.getSelectionColor();

        // is AGSLocalMapResource.isPooled()
        this.pooled = mapResource.isPooled();

        try {
            // The cast fails for a selection color that is not an RgbColor, and a null color fails
            // at getRed; either way the catch only logs and the highlight components stay at -1.
            com.esri.arcgisws.RgbColor rgb = (com.esri.arcgisws.RgbColor)this.selectionColor;

            this.highlightRed   = rgb.getRed().intValue();
            this.highlightGreen = rgb.getGreen().intValue();
            this.highlightBlue  = rgb.getBlue().intValue();
        } // try
        catch (Throwable t) { EditingTask.logDebug( encodedStrings[24] ); } // catch

    }

    /**
     * Finds the map functionality registered under a key from the string table and returns its
     * MapDescription, or null when no such functionality exists; selection drawing and highlight
     * color changes go through this description.
     */
    private MapDescription mapDescription() {
        AGSMapFunctionality mf = (AGSMapFunctionality) mapResource.getFunctionalities().get( encodedStrings[16] );
        if (mf == null)
            return null;

        return mf.getMapDescription();
    }

    /**
     * Records one server layer. Non-feature layers get a one-element placeholder entry so
     * layerEntries stays aligned with server order; feature layers get their shape category and
     * OID and shape field info, join allLayers, and join editableLayers when their local path is
     * in versionedLayerPaths and geometryLayerSet is null or contains their ID.
     */
    private void addServerLayer(String mapService, MapLayerInfo mapLayerInfo, Set<Integer> geometryLayerSet) {
        if (mapLayerInfo.isIsFeatureLayer()) {
            com.esri.arcgisws.Field[] fields = mapLayerInfo.getFields().getFieldArray();
            String oidIdx   = null;
            String oidField = null;
            String shapeIdx   = null;
            String shapeField = null;
            String shapeType = null;
            String fields2 = null;

            // determine the shape field and the object id field
            for (int i = 0; i < fields.length; i++) {
                // Geometry types fall into three categories taken from string-table entries 0, 1
                // and 2; any other geometry type leaves shapeType null, and getLayerShapeType then
                // returns null for the layer.
                if (fields[i].getType() == EsriFieldType.esriFieldTypeGeometry) {
                    EsriGeometryType geoType = fields[i].getGeometryDef().getGeometryType();
                    if (geoType == EsriGeometryType.esriGeometryMultiPatch || geoType == EsriGeometryType.esriGeometryPolygon)
                        shapeType = encodedStrings[0];
                    else if (geoType == EsriGeometryType.esriGeometryMultipoint || geoType == EsriGeometryType.esriGeometryPoint)
                        shapeType = encodedStrings[2];
                    else if (geoType == EsriGeometryType.esriGeometryPolyline)
                        shapeType = encodedStrings[1];

                    // Field positions are kept as strings because the whole layer entry is a
                    // String array.
                    shapeIdx   = new Integer(i).toString();
                    shapeField = fields[i].getName();
                }
                else if (fields[i].getType() == EsriFieldType.esriFieldTypeOID) {
                    oidIdx   = new Integer(i).toString();
                    oidField = fields[i].getName();
                }

                // The scan stops as soon as both the OID and shape fields are known; if either is
                // missing, fields2 stays null and selectFeature later skips the query for this
                // layer.
                if (oidIdx != null && shapeIdx != null && oidField != null && shapeField != null) {
                    fields2 = oidIdx + "" + shapeIdx + "" + oidField + "" + shapeField;
                    break;
                }

            } // for

            int layerIndex = mapLayerInfo.getLayerID();
            // The server layer ID indexes layerPaths directly, so this matches the right layer
            // only while the local depth-first order numbers layers the way the server does; an ID
            // past the end of the list throws IndexOutOfBoundsException.
            String pathName = layerPaths.get(layerIndex);

            if (pathName != null && versionedLayerPaths.contains(pathName) ) {
                if (geometryLayerSet == null || geometryLayerSet.contains(new Integer( layerIndex)) ) {
                    // The first layer that qualifies becomes the default; later ones never replace
                    // it.
                    if (editableLayers.size() == 0)
                        this.defaultLayerID = layerIndex;

                    editableLayers.put(new Integer( layerIndex ), mapLayerInfo.getName() );
                } // if

            } // if

            this.allLayers.put( new Integer(layerIndex), mapLayerInfo.getName() );
            // Index 2 of the entry holds the shape category read by getLayerShapeType and index 3
            // the field info that selectFeature turns into its query.
            layerEntries.add( new String[]{mapService, new Integer( mapLayerInfo.getLayerID() ).toString(), shapeType, fields2} );
        } // outer if ...
        else
            layerEntries.add(new String[]{""});
    }

    public int getDefaultLayerID() {
        return defaultLayerID;
    }

    public boolean isPooled() {
        return pooled;
    }

    /**
     * Adds exactly one layerPaths entry per layer visited, depth-first: a composite adds a
     * placeholder for itself, then recurses into composite children or records each feature child
     * with the child's index appended to the path; a feature layer records its path and versioning
     * status. For a composite at top index 2, its entry comes first and its child 0 follows with
     * the path of 2 extended by 0.
     */
    private void addLayerTree(ILayer layer, String pathName) throws com.esri.arcgis.interop.AutomationException, IOException
    {
        if (layer instanceof ICompositeLayer)
        {
            // Placeholder for the composite itself, so its own server layer ID still lines up with
            // a position in the list.
            layerPaths.add("");
            ICompositeLayer cmpLyr = (ICompositeLayer)layer;
            for (int k = 0; k < cmpLyr.getCount(); k++)
            {
                ILayer childLayer = cmpLyr.getLayer(k);
                if (childLayer instanceof ICompositeLayer)
                    addLayerTree (childLayer, pathName + "" + k);
                else if (childLayer instanceof IFeatureLayer)
                {
                    IFeatureLayer featureLayer = (IFeatureLayer) childLayer;
                    addFeatureLayer(featureLayer, pathName + "" + k);
                }
                else
                    layerPaths.add("");
            }
        }
        else if (layer instanceof IFeatureLayer)
            addFeatureLayer((IFeatureLayer)layer, pathName);
        else
            layerPaths.add("");
    }


    /**
     * The path is added before the versioning check so the entry's position in layerPaths does not
     * depend on whether that check succeeds.
     */
    private void addFeatureLayer(IFeatureLayer featureLayer, String pathName) throws com.esri.arcgis.interop.AutomationException, IOException
    {
        layerPaths.add(pathName);
        markIfVersioned(featureLayer, pathName);
    }


    /**
     * Decides whether a feature layer's path goes into versionedLayerPaths. The layer is treated
     * as an IDataset and must have a workspace; with a version set, any failure in the checks is
     * only logged with the layer and version names and leaves the layer out, while with no version
     * set a failing registration check puts it in.
     */
    private void markIfVersioned(IFeatureLayer featureLayer, String pathName) throws com.esri.arcgis.interop.AutomationException, IOException {
        IDataset dataset = (IDataset)featureLayer;
        if (dataset != null)
        {
            IWorkspace ws = dataset.getWorkspace();
            if (ws != null) {
                try {
                    VersionedWorkspace versionedWorkspace = new VersionedWorkspace(ws);
                    if (versionedWorkspace != null) {
                        // With no version requested, a dataset qualifies when it is not registered
                        // as versioned, or when that check throws; the return skips the version
                        // lookup below, which needs a version name.
                        if (version == null) {
                            try {
                                if (!versionedWorkspace.isRegisteredAsVersioned(dataset.getFullName()) )
                                    versionedLayerPaths.add(pathName);

                                return;
                            } // try
                            catch (Throwable t) { versionedLayerPaths.add(pathName); return; }

                        } // if

                        // With a version name, the dataset qualifies only when that version exists
                        // in its workspace and the dataset is registered as versioned.
                        if (versionedWorkspace.findVersion(version) != null && versionedWorkspace.isRegisteredAsVersioned(dataset.getFullName()) )
                        versionedLayerPaths.add(pathName);
                    } // if

                } // try
                catch (Throwable t) { EditingTask.logWarning( EditingTask.getMessage(encodedStrings[17]) + featureLayer.getName() + "" + version + "" + t.getLocalizedMessage() ); }

            } // if

        }
    }

    /**
     * Returns the live map, not a copy, so a caller changing it changes which layers this resource
     * treats as editable.
     */
    public Map<Integer, String> getLayers() {
        return editableLayers;
    }

    public IFeatureLayer getLayerfromID(int layerID) {
        IFeatureLayer featureLayer = null;
        try
        {
            String[] pathStr = layerPaths.get(layerID).toString().replace('|', ':').split( "" );
            IMap localMap = ((IMapServerObjects)mapResource.getLocalMapServer()).getMap(this.mapResource.getMapName());

            if (pathStr.length != 1) {                    // we have a hierarchy of layers because we have a composite layer somewhere
                ICompositeLayer compLayer = null;
                for (int j = 0; j < pathStr.length; j++) {
                    // The first segment picks a top-level composite from the local map, middle
                    // segments descend through nested composites, and the last picks the feature
                    // layer; a segment that is not a number, a wrong cast or a bad index throws
                    // and is logged by the catch below.
                    if (j == 0)
                        compLayer = (ICompositeLayer)localMap.getLayer( new Integer( pathStr[j] ).intValue() );
                    else if (j == pathStr.length-1)               // we are down to the lowest level layer
                        featureLayer = (IFeatureLayer) compLayer.getLayer(new Integer( pathStr[j] ).intValue());
                    else
                        compLayer = (ICompositeLayer) compLayer.getLayer(new Integer( pathStr[j] ).intValue());
                }
            }
            else // layer is not within a hierarchy
                featureLayer = (IFeatureLayer)localMap.getLayer( new Integer( pathStr[0] ).intValue() );

        } // try
        catch (Exception se) { EditingTask.logError( encodedStrings[18], se );  } // catch

        // Null when the path could not be resolved.
        return featureLayer;
    }

    /**
     * Returns the shape category stored for a feature layer, or null for a non-feature layer,
     * whose entry has one element, or for an unrecognized geometry type; an ID outside
     * layerEntries throws IndexOutOfBoundsException.
     */
    public String getLayerShapeType(int layerID) {
        // array elements: service name, layer ID, shape type, field info
        String shapeType = null;
        String[] stemp = layerEntries.get(layerID);
        if (stemp.length > 1)
            shapeType = stemp[2];

        return shapeType;
    }

    /**
     * True while IDs are stored for the layer; only clearAllSelection removes them, and
     * storeSelection replaces them.
     */
    public boolean hasSelection(int layerID) {
        return selectedFeatureIds.get(layerID) != null? true : false;
    }

    /**
     * True from the time showVertices stores graphics for the layer, even an empty set, until
     * clearVertices drops the entry.
     */
    public boolean hasVertices(int layerID) {
        return vertexGraphics.get(layerID) != null? true : false;
    }

    /**
     * Removes each remembered vertex graphic from webGraphics, ignoring any graphic whose removal
     * fails so one failure does not stop the rest, then forgets the layer's entry whether or not
     * one existed.
     */
    public void clearVertices(int layerID, WebGraphics webGraphics) {
        GraphicElement[] gbuf = vertexGraphics.get(layerID);
        if (gbuf != null)
            for (int i = 0; i < gbuf.length ; i++) {
                try {
                    webGraphics.removeGraphics(gbuf[i]);
                } // try
                catch (Throwable t) { } // catch
            } // for

        vertexGraphics.remove(layerID);
    }

    /**
     * Clears the drawn selection only for editable layers, using each layer ID as an index into
     * the layer descriptions, but forgets the stored IDs of every layer; with no map description
     * the stored IDs are still dropped.
     */
    public void clearAllSelection() {
        MapDescription md = mapDescription();

        if (md != null) {
            for (Iterator<Integer> it = editableLayers.keySet().iterator(); it.hasNext(); ) {
                    md.getLayerDescriptions()[it.next()].setSelectionFeatures(null);
            } // for
        } // if

        selectedFeatureIds.clear();
    }


    /**
     * Runs clearVertices for each editable layer; graphics stored under other layer IDs stay.
     */
    public void clearAllVertices(com.esri.adf.web.data.WebGraphics webGraphics) {
        for (Iterator<Integer> it = editableLayers.keySet().iterator(); it.hasNext(); ) {
            clearVertices(it.next(), webGraphics);
        } // for
    }

    /**
     * Selects the features of one layer whose shapes intersect the envelope through a map-server
     * query, replacing that layer's stored selection when anything is found. Returns a localized
     * found or nothing-found message, or an empty string when the layer has no field info and no
     * query ran; an empty result leaves the previous selection in place.
     */
    public String selectFeature(int layerID, com.esri.arcgisws.EnvelopeN envelopeN) throws Exception {
        String retval            = "";
        String[] layerInfo       = layerEntries.get(layerID);
        String subFields         = null;
        Record[] records         = null;
        SpatialFilter spf        = null;
        RecordSet recordSet      = null;
        int[] selectedFIDs       = null;
        int layerIndex           = -1;
        int oidIndex             = -1;
        String msg = null;

        if (layerInfo == null || layerInfo.length <= 0)
            throw new Exception( EditingTask.getMessage(encodedStrings[21]) );

        subFields = layerInfo[3];
        layerIndex = new Integer( layerInfo[1] );

        if (subFields != null && layerIndex != -1) {
            spf = new SpatialFilter();
            // The filter asks for intersection with the envelope in spatial search order; the
            // requested subfields and the OID position both come from the field info recorded by
            // addServerLayer.
            spf.setFilterGeometry(envelopeN);
            spf.setSpatialRel(com.esri.arcgisws.EsriSpatialRelEnum.esriSpatialRelIntersects);
            spf.setGeometryFieldName("");
            spf.setSubFields(subFields.split( "" )[1]);
            spf.setWhereClause("");
            spf.setSpatialReferenceFieldName("");
            spf.setSpatialRelDescription("");
            spf.setSearchOrder( EsriSearchOrder.esriSearchOrderSpatial );

            MapDescription mapDescription = mapDescription();
            recordSet = mapResource.getMapServer().queryFeatureData(mapDescription.getName(), layerIndex, spf);
            // oidIndex is taken from the field info and used to read each record's values; it must
            // match the OID's place among the requested subfields for the parse below to succeed.
            oidIndex = (new Integer(subFields.split( "" )[0].split( "" )[0]));

            if (recordSet != null) {
                records = recordSet.getRecords();
                selectedFIDs = new int[ records.length ];
                for (int i = 0; i < records.length; i++) {
                    Object[] values = records[i].getValues();
                    // Each OID is read through toString and parsed, so a value that is not an
                    // integer throws NumberFormatException out of the method.
                    selectedFIDs[i] = (new Integer( values[oidIndex].toString() ));
                } // for

            } // if

            if (selectedFIDs != null && selectedFIDs.length > 0) {
                storeSelection(layerID, selectedFIDs);
                msg = EditingTask.getMessage(encodedStrings[22]);
            } else
                msg = EditingTask.getMessage(encodedStrings[20]);

            return msg;
        } // if

        return retval;
    }

    /**
     * Replaces the layer's stored IDs and sets the same array as that layer description's
     * selection features, so the map draws exactly the stored selection; the map description must
     * exist and have a description at index layerID.
     */
    private void storeSelection(int layerID, int[] fids) {
        MapDescription mapDescription = mapDescription();
        Integer lyrID = new Integer(layerID);

        selectedFeatureIds.put(lyrID, fids);

        mapDescription.getLayerDescriptions()[layerID].setSelectionFeatures(fids);
    }

    /**
     * Copies each stored selected feature of the layer, displaced by the vector of featurePolyline
     * and snapped, as a new feature of the same class, all in one edit operation. Attributes are
     * copied by field index, skipping non-editable, OID and geometry fields, which lines up
     * because source and copy share a class. The stored selection stays on the source features,
     * and the returned message does not depend on how many were copied.
     */
    public String copyFeature(int layerID, WebPolyline featurePolyline, EditingWorkspace editingWorkspace, EditingSettings editingSettings, com.esri.adf.web.data.WebMap webmap) throws Exception {
        String msg = null;
        IField field             = null;
        Object fieldValue        = null;
        IFeature ifeature        = null;
        IFeature newFeature      = null;
        IFeatureCursor ifcursor  = null;
        GeoDatabaseHelper gdbh   = null;
        ISelectionSet iss        = null;
        ILine line = null;
        IGeometry geometry = null;
        IFeatureClass featureClass = null;

        msg = EditingTask.getMessage(encodedStrings[12]);

        IFeatureLayer ifl = getLayerfromID(layerID);
        IFeatureSelection ifSelection = (IFeatureSelection)ifl;
        iss = ifSelection.getSelectionSet();
        gdbh = (GeoDatabaseHelper)mapResource.createArcObject( GeoDatabaseHelper.getClsid() );
        // The stored IDs go into the layer's selection set and the layer is told its selection
        // changed; removeList near the end takes them out again, so on a normal run the set holds
        // them only while this method works.
        gdbh.addList(iss, selectedFeatureIds.get(new Integer(layerID)));
        ifSelection.selectionChanged();

        // The line's from and to points define the displacement: moveVector shifts each shape by
        // the to point minus the from point, so a line from (10, 10) to (15, 7) moves every vertex
        // by (+5, -3).
        line = EditingTaskUtil.getLinefromWebLine(mapResource, featurePolyline);
        editingWorkspace.startEditOperation();

        ICursor[] icursors   = new ICursor[1];

        // A null query filter returns every feature in the selection set; the cursor comes back in
        // the one-element out array.
        iss.search(null, false, icursors);

        featureClass = ifl.getFeatureClass();
        ifcursor     = new IFeatureCursorProxy(icursors[0]);

        for (ifeature = ifcursor.nextFeature(); ifeature != null; ifeature = ifcursor.nextFeature())
        {
            newFeature = featureClass.createFeature();

            // getShapeCopy gives a separate geometry, so moving it leaves the source feature's
            // shape untouched.
            geometry = ifeature.getShapeCopy();
            ((ITransform2D)new ITransform2DProxy(geometry)).moveVector(line);

            // The moved copy is snapped and handed to the new feature by reference.
            newFeature.setShapeByRef( snapGeometry(editingSettings, geometry, ifeature.getOID(), webmap) );

            for (int i = 0; i < ifeature.getFields().getFieldCount(); i++)
            {
                field = ifeature.getFields().getField(i);
                if (!field.isEditable() || field.getType() == esriFieldType.esriFieldTypeOID || field.getType() == esriFieldType.esriFieldTypeGeometry) continue;
                fieldValue = ifeature.getValue(i);

                newFeature.setValue(i, fieldValue);
            }

            newFeature.store();
        }
        // The IDs are removed from the selection set before the edit operation is closed.
        gdbh.removeList(iss, selectedFeatureIds.get(new Integer(layerID)));
        editingWorkspace.stopEditOperation();

        return msg;
    }


    /**
     * Shifts each stored selected feature of the layer in place by the vector of featurePolyline,
     * snapping each moved shape, in one edit operation; the features keep their IDs, so the stored
     * selection stays valid afterwards.
     */
    public String moveFeature(int layerID, WebPolyline featurePolyline, EditingWorkspace editingWorkspace, EditingSettings editingSettings, com.esri.adf.web.data.WebMap webmap) throws Exception {
        String msg = EditingTask.getMessage(encodedStrings[15]);
        IFeature ifeature        = null;
        IFeatureCursor ifcursor  = null;
        GeoDatabaseHelper gdbh   = null;
        ISelectionSet iss        = null;

        IFeatureLayer ifl = getLayerfromID(layerID);
        IFeatureSelection ifSelection = (IFeatureSelection)ifl;
        iss = ifSelection.getSelectionSet();
        gdbh = (GeoDatabaseHelper)mapResource.createArcObject( GeoDatabaseHelper.getClsid() );
        gdbh.addList(iss, selectedFeatureIds.get(new Integer(layerID)));
        ifSelection.selectionChanged();

        IGeometry geometry = null;
        ILine line = EditingTaskUtil.getLinefromWebLine(mapResource, featurePolyline);
        editingWorkspace.startEditOperation();

        ICursor[] icursors = new ICursor[1];

        iss.search(null, false, icursors);

        ifcursor = new IFeatureCursorProxy(icursors[0]);
        for (ifeature = ifcursor.nextFeature(); ifeature != null; ifeature = ifcursor.nextFeature())
        {
            geometry = ifeature.getShapeCopy();
            ((ITransform2D)new ITransform2DProxy(geometry)).moveVector(line);
            // The snapped copy replaces the feature's shape and is stored at once, one feature at
            // a time.
            ifeature.setShapeByRef( snapGeometry(editingSettings, geometry, ifeature.getOID(), webmap) );
            ifeature.store();
        }
        gdbh.removeList(iss, selectedFeatureIds.get(new Integer(layerID)));
        editingWorkspace.stopEditOperation();

        return msg;
    }


    /**
     * Deletes the layer's stored selected features through EditingTaskUtil.deleteFeature in one
     * edit operation. When the loaded selection set is empty, no edit operation starts and a
     * localized warning is logged and returned. After a delete, clearAllSelection drops the stored
     * IDs of every layer, not just this one, since the deleted IDs no longer name features.
     */
    public String deleteFeature(int layerID, EditingWorkspace editingWorkspace) throws Exception {
        ISelectionSet iss        = null;

        IFeatureSelection ifSelection = (IFeatureSelection)getLayerfromID(layerID);
        iss = ifSelection.getSelectionSet();
        GeoDatabaseHelper gdbh = (GeoDatabaseHelper)mapResource.createArcObject( GeoDatabaseHelper.getClsid() );
        gdbh.addList(iss, selectedFeatureIds.get(new Integer(layerID)));
        ifSelection.selectionChanged();

        String msg = null;
        // The count reflects what addList actually put into the selection set, not the length of
        // the stored array.
        if (iss.getCount() > 0 ) {
            editingWorkspace.startEditOperation();

            EditingTaskUtil.deleteFeature(iss);

            gdbh.removeList(iss, selectedFeatureIds.get(new Integer(layerID)));
            msg = EditingTask.getMessage(encodedStrings[10]);
            clearAllSelection();

            editingWorkspace.stopEditOperation();
        } // if
        else
            EditingTask.logWarning(msg = EditingTask.getMessage(encodedStrings[11]) );

        return msg;
    }

    /**
     * Merges the layer's selected features through EditingTaskUtil.mergeFeature, which receives
     * the layer and works from the selection set loaded here. At least two stored IDs are needed:
     * none or one returns a localized message before any ArcObjects work. Afterwards every layer's
     * stored selection and vertex graphics are cleared.
     */
    public String mergeFeature(int layerID, EditingWorkspace editingWorkspace, WebGraphics webGraphics) throws Exception {
        int[] selectedFIDs = selectedFeatureIds.get(layerID);
        if (selectedFIDs == null)
            return EditingTask.getMessage(encodedStrings[6]);

        if (selectedFIDs.length <= 1)
            return EditingTask.getMessage(encodedStrings[5]);

        IFeatureLayer ifl = getLayerfromID(layerID);

        IFeatureSelection ifSelection = (IFeatureSelection)ifl;
        ISelectionSet iss = ifSelection.getSelectionSet();
        GeoDatabaseHelper gdbh = (GeoDatabaseHelper)mapResource.createArcObject( GeoDatabaseHelper.getClsid() );
        gdbh.addList(iss, selectedFeatureIds.get(new Integer(layerID)));
        ifSelection.selectionChanged();
        editingWorkspace.startEditOperation();

        EditingTaskUtil.mergeFeature(ifl);

        gdbh.removeList(iss, selectedFeatureIds.get(new Integer(layerID)));

        String msg = EditingTask.getMessage(encodedStrings[4]);

        clearAllSelection();
        clearAllVertices(webGraphics);

        editingWorkspace.stopEditOperation();

        return msg;
    }


    /**
     * Splits each selected feature whose boundary passes within the edit tolerance of
     * featurePoint, in one edit operation, and makes the resulting pieces the layer's stored
     * selection. Features not hit, and features whose split throws, are skipped; if no split
     * produced pieces, the previous stored selection stays. The returned message is the same
     * whatever happened.
     */
    public String splitLine(int layerID, WebPoint featurePoint, EditingWorkspace editingWorkspace, EditingSettings editingSettings, com.esri.adf.web.data.WebMap webmap) throws Exception {
        String msg = EditingTask.getMessage(encodedStrings[7]);
        IFeatureCursor cursor = null;
        IFeature feature = null;
        ISpatialReference iSpatialReference = null;
        GeoDatabaseHelper gdbh = null;
        ISelectionSet iss = null;

        IFeatureLayer ifl = getLayerfromID(layerID);
        IFeatureSelection ifSelection = (IFeatureSelection)ifl;
        iss = ifSelection.getSelectionSet();
        gdbh = (GeoDatabaseHelper)mapResource.createArcObject( GeoDatabaseHelper.getClsid() );
        gdbh.addList(iss, selectedFeatureIds.get(new Integer(layerID)));
        ifSelection.selectionChanged();
        Point splitPoint        = (Point) mapResource.createArcObject( Point.getClsid() );
        splitPoint.putCoords(featurePoint.getX(), featurePoint.getY());
        // The point takes the web point's spatial reference so it can be projected into each
        // feature's reference below.
        iSpatialReference = EditingTaskUtil.toISpatialReference(featurePoint.getSpatialReference(), mapResource.getServerContext());
        splitPoint.setSpatialReferenceByRef(iSpatialReference);
        IPoint itestPoint;
        editingWorkspace.startEditOperation();

            ArrayList<Integer> al = new ArrayList<Integer>();
            ICursor[] icursors = new ICursor[1];
            iss.search(null, false, icursors);
            cursor = new IFeatureCursorProxy(icursors[0]);
            feature = cursor.nextFeature();

            double[] hitDist = new double[1];
            int[] partIdx = new int[1];
            int[] vertexIdx = new int[1];
            boolean[] rightSide = new boolean[1];
            itestPoint = (IPoint)mapResource.getServerContext().createObject( Point.getClsid() );
            ISpatialReference iSpatialRef = EditingTaskUtil.getSpatialReference(ifl);
            // The pixel tolerance from the settings becomes a map distance in the layer's spatial
            // reference, so hits are measured in layer units.
            double pixelTolerance             = EditingTaskUtil.convertPixelToleranceToDistance(editingSettings.getTolerance(), webmap, iSpatialRef, mapResource);
            ISpatialReference iSRef = null;

            while (feature != null) {
                boolean hitFound     = false;
                IGeometry userFeature = feature.getShapeCopy();
                if (userFeature != null) {
                    iSRef = userFeature.getSpatialReference();
                    // project changes splitPoint itself, so each later feature projects from the
                    // reference left by the previous one; hit testing needs point and shape in the
                    // same reference.
                    if (iSRef != null)
                        splitPoint.project(iSRef);
                    // Only boundary hits count; the hit point and indexes written into the out
                    // arrays are not used further here.
                    hitFound = new IHitTestProxy(userFeature).hitTest(splitPoint, pixelTolerance, esriGeometryHitPartType.esriGeometryPartBoundary, itestPoint, hitDist, partIdx, vertexIdx, rightSide);
                }
                if (hitFound) {
                    IFeatureEdit editFeature = (IFeatureEdit) feature;
                    try {
                        // split returns the set of features the edit produced; their OIDs are
                        // gathered for the new selection.
                        ISet isets = editFeature.split(splitPoint);

                    if (isets != null && isets.getCount() > 0) {

                        isets.reset();
                        for (int i = 0; i < isets.getCount(); i++) {
                            IFeature isplitFeature = (IFeature) isets.next();
                            IGeometry tempGeo = isplitFeature.getShape();
                            // A polygon piece whose geometry is not closed is closed before its ID
                            // is kept.
                            if (tempGeo != null && !tempGeo.isEmpty() && tempGeo.getGeometryType() == esriGeometryType.esriGeometryPolygon ) {
                                IPolygon ipoly = new IPolygon3Proxy(tempGeo);
                                if (!ipoly.isClosed())
                                    ipoly.close();
                            }
                            al.add(new Integer( isplitFeature.getOID() ));
                        }
                    }
                    feature = cursor.nextFeature();
                    } // try
                    catch (Exception e) { feature = cursor.nextFeature(); }
                    } else {
                        feature = cursor.nextFeature();
                    }
            }

            // An empty list leaves newFids null so storeSelection is skipped below and the old
            // selection survives.
            int[] newFids = null;
            if (al != null && al.size() > 0) {
                newFids = new int[al.size()];
                for (int i = 0; i < al.size(); i++)
                    newFids[i] = al.get(i);
            }

        gdbh.removeList(iss, selectedFeatureIds.get(new Integer(layerID)));
        if (newFids != null)
            storeSelection(layerID, newFids);
        editingWorkspace.stopEditOperation();

        return msg;
    }

    /**
     * Splits the selected features that the first path of featurePolyline crosses, in one edit
     * operation, and stores the resulting pieces as the layer's selection. Only path 0 of the
     * polyline is used; its points go into a multipoint collection that becomes the cutting
     * polyline's point collection. A feature whose split throws is skipped; when nothing splits,
     * the old selection stays.
     */
    public String splitPolygon(int layerID, WebPolyline featurePolyline, EditingWorkspace editingWorkspace) throws Exception {
        String msg = EditingTask.getMessage(encodedStrings[14]);
        IFeatureCursor cursor = null;
        IFeature feature = null;
        ISpatialReference iSpatialReference = null;
        ISpatialFilter ispatialFilter = null;
        GeoDatabaseHelper gdbh = null;
        ISelectionSet iss = null;

        IFeatureLayer ifl = getLayerfromID(layerID);
        IFeatureSelection ifSelection = (IFeatureSelection)ifl;
        iss = ifSelection.getSelectionSet();
        gdbh = (GeoDatabaseHelper)mapResource.createArcObject( GeoDatabaseHelper.getClsid() );
        gdbh.addList(iss, selectedFeatureIds.get(new Integer(layerID)));
        ifSelection.selectionChanged();

        IPointCollection ipointCollage = (IPointCollection)mapResource.createArcObject( Multipoint.getClsid() );
        for (int i = 0; i < featurePolyline.getPath(0).getPoints().size(); i++) {
            WebPoint webPoint = (WebPoint) featurePolyline.getPath(0).getPoints().get(i);
            Point apoint = (Point) mapResource.createArcObject( Point.getClsid() );
            apoint.putCoords(webPoint.getX(), webPoint.getY());
            ipointCollage.addPoint(apoint, null, null);
        }

        Polyline splitPolyline = (Polyline) mapResource.createArcObject( Polyline.getClsid() );
        splitPolyline.setPointCollection(ipointCollage);
        iSpatialReference = EditingTaskUtil.toISpatialReference(featurePolyline.getSpatialReference(), mapResource.getServerContext());
        splitPolyline.setSpatialReferenceByRef(iSpatialReference);
        editingWorkspace.startEditOperation();

            ArrayList<Integer> al        = new ArrayList<Integer>();
            ICursor[] icursors           = new ICursor[1];
            ispatialFilter               = (ISpatialFilter)mapResource.createArcObject( com.esri.arcgis.geodatabase.SpatialFilter.getClsid() );
            ispatialFilter.setGeometryByRef(splitPolyline);
            ispatialFilter.setSpatialRel(esriSpatialRelEnum.esriSpatialRelIntersects);
            // The spatial filter narrows the search to selected features intersecting the cutting
            // line, so features it misses never reach split.
            iss.search(ispatialFilter, false, icursors);
            cursor = new IFeatureCursorProxy(icursors[0]);

            for (feature = cursor.nextFeature(); feature != null; feature = cursor.nextFeature()) {
                IFeatureEdit editFeature = (IFeatureEdit) feature;
                try {
                    ISet isets = editFeature.split(splitPolyline);
                    if (isets != null && isets.getCount() > 0) {
                        isets.reset();
                        for (int i = 0; i < isets.getCount(); i++) {
                            IFeature isplitFeature = (IFeature) isets.next();
                            IGeometry tempGeo = isplitFeature.getShape();
                            if (tempGeo != null && !tempGeo.isEmpty() && tempGeo.getGeometryType() == esriGeometryType.esriGeometryPolygon ) {
                                IPolygon ipoly = new IPolygon3Proxy(tempGeo);
                                if (!ipoly.isClosed())
                                    ipoly.close();
                            }
                            al.add(new Integer( isplitFeature.getOID()));
                        }
                    }
                } catch (Exception ie) { continue; }
            }

            int[] newFids = null;
            if (al != null && al.size() > 0)
            {
                newFids = new int[al.size()];
                for (int i = 0; i < al.size(); i++)
                    newFids[i] = al.get(i).intValue();
            }

        gdbh.removeList(iss, selectedFeatureIds.get(new Integer(layerID)));
        if (newFids != null)
            storeSelection(layerID, newFids);
        editingWorkspace.stopEditOperation();

        return msg;
    }


    /**
     * Builds an ArcObjects polygon from the web polygon's rings, closes it, gives it the web
     * polygon's spatial reference, snaps every vertex, adds it as a new feature of the layer in
     * one edit operation and selects that feature alone. A polygon with no rings returns the
     * message without adding anything; an add that returns -1 leaves the stored selection
     * unchanged.
     */
    public String addFeaturePolygon(int layerID, WebPolygon featurePolygon, EditingWorkspace editingWorkspace, EditingSettings editingSettings, com.esri.adf.web.data.WebMap webmap) throws Exception {
        String msg = EditingTask.getMessage(encodedStrings[8]);
        IPointCollection ipoints = (IPointCollection)mapResource.createArcObject( Polygon.getClsid() );
        List ipointsColl   = featurePolygon.getRings();
        if (ipointsColl.size() <= 0)
            return msg;

        // read the WebPolygon rings into the Polygon
        WebPoint webPoint = null;
        Point apoint      = null;

        for (int r = 0; r < ipointsColl.size(); r++) {
            // Each ring is created as a Ring, filled point by point, then added as one part of the
            // polygon.
            IPointCollection iring = (IPointCollection)mapResource.createArcObject( Ring.getClsid() );
            for (int p = 0; p < featurePolygon.getRing(r).getPoints().size(); p++) {
                webPoint                     = (WebPoint)featurePolygon.getRing(r).getPoints().get(p);
                apoint                       = (Point)mapResource.createArcObject( Point.getClsid() );
                apoint.putCoords(webPoint.getX(), webPoint.getY());
                iring.addPoint(apoint, null, null);
            }
            ((IGeometryCollection)ipoints).addGeometry( (IGeometry)iring, null, null );
        }

        if (ipoints instanceof IPolygon) {
            IPolygon ipolygon = (IPolygon)ipoints;
            // Closing adds a closing segment to any open ring; an empty polygon is left as it is.
            if (!ipolygon.isClosed() && !ipolygon.isEmpty())
                ipolygon.close();
        }
        ((IGeometry)ipoints).setSpatialReferenceByRef( toSpatialReference(featurePolygon.getSpatialReference()) );

        // Snapping happens before the edit operation starts, so the snap search sees the layers as
        // they were before this feature.
        ipoints = (IPointCollection) snapGeometry(editingSettings, (IGeometry)ipoints, -1, webmap);

        editingWorkspace.startEditOperation();
        int fid = EditingTaskUtil.addFeature( getLayerfromID(layerID), (IGeometry)ipoints );
        if (fid != -1)
            storeSelection(layerID, new int[]{ fid });

        editingWorkspace.stopEditOperation();

        return msg;
    }

    /**
     * Converts a web spatial reference to an ArcObjects one in the map resource's server context
     * through the web-service form; returns null when wsr is null or cannot be converted, and
     * callers then set a null reference on their geometry.
     */
    private com.esri.arcgis.geometry.ISpatialReference toSpatialReference(com.esri.adf.web.data.geometry.WebSpatialReference wsr) {
        com.esri.arcgis.geometry.ISpatialReference iSRef = null;
        if (wsr != null) {
            SpatialReference ags = EditingTask.toAGSSpatialReference(wsr);
            if (ags != null) {
                iSRef = (com.esri.arcgis.geometry.ISpatialReference)AGSUtil.createArcObjectFromStub(ags, this.mapResource.getServerContext());
            } // if
        } // if

        return iSRef;
    }

    /**
     * Same flow as addFeaturePolygon for lines: each web path becomes a Path part, an empty path
     * list returns the message without adding anything, and a successful add selects the new
     * feature alone.
     */
    public String addFeaturePolyline(int layerID, WebPolyline featurePolyline, EditingWorkspace editingWorkspace, EditingSettings editingSettings, com.esri.adf.web.data.WebMap webmap) throws Exception {
        String msg = EditingTask.getMessage(encodedStrings[3]);
        IPointCollection ipoints = (IPointCollection)mapResource.createArcObject( Polyline.getClsid() );
        List ipointsColl   = featurePolyline.getPaths();
        if (ipointsColl.size() <= 0)
            return msg;

        // read WebPolyline into the Polyline
        WebPoint webPoint = null;
        Point apoint      = null;

        for (int p = 0; p < ipointsColl.size(); p++) {
            IPointCollection ipath = (IPointCollection)mapResource.createArcObject( Path.getClsid() );
            for (int c = 0; c < featurePolyline.getPath(p).getPoints().size(); c++) {
                webPoint                     = (WebPoint)featurePolyline.getPath(p).getPoints().get(c);
                apoint                       = (Point)mapResource.createArcObject( Point.getClsid() );
                apoint.putCoords(webPoint.getX(), webPoint.getY());
                ipath.addPoint(apoint, null, null);
            }
            ((IGeometryCollection)ipoints).addGeometry( (IGeometry)ipath, null, null );
        }

        // The parts are copied into a second Polyline, and that one is given the spatial
        // reference, snapped and stored.
        Polyline polyline = (Polyline) mapResource.createArcObject( Polyline.getClsid() );
        polyline.addGeometryCollection( (IGeometryCollection)ipoints );
        polyline.setSpatialReferenceByRef(toSpatialReference(featurePolyline.getSpatialReference()));


        polyline = (Polyline) snapGeometry(editingSettings, polyline, -1, webmap);

        editingWorkspace.startEditOperation();
        int fid = EditingTaskUtil.addFeature( getLayerfromID(layerID), polyline );
        if (fid != -1)
            storeSelection(layerID, new int[]{ fid });

        editingWorkspace.stopEditOperation();

        return msg;
    }

    /**
     * Creates a point at the web point's coordinates and reference, snaps it to the nearest
     * target, adds it as a feature in one edit operation and selects it alone when the add returns
     * an ID.
     */
    public String addFeaturePoint(int layerID, WebPoint featurePoint, EditingWorkspace editingWorkspace, EditingSettings editingSettings, com.esri.adf.web.data.WebMap webmap) throws Exception
    {
        String msg = EditingTask.getMessage(encodedStrings[19]);
        Point point = (Point)mapResource.createArcObject( Point.getClsid() );
        point.putCoords(featurePoint.getX(), featurePoint.getY());
        point.setSpatialReferenceByRef(toSpatialReference(featurePoint.getSpatialReference()));

        IPoint iPoint = snapSinglePoint(editingSettings, point, -1, webmap);

        editingWorkspace.startEditOperation();
        int fid = EditingTaskUtil.addFeature( getLayerfromID(layerID), iPoint );
        if (fid != -1)
            storeSelection(layerID, new int[]{ fid });

        editingWorkspace.stopEditOperation();

        return msg;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Draws a marker for every point of every stored selected feature of the layer, projected to
     * webSpatialReference, and remembers the graphics for clearVertices. With no stored selection
     * it returns before touching the selection set or the markers already shown.
     */
    public void showVertices(int layerID, WebGraphics webGraphics, WebSimpleMarkerSymbol webMarkerSymbol, com.esri.adf.web.data.geometry.WebSpatialReference webSpatialReference) throws AutomationException, IOException  {
        IFeatureCursor cursor = null;
        IFeature feature = null;
        GeoDatabaseHelper gdbh = null;
        ISelectionSet iss = null;

        IFeatureSelection ifSelection = (IFeatureSelection)getLayerfromID(layerID);
        iss = ifSelection.getSelectionSet();
        gdbh = (GeoDatabaseHelper)mapResource.createArcObject( GeoDatabaseHelper.getClsid() );

        int[] selectedFIDs = selectedFeatureIds.get(layerID);
        if (selectedFIDs == null || selectedFIDs.length <= 0)
            return;

        gdbh.addList(iss, selectedFIDs);
        ifSelection.selectionChanged();

        ArrayList<GraphicElement> gb = new ArrayList<GraphicElement>();

        ICursor[] icursors = new ICursor[1];
        iss.search(null, false, icursors);
        cursor = new IFeatureCursorProxy(icursors[0]);
        feature = cursor.nextFeature();

        // The layer's previous markers are removed just before new ones are drawn, so repeated
        // calls do not stack markers.
        clearVertices(layerID, webGraphics);

        while (feature != null) {
            IGeometry iGeometry = feature.getShapeCopy();
            if (iGeometry != null) {
                // The display reference is rebuilt for each feature and the shape copy is
                // projected into it, so the markers sit in display coordinates.
                com.esri.arcgis.geometry.ISpatialReference iSRef = EditingTaskUtil.toISpatialReference(webSpatialReference, mapResource.getServerContext());
                if (iSRef != null)
                    iGeometry.project(iSRef);

                // Each point of the geometry's point collection becomes its own marker with the
                // given symbol.
                IPointCollection iPoints = new IPointCollectionProxy(iGeometry);
                for (int i = 0; i < iPoints.getPointCount(); i++) {
                        IPoint vertex = iPoints.getPoint(i);
                        WebPoint point = new WebPoint(vertex.getX(), vertex.getY() );
                        point.setSpatialReference(webSpatialReference);

                        GraphicElement graphic = new GraphicElement();
                        graphic.setGeometry(point);
                        graphic.setSymbol(webMarkerSymbol);

                        // add graphic
                        webGraphics.addGraphics(graphic);

                        // remember the graphic so it can be cleared later
                        gb.add(graphic);

                } // for
            } // if
            feature = cursor.nextFeature();
        }

        gdbh.removeList(iss, selectedFeatureIds.get(new Integer(layerID)));

        // put gb in vertexGraphics
        GraphicElement[] garray = gb.toArray(new GraphicElement[0]);
        // toArray never returns null, so an entry is stored even when no markers were drawn, and
        // hasVertices then reports true.
        if (garray != null)
            vertexGraphics.put(new Integer( layerID ), garray);
    }

    /**
     * Moves the vertex nearest the start of featurePolyline, within the edit tolerance, by the
     * polyline's vector in every selected feature that has such a vertex, snapping the moved
     * vertex and simplifying the shape before storing. Features without a hit are left alone, all
     * changes fall in one edit operation, and nothing is returned.
     */
    public void moveVertex(int layerID, WebPolyline featurePolyline, EditingWorkspace editingWorkspace, EditingSettings editingSettings, com.esri.adf.web.data.WebMap webmap) throws Exception
    {
        IFeatureCursor cursor = null;
        IFeature feature = null;
        GeoDatabaseHelper gdbh = null;
        ISelectionSet iss = null;

        IFeatureLayer ifl = getLayerfromID(layerID);
        IFeatureSelection ifSelection = (IFeatureSelection)ifl;
        iss = ifSelection.getSelectionSet();
        gdbh = (GeoDatabaseHelper)mapResource.createArcObject( GeoDatabaseHelper.getClsid() );
        gdbh.addList(iss, selectedFeatureIds.get(new Integer(layerID)));
        ifSelection.selectionChanged();
        ICursor[] icursors = new ICursor[1];
        iss.search(null, false, icursors);
        cursor = new IFeatureCursorProxy(icursors[0]);
        feature = cursor.nextFeature();

            double[] hitDist = new double[1];
            int[] partIdx = new int[1];
            int[] vertexIdx = new int[1];
            boolean[] rightSide = new boolean[1];
            ISpatialReference  iSpatialRef = EditingTaskUtil.getSpatialReference(ifl);
            double pixelTolerance            = EditingTaskUtil.convertPixelToleranceToDistance(editingSettings.getTolerance(), webmap, iSpatialRef, mapResource);
            IPoint itestPoint    = (IPoint)mapResource.getServerContext().createObject( Point.getClsid() );
            ISpatialReference iSRef = null;

            ILine line  = EditingTaskUtil.getLinefromWebLine(mapResource, featurePolyline);

            editingWorkspace.startEditOperation();
            while (feature != null) {
                IGeometry userFeature = feature.getShapeCopy();
                if (userFeature == null) {
                    feature = cursor.nextFeature();
                    continue;
                }

                iSRef = userFeature.getSpatialReference();
                if (iSRef != null) {
                    // The line's end points are projected into the feature's reference so both the
                    // hit test and the move use layer units; this repeats for every feature.
                    line.getFromPoint().project(iSRef);
                    line.getToPoint().project(iSRef);
                    line.setSpatialReferenceByRef(iSRef);
                }

                // A vertex hit yields the part index and the vertex index within that part, used
                // to locate the point to move.
                if (!new IHitTestProxy(userFeature).hitTest(line.getFromPoint(), pixelTolerance, esriGeometryHitPartType.esriGeometryPartVertex , itestPoint, hitDist, partIdx, vertexIdx, rightSide) ) {
                    feature = cursor.nextFeature();
                    continue;
                }

                IGeometryCollection iGeometryCollection = new IGeometryCollectionProxy(userFeature);
                IPointCollection iPointCollection = new IPointCollectionProxy(iGeometryCollection.getGeometry(partIdx[0]));
                ITransform2D it2d = new ITransform2DProxy(iPointCollection.getPoint(vertexIdx[0]));
                it2d.moveVector(line);
                IPoint ipoint = new IPointProxy(it2d);
                ipoint = snapSinglePoint(editingSettings, ipoint, feature.getOID(), webmap);
                // The moved and snapped point is written back at the same index of the hit part.
                iPointCollection.updatePoint(vertexIdx[0], ipoint);
                // The feature simplifies the edited shape by its class's rules before it is set
                // and stored.
                IFeatureSimplify ifSimplify = (IFeatureSimplify)feature;
                ifSimplify.simplifyGeometry(userFeature);
                feature.setShapeByRef(userFeature);
                feature.store();
                feature = cursor.nextFeature();
            }

        gdbh.removeList(iss, selectedFeatureIds.get(new Integer(layerID)));
        editingWorkspace.stopEditOperation();
    }

    /**
     * Inserts a new vertex into every selected feature whose boundary passes within the edit
     * tolerance of featurePoint, at the boundary point nearest the click, snapped, and stores each
     * changed feature in one edit operation.
     */
    public void addVertex(int layerID, WebPoint featurePoint, EditingWorkspace editingWorkspace, EditingSettings editingSettings, com.esri.adf.web.data.WebMap webmap) throws Exception {
        IFeature feature          = null;
        IFeatureCursor fc         = null;
        GeoDatabaseHelper gdb     = null;
        ISelectionSet iss         = null;

        IFeatureLayer featureLayer    = getLayerfromID(layerID);
        IFeatureSelection fSelection  = (IFeatureSelection)featureLayer;
        iss = fSelection.getSelectionSet();
        gdb = (GeoDatabaseHelper)mapResource.createArcObject( GeoDatabaseHelper.getClsid() );
        gdb.addList(iss, selectedFeatureIds.get(new Integer(layerID)));
        fSelection.selectionChanged();
        ICursor[] icursors = new ICursor[1];
        iss.search(null, false, icursors);
        fc = new IFeatureCursorProxy(icursors[0]);
        feature = fc.nextFeature();

            double[] hitDist    = new double[1];
            int[] partIdx       = new int[1];
            int[] vertexIdx     = new int[1];
            boolean[] rightSide = new boolean[1];
            double[] distAlong  = new double[1];
            double[] distFrom   = new double[1];
            IGeometryBridge2 iGeometryBridge2 = null;
            ISpatialReference iSpatialRef = EditingTaskUtil.getSpatialReference(featureLayer);
            double pixelTolerance             = EditingTaskUtil.convertPixelToleranceToDistance(editingSettings.getTolerance(), webmap, iSpatialRef, mapResource);
            IPoint segment = (IPoint)mapResource.getServerContext().createObject( Point.getClsid() );
            iGeometryBridge2 = (IGeometryBridge2)mapResource.getServerContext().createObject( GeometryEnvironment.getClsid() );
            IPoint nearestPt = (IPoint)mapResource.getServerContext().createObject( Point.getClsid() );
            IPoint userApntPt = (IPoint)mapResource.getServerContext().createObject( Point.getClsid() );
            userApntPt.setX(featurePoint.getX());
            userApntPt.setY(featurePoint.getY());

            // assign the spatial reference to iPoint
            com.esri.arcgis.geometry.ISpatialReference iSRef = EditingTaskUtil.toISpatialReference(featurePoint.getSpatialReference(), mapResource.getServerContext());
            userApntPt.setSpatialReferenceByRef(iSRef);

            ISpatialReference iSRefa = null;
            IPoint[] addPoint = new IPoint[1];
            ISegment[] leftSegment = new ISegment[1];
            ISegment[] rightSegment = new ISegment[1];

            editingWorkspace.startEditOperation();
            IGeometry userGeoFeature;
            while (feature != null) {
                userGeoFeature = feature.getShapeCopy();
                if (userGeoFeature == null) {
                    feature = fc.nextFeature();
                    continue;
                }

                iSRefa = userGeoFeature.getSpatialReference();
                if (iSRefa != null)
                    userApntPt.project(iSRefa);

                // A boundary hit gives the part and, in vertexIdx, the index of the segment hit,
                // which the lines below use as a segment index.
                if (!new IHitTestProxy(userGeoFeature).hitTest(userApntPt, pixelTolerance, esriGeometryHitPartType.esriGeometryPartBoundary, nearestPt, hitDist, partIdx, vertexIdx, rightSide) ) {
                    feature = fc.nextFeature();
                    continue;
                }

                IGeometryCollection iGeometryCollection = new IGeometryCollectionProxy(userGeoFeature);
                IGeometry iGeometry                     = iGeometryCollection.getGeometry(partIdx[0]);
                ISegmentCollection iSegmentCollection   = (ISegmentCollection)new ISegmentCollectionProxy(iGeometry);
                ISegment segmentIdx                     = iSegmentCollection.getSegment(vertexIdx[0]);
                ICurve c                                = new ICurveProxy(segmentIdx);
                // Finds how far along the hit segment the nearest boundary point lies, then splits
                // the segment there; the left piece's end point is the new vertex location.
                c.queryPointAndDistance(0, nearestPt, false, segment, distAlong, distFrom, rightSide);
                segmentIdx.splitAtDistance(distAlong[0], false, leftSegment, rightSegment);

                IPointCollection4Proxy pointCollectionproxy = new IPointCollection4Proxy(iGeometry);
                addPoint[0] = leftSegment[0].getToPoint();
                addPoint[0] = snapSinglePoint(editingSettings, addPoint[0], feature.getOID(), webmap);
                // The point goes in after the segment's start vertex: a hit on segment 2, running
                // from vertex 2 to vertex 3, puts the new point at index 3, between them.
                iGeometryBridge2.insertPoints(pointCollectionproxy, vertexIdx[0]+1, addPoint);
                feature.setShapeByRef(userGeoFeature);
                feature.store();

                feature = fc.nextFeature();
            }

        gdb.removeList(iss, selectedFeatureIds.get(new Integer(layerID)));
        editingWorkspace.stopEditOperation();
    }

    /**
     * Removes the vertex within the edit tolerance of featurePoint from every selected feature
     * that has one, closing polygons again, and stores each changed feature in one edit operation.
     */
    public void deleteVertex(int layerID, WebPoint featurePoint, EditingWorkspace editingWorkspace, EditingSettings editingSettings, com.esri.adf.web.data.WebMap webmap) throws Exception
    {
        IFeature feature = null;
        IFeatureCursor fc = null;
        GeoDatabaseHelper gdb = null;

        IFeatureLayer featureLayer = getLayerfromID(layerID);
        IFeatureSelection fSelection = (IFeatureSelection)featureLayer;
        ISelectionSet iss = fSelection.getSelectionSet();
        gdb = (GeoDatabaseHelper)mapResource.createArcObject( GeoDatabaseHelper.getClsid() );
        gdb.addList(iss, selectedFeatureIds.get(new Integer(layerID)));
        fSelection.selectionChanged();
        ICursor[] icursors = new ICursor[1];
        iss.search(null, false, icursors);
        fc = new IFeatureCursorProxy(icursors[0]);
        feature = fc.nextFeature();

            ISpatialReference iSRef = EditingTaskUtil.getSpatialReference(featureLayer);
            double pixelTolerance             = EditingTaskUtil.convertPixelToleranceToDistance(editingSettings.getTolerance(), webmap, iSRef, mapResource);
            double[] hitDist = new double[1];
            int[] partIdx    = new int[1];
            int[] vertexIdx  = new int[1];
            boolean[] rightSide = new boolean[1];
            IPoint itestPoint   = (IPoint)mapResource.getServerContext().createObject( Point.getClsid() );
            IPoint userApntPt   = (IPoint)mapResource.getServerContext().createObject( Point.getClsid() );
            userApntPt.setX(featurePoint.getX());
            userApntPt.setY(featurePoint.getY());
            ISpatialReference iSRefa = null;

            // assign the spatial reference to iPoint
            com.esri.arcgis.geometry.ISpatialReference iSpatialRef = EditingTaskUtil.toISpatialReference(featurePoint.getSpatialReference(), mapResource.getServerContext());
            userApntPt.setSpatialReferenceByRef(iSpatialRef);
            editingWorkspace.startEditOperation();
            IGeometry fGeometry;

            while (feature != null) {
                fGeometry = feature.getShapeCopy();
                if (fGeometry == null) {
                    feature = fc.nextFeature();
                    continue;
                }

                iSRefa = fGeometry.getSpatialReference();
                if (iSRefa != null)
                    userApntPt.project(iSRefa);

                if (!new IHitTestProxy(fGeometry).hitTest(userApntPt, pixelTolerance, esriGeometryHitPartType.esriGeometryPartVertex, itestPoint, hitDist, partIdx, vertexIdx, rightSide) ) {
                    feature = fc.nextFeature();
                    continue;
                }

                IGeometryCollection gColl = new IGeometryCollectionProxy(fGeometry);
                IPointCollection pColl = new IPointCollectionProxy(gColl.getGeometry(partIdx[0]));
                // Removes one point at the hit index from the hit part.
                pColl.removePoints(vertexIdx[0], 1);
                // After removal a polygon may no longer be closed, so it is closed again before
                // storing.
                if (fGeometry.getGeometryType() == esriGeometryType.esriGeometryPolygon) {
                    IPolygon iPolygon = new IPolygon3Proxy(fGeometry);
                    if (!iPolygon.isClosed())
                        iPolygon.close();
                }
                feature.setShapeByRef(fGeometry);
                feature.store();
                feature = fc.nextFeature();
            }
        gdb.removeList(iss, selectedFeatureIds.get(new Integer(layerID)));
        editingWorkspace.stopEditOperation();
    }

    /**
     * Describes the editable attribute fields of the layer for one selected feature. Returns four
     * elements: the fields, their indexes in the class, per-field value maps with null for free
     * entry, and the feature class. Any exception is logged and whatever was gathered so far is
     * returned, with a null feature class when wrapping it failed.
     */
    public Object[] getFieldsOfSelection(int layerID, int rIndex) {

        IField field = null;
        FeatureClass featureClass  = null;
        int subtypeFieldID=-1;
        ArrayList<IField> editFields = new ArrayList<IField>();
        ArrayList<Integer> editIndices = new ArrayList<Integer>();
        ArrayList<Object> domainMaps = new ArrayList<Object>();

        IFeatureLayer ifl = getLayerfromID(layerID);
        try {

            featureClass = new FeatureClass(ifl.getFeatureClass());
            IFields newFeatureFields = featureClass.getFields();

            if (newFeatureFields != null) {
                subtypeFieldID = featureClass.getSubtypeFieldIndex();
                String subTypeValue = null;
                Map m = new LinkedHashMap();
                // A negative subtype field index means the class has no subtypes; otherwise the
                // subtype names are collected and the stored feature at row rIndex supplies the
                // current subtype value.
                if ( subtypeFieldID >= 0 ) {
                    IEnumSubtype subtypes = featureClass.getSubtypes();
                    int[] vbarray = new int[1];
                    // next writes each subtype's code into vbarray and returns its name; a null or
                    // empty name ends the scan.
                    String name = subtypes.next(vbarray);
                    while (name != null && name.length() > 0) {
                        // save a mapping from the subtype code (an Integer) to the subtype name
                        m.put(new Integer(vbarray[0]), name);
                        name = subtypes.next(vbarray);
                    }

                    // determine the current selected feature's subtype value
                    subTypeValue = getSelectionFieldValue(subtypeFieldID, layerID, rIndex);
                }

                // cycle through the fields and skip the ones that cannot be edited
                for (int i = 0; i < newFeatureFields.getFieldCount(); i++) {
                    IDomain domain = null;
                    field = newFeatureFields.getField(i);

                    // Only plain editable value fields are offered; OID, geometry, blob, raster,
                    // XML, GlobalID and GUID types are left out.
                    if (field.isEditable() && field.getType() != esriFieldType.esriFieldTypeOID && field.getType() != esriFieldType.esriFieldTypeGeometry && field.getType() != esriFieldType.esriFieldTypeBlob &&
                            field.getType() != esriFieldType.esriFieldTypeRaster && field.getType() != esriFieldType.esriFieldTypeXML && field.getType() != esriFieldType.esriFieldTypeGlobalID && field.getType() != esriFieldType.esriFieldTypeGUID) {
                        editFields.add(field);
                        editIndices.add( new Integer(i) );

                        // The subtype field gets the code-to-name map of all subtypes instead of a
                        // domain map.
                        if (i == subtypeFieldID) {
                            domainMaps.add(m);
                            continue;
                        }

                        // A field with no domain, or with a domain whose type code is not 2, gets
                        // a null map.
                        if (field.getDomain() == null || field.getDomain().getType() != 2) {
                            domainMaps.add(null);
                            continue;
                        }

                        // if we have a subtype field then associated domains depend on subtype
                        // so get domain for the current subtype value
                        if (subTypeValue != null)
                            domain = featureClass.getDomain(Integer.parseInt(subTypeValue), field.getName());

                        // Falls back to the field's own domain when there is no subtype value or
                        // no domain for that subtype and field.
                        if (domain == null)
                            domain = field.getDomain();

                        if (domain != null && domain instanceof com.esri.arcgis.geodatabase.ICodedValueDomain) {
                            domainMaps.add( EditingTaskUtil.domainToMap((com.esri.arcgis.geodatabase.ICodedValueDomain)domain) );
                        }
                    } // if
                }
            } // if
        } // try
        catch (Throwable t) { EditingTask.logError(t.getMessage(), t); }

        return new Object[]{ editFields.toArray(new IField[0]), editIndices.toArray(new Integer[0]), (LinkedHashMap<Object, String>[])domainMaps.toArray(new LinkedHashMap[0]), featureClass };
    }

    /**
     * Writes value, converted for the field type, into attribute attributeIndex of the stored
     * selected feature at row rIndex, in its own edit operation, only when it differs from what is
     * stored. EditingTaskUtil.NULL_STRING requests a null. A value that does not parse as a number
     * leaves the feature unchanged without any error reaching the caller.
     */
    public void setSelectionFieldValue(int type, int attributeIndex, String value, int layerID, int rIndex, EditingWorkspace editingWorkspace) throws Exception {

        IFeature feature  = null;
        GeoDatabaseHelper gdb = null;
        ISelectionSet iss = null;
        IFeatureSelection fSelection = (IFeatureSelection)getLayerfromID(layerID);
        iss = fSelection.getSelectionSet();
        gdb = (GeoDatabaseHelper)mapResource.createArcObject( GeoDatabaseHelper.getClsid() );
        // Only the one OID at row rIndex goes into the selection set, so the cursor yields at most
        // that feature; getFID gives 0 when the row is not stored.
        gdb.addList(iss, new int[]{ getFID(layerID, rIndex) });
        fSelection.selectionChanged();

        ICursor[] icursors = new ICursor[1];
        iss.search(null, false, icursors);
        IFeatureCursor fc = new IFeatureCursorProxy(icursors[0]);
        feature = fc.nextFeature();

        if (feature != null) {
            // check if value has changed
            Object fvalue = feature.getValue(attributeIndex);

            if (EditingTaskUtil.NULL_STRING.equals(value))
                value = null;

            // The comparison is on string forms: value "5" against a stored Integer 5 counts as
            // unchanged and nothing is written, null against null is unchanged, and null against a
            // stored value counts as a change.
            if ((value == null && fvalue != null) || (value != null && !value.equals(fvalue == null ? null : fvalue.toString()))) {
                boolean changed = true;

                // Dates differ in text from the user's short-format entry, so they are parsed and
                // compared as dates; an equal date cancels the write, and a parse failure counts
                // as a change.
                if (type == esriFieldType.esriFieldTypeDate) {
                    try {
                        Date userDate = DateFormat.getDateInstance(DateFormat.SHORT).parse(value);
                        Date orgDate = (Date) fvalue;
                        if (orgDate.compareTo(userDate) == 0)
                            changed = false;
                    } catch (Throwable t) {
                        EditingTask.logDebug( t.getLocalizedMessage() );
                        changed = true;
                    }
                }

                if (changed) {
                    editingWorkspace.startEditOperation();
                    try {
                        if (value != null) {
                            Object newValue = null;
                            // Conversion follows the field type code; a number that does not parse
                            // throws NumberFormatException, caught below, and a date is passed on
                            // as the typed string.
                            switch (type) {
                                case esriFieldType.esriFieldTypeSmallInteger:
                                    newValue = new Short(value);
                                    break;

                                case esriFieldType.esriFieldTypeString:
                                    newValue = value;
                                    break;

                                case esriFieldType.esriFieldTypeInteger:
                                    newValue = new Integer(value);
                                    break;

                                case esriFieldType.esriFieldTypeSingle:
                                    newValue = new Float(value);
                                    break;

                                case esriFieldType.esriFieldTypeDouble:
                                    newValue = new Double(value);
                                    break;

                                case esriFieldType.esriFieldTypeDate:
                                    newValue = value;
                                    break;

                                default:
                                    // Any other field type raises a localized error, which the
                                    // second catch rethrows after closing the edit operation.
                                    throw new Exception( EditingTask.getMessage(encodedStrings[13]) );
                            } // switch

                            feature.setValue(attributeIndex, newValue);
                            feature.store();

                        }
                        else // set the value to null
                        {
                            // A null is written through the NullVariant marker rather than a Java
                            // null.
                            feature.setValue(attributeIndex, NullVariant.TYPE);
                            feature.store();
                        }

                    } // try
                    catch (NumberFormatException e) { // a value that is not a number leaves the feature unchanged
                        // The edit operation is closed and the OID removed before the silent
                        // return, as on the normal path.
                        editingWorkspace.stopEditOperation();
                        gdb.removeList(iss, new int[]{ getFID(layerID, rIndex) });
                        return;
                    } // catch
                    catch (Throwable t) {
                        // The edit operation is closed before the failure propagates to the
                        // caller.
                        editingWorkspace.stopEditOperation(); throw t; }

                    editingWorkspace.stopEditOperation();
                } // if
            } // if

        } // outer-if

        gdb.removeList(iss, new int[]{ getFID(layerID, rIndex) });
    }


    /**
     * Reads attribute attributeIndex of the stored selected feature at row rIndex as text: dates
     * in the default locale's short date format, other values through toString, and null when the
     * feature or value is absent. Uses the same add, search and remove steps on the selection set
     * as the editing methods, without an edit operation.
     */
    public String getSelectionFieldValue(int attributeIndex, int layerID, int rIndex) throws AutomationException, IOException {
        IFeature feature      = null;
        GeoDatabaseHelper gdb = null;
        String retStr         = null;

        ISelectionSet iss = null;
        IFeatureSelection fSelection = (IFeatureSelection)getLayerfromID(layerID);
        iss = fSelection.getSelectionSet();
        gdb = (GeoDatabaseHelper)mapResource.createArcObject( GeoDatabaseHelper.getClsid() );
        gdb.addList(iss, new int[]{ getFID(layerID, rIndex) });
        fSelection.selectionChanged();

        ICursor[] icursors = new ICursor[1];
        iss.search(null, false, icursors);
        IFeatureCursor fc = new IFeatureCursorProxy(icursors[0]);
        feature = fc.nextFeature();

        if (feature != null) {
            Object obj = feature.getValue(attributeIndex);
            if (obj instanceof Date) {
                try {
                    retStr = DateFormat.getDateInstance(DateFormat.SHORT).format((Date)obj);
                }
                catch (Throwable t) {
                    // If formatting fails, the date's toString is returned instead, after logging.
                    EditingTask.logError( EditingTask.getMessage(encodedStrings[9]) , t);
                    retStr = obj.toString();
                }
            } // inner if
            else {
                if (obj != null)
                    retStr = obj.toString();
            }
        } // outer if

        gdb.removeList(iss, new int[]{ getFID(layerID, rIndex) });
        return retStr;
    }

    /**
     * Number of stored selected IDs for the layer, 0 when none are stored.
     */
    public int getFIDCount(int layerID) {
        int[] fids = selectedFeatureIds.get(new Integer( layerID ));
        return fids != null? fids.length : 0;
    }

    /**
     * Returns the stored ID at row rIndex, clamping a negative row to 0 and giving 0 when nothing
     * is stored or the row is past the end: with stored IDs {7, 12}, row -3 gives 7, row 1 gives
     * 12 and row 2 gives 0.
     */
    public int getFID(int layerID, int rIndex) {
        int[] fids = selectedFeatureIds.get(new Integer( layerID ));
        int rt = rIndex < 0? 0 : rIndex;
        return fids != null && rt < fids.length? fids[rt] : 0;
    }

    /**
     * Returns a new array of the three highlight components, each -1 while the starting selection
     * color is in use.
     */
    public int[] getHighlightColor() {
        return new int[]{ this.highlightRed, this.highlightGreen, this.highlightBlue };
    }

    /**
     * Sets the map's selection color from three decimal strings, each 0 to 255. Anything else,
     * including a null array or one not of length 3, resets all components to -1 and restores the
     * saved selection color: {"255","128","0"} sets red 255, green 128 and blue 0, while
     * {"256","0","0"} restores the saved color. A string that is not an integer throws
     * NumberFormatException before anything changes.
     */
    public void setHighlightColor(String[] rgb) throws NumberFormatException {
        MapDescription md = mapDescription();
        int red = -1;
        int green = -1;
        int blue = -1;

        if (rgb != null && (rgb.length == 3)) {
            red   = Integer.parseInt( rgb[0] );
            green = Integer.parseInt( rgb[1] );
            blue  = Integer.parseInt( rgb[2] );
        }

        if ((red < 0 || green < 0 || blue < 0) || (red > 255 || green > 255 || blue > 255)) {
            highlightRed = highlightGreen = highlightBlue = -1;
            md.setSelectionColor(this.selectionColor);
            return;
        }

        com.esri.arcgisws.RgbColor c = new com.esri.arcgisws.RgbColor();
        // The web-service color type takes Axis UnsignedByte components; the range check above
        // keeps each within a byte.
        c.setRed(new org.apache.axis.types.UnsignedByte( red ));
        this.highlightRed = red;
        c.setGreen(new org.apache.axis.types.UnsignedByte( green ));
        this.highlightGreen = green;
        c.setBlue(new org.apache.axis.types.UnsignedByte( blue ));
        this.highlightBlue = blue;
        md.setSelectionColor(c);

        return;
    }

    /**
     * Returns the live map of every server feature layer, editable or not.
     */
    public LinkedHashMap<Integer, String> getFullLayers() {
        return allLayers;
    }

    /**
     * Snaps a geometry to the target layers of editingSettings. Without settings or target layers,
     * or for a null geometry, the input comes back unchanged. A point is snapped as a whole and
     * the result of findNearestSnap returned; for other shapes each vertex is snapped and written
     * back into the same geometry, which is then returned.
     */
    private IGeometry snapGeometry(EditingSettings editingSettings, IGeometry geometry, int fid, com.esri.adf.web.data.WebMap webmap) throws Exception
    {
        IGeometry snappedFeatureGeometry = geometry;
        if (editingSettings != null) {

            if (geometry == null)
                return snappedFeatureGeometry;

            ArrayList<Integer> targetLayers = editingSettings.getTargetLayers();

            if (targetLayers != null && targetLayers.size() > 0)
            {
                if (geometry.getGeometryType() == esriGeometryType.esriGeometryPoint)
                    return (IPoint)  findNearestSnap(editingSettings, new IPointProxy(geometry), targetLayers, fid, false, webmap)[0];

                IPointCollection pColl = new IPointCollectionProxy(geometry);
                int pointCount = pColl.getPointCount();
                for(int i = 0; i < pointCount; i++) {
                    IPoint iPoint = pColl.getPoint(i);
                    // Each vertex gets the geometry's spatial reference because findNearestSnap
                    // projects the point and later restores the reference it had on entry.
                    iPoint.setSpatialReferenceByRef( geometry.getSpatialReference() );
                    iPoint = (IPoint)  findNearestSnap(editingSettings, iPoint, targetLayers, fid, false, webmap)[0];
                    // updatePoint writes the snapped vertex at the same index; a vertex with no
                    // target in reach keeps its position.
                    pColl.updatePoint(i, iPoint);
                } // for
            } // if
        } // if

        return snappedFeatureGeometry;
    }

    /**
     * Finds where a web point would snap without editing anything. Returns a snapped WebPoint and
     * a layer label when a target lies within the snapping tolerance, else null; the label is
     * snapLayerPrefix plus the snap layer's name, or null when no layer ID came back.
     */
    protected Object[] snapPoint(EditingSettings editingSettings, WebPoint webPoint, int fid, com.esri.adf.web.data.WebMap webmap) throws Exception
    {
        WebPoint snappedWebPoint      = null;
        String layerName = null;

        // create Arc Objects from input data
        Point userDigitizedPoint      = (Point)mapResource.createArcObject( Point.getClsid() );
        userDigitizedPoint.putCoords(webPoint.getX(), webPoint.getY());
        com.esri.arcgis.geometry.ISpatialReference iSpatialRef = EditingTaskUtil.toISpatialReference(webPoint.getSpatialReference(), mapResource.getServerContext());
        userDigitizedPoint.setSpatialReferenceByRef(iSpatialRef);

        // point at which we will snap to
        IPoint snappedUserPoint = null;

        if (editingSettings != null )
        {
            ArrayList<Integer> targetLayers = editingSettings.getTargetLayers();

            if (targetLayers != null && targetLayers.size() > 0)
            {
                // Passing true makes findNearestSnap return a null point when nothing is in reach,
                // rather than the input point.
                Object[] snappedPointInfo = findNearestSnap(editingSettings, userDigitizedPoint, targetLayers, fid, true, webmap);
                if (snappedPointInfo != null && snappedPointInfo.length == 2)
                {
                    snappedUserPoint = (IPoint)snappedPointInfo[0];
                    Integer layerID = (Integer)snappedPointInfo[1];
                    if (layerID != null)
                        layerName = snapLayerPrefix + (String)editingSettings.getSnapLayers().get(layerID);
                } // inner if
            } // if
        } // outer if

        if (snappedUserPoint != null)
        {
            // construct new web point at snapped location
            snappedUserPoint.project(EditingTaskUtil.toISpatialReference(webPoint.getSpatialReference(), mapResource.getServerContext()));
            snappedWebPoint = new WebPoint(snappedUserPoint.getX(),
                    snappedUserPoint.getY(),
                    webPoint.getSpatialReference()).fromMapGeometry(webmap);
        }

        return (snappedWebPoint == null ? null : new Object[]{snappedWebPoint, layerName});
    }


    /**
     * Snaps one point, returning the point itself when there are no settings or target layers;
     * findNearestSnap may change and return that same object.
     */
    private IPoint snapSinglePoint(EditingSettings editingSettings, IPoint iPoint, int fid, com.esri.adf.web.data.WebMap webmap) throws Exception
    {
        IPoint snappedPoint = iPoint;
        if (editingSettings != null) {
            ArrayList<Integer> targetLayers = editingSettings.getTargetLayers();
            if (targetLayers != null && targetLayers.size() > 0 )
                snappedPoint = (IPoint)  findNearestSnap(editingSettings, iPoint, targetLayers, fid, false, webmap)[0];
        } // if

        return snappedPoint;
    }


    /**
     * Searches every target layer for the closest hit within the snapping tolerance and returns
     * the point and the hit layer's ID. The ID is null when nothing was hit; the point is then
     * null if calledFromSnapPoint, else the input point. iPoint itself is projected into each
     * layer's reference and, on a hit, overwritten with the snapped coordinates, so callers get
     * the same object back changed.
     */
    private Object[] findNearestSnap(EditingSettings editingSettings, IPoint iPoint, ArrayList<Integer> targetLayers, int fid, boolean calledFromSnapPoint, com.esri.adf.web.data.WebMap webmap) throws IOException, AutomationException, Exception, RemoteException
    {

        // latch the spatialreference of the input point to apply to the snapped point
        // since searching the layers by envelope projects the iPoint to the layer spatial ref
        com.esri.arcgis.geometry.ISpatialReference iSpatialRefOfInputPoint = iPoint.getSpatialReference();

        IPoint snappedUserPoint = null;
        if (!calledFromSnapPoint)
            snappedUserPoint = iPoint;

        Integer layerID = null;
        IFeatureLayer ifl = null;

        Envelope ienv = (Envelope)mapResource.createArcObject( Envelope.getClsid() );
        ISpatialFilter ispatialFilter = (ISpatialFilter)mapResource.createArcObject( com.esri.arcgis.geodatabase.SpatialFilter.getClsid() );
        // The filter holds the envelope by reference, so resetting the envelope's bounds for each
        // layer updates the filter without rebuilding it.
        ispatialFilter.setGeometryByRef(ienv);
        ispatialFilter.setSpatialRel(esriSpatialRelEnum.esriSpatialRelIntersects);

        // -1 marks that no hit has been recorded yet; hit distances are not negative.
        double distTemp = -1;
        double x = 0;
        double y = 0;
        ISpatialReference tISRef = null;

        com.esri.arcgis.geometry.ISpatialReference iSpatialRef = null;

        for (int t = 0; t < targetLayers.size(); t++)
        {
            // get the feature layer from the ID
            Integer targetLayerID = targetLayers.get(t);
            ifl = getLayerfromID(targetLayerID);
            iSpatialRef = EditingTaskUtil.getSpatialReference(ifl);
            // The point is projected in place into the layer's reference so the envelope and hit
            // test share its units.
            if (iSpatialRef != null)
                iPoint.project(iSpatialRef);

            // convert the pixel tolerance to a distance based on the spatialref of the layer being tested
            double pixelTolerance = EditingTaskUtil.convertPixelToleranceToDistance(editingSettings.getSnappingtolerance(), webmap, iSpatialRef, mapResource);

            // create an envelope from the tolerance value, centered at the given point
            ienv.setXMin(iPoint.getX() - pixelTolerance);
            // A point at (100, 200) with a tolerance of 5 gives the square from (95, 195) to (105,
            // 205).
            ienv.setYMin(iPoint.getY() - pixelTolerance);
            ienv.setXMax(iPoint.getX() + pixelTolerance);
            ienv.setYMax(iPoint.getY() + pixelTolerance);
            ienv.setSpatialReferenceByRef(iSpatialRef);

            // query the features given the extent
            IFeatureCursor ifCursor = ifl.search(ispatialFilter, false);
            IFeature ifeature = ifCursor.nextFeature();

            // if there are no features in this layer at this extent, move to next layer
            if (ifeature == null)
                continue;

            // get a hitcode combiner for the given layer
            int hitCodeCombiner = getSnapFlags(editingSettings, targetLayerID, ifl.getFeatureClass().getShapeType());
            // A zero combiner means snapping is off for this layer's shape type, so its features
            // are not tested.
            if (hitCodeCombiner == 0)
                continue;

            // variables used for hit test
            double[] hitDist         = new double[1];
            int[] partIdx            = new int[1];
            int[] vertexIdx          = new int[1];
            boolean[] rightSide      = new boolean[1];
            IPoint itestPoint        = null;
            IHitTest itest           = null;

            // Use IHitTest to find the nearest point to the given iPoint and its distance
            // for each feature. Keep track of which layer had the min distance
            for (; ifeature != null; ifeature = ifCursor.nextFeature())
            {
                IGeometry shape = ifeature.getShapeCopy();
                itestPoint = (IPoint)mapResource.getServerContext().createObject( Point.getClsid() );

                itest = new IHitTestProxy(shape);
                // A hit replaces the recorded best only when strictly closer, so the first of
                // equally near hits wins; distances from different layers are compared as plain
                // numbers in their own layers' units.
                if ( itest != null &&
                    itest.hitTest(iPoint, pixelTolerance, hitCodeCombiner, itestPoint, hitDist, partIdx, vertexIdx, rightSide) &&
                    (distTemp == -1 || hitDist[0] < distTemp))
                {
                    // latch value for minimum value
                    distTemp = hitDist[0];
                    x = itestPoint.getX();
                    y = itestPoint.getY();
                    tISRef = itestPoint.getSpatialReference();
                    layerID = targetLayerID;
                } // if

            } // for - loop through features

        } // for - continue with other layers

        // On a hit, the input point object takes the best coordinates and the hit point's
        // reference and becomes the result.
        if ( distTemp != -1 ) {
            snappedUserPoint = iPoint;
            snappedUserPoint.setX(x);
            snappedUserPoint.setY(y);
            snappedUserPoint.setSpatialReferenceByRef(tISRef);
        }

        // The result is projected back to the reference the input point had on entry, so callers
        // get it in their own coordinates.
        if (snappedUserPoint != null && iSpatialRefOfInputPoint != null)
            snappedUserPoint.project(iSpatialRefOfInputPoint );

        return new Object[]{ snappedUserPoint, layerID };
    }


    /**
     * Chooses the hit-test part type for a layer from its three snap flags. For point and
     * multipoint layers, flag 0 or 1 gives vertex snapping. For other shapes flag 1 gives
     * boundary, else flag 0 gives vertex, else flag 2 gives endpoint, so only one part type is
     * used even when several flags are set; 0 means none applies.
     */
    private static int getSnapFlags(EditingSettings editingSettings, Integer layerID, int shapeType)
    {
        int hitCodeCombiner = 0;
        boolean[] snapType  = editingSettings.getSnapType(layerID);

        if (  shapeType == esriGeometryType.esriGeometryPoint ||
                shapeType == esriGeometryType.esriGeometryMultipoint  ) {
            if (snapType[0] || snapType[1])
                hitCodeCombiner = esriGeometryHitPartType.esriGeometryPartVertex;

            return hitCodeCombiner;
        }

        if (snapType[1])
            return esriGeometryHitPartType.esriGeometryPartBoundary;

        if (snapType[0])
            return esriGeometryHitPartType.esriGeometryPartVertex;

        if (snapType[2])
            hitCodeCombiner = esriGeometryHitPartType.esriGeometryPartEndpoint;

        return hitCodeCombiner;
    }

    /**
     * Returns the string's characters as a new array: arrays of two or more characters come back
     * as they are, while a single character is XORed with 13 in place first.
     */
    private static char[] xorChars(String codedChars) {
        char[] buffer        = codedChars.toCharArray();
        int length;

        // strings of two or more characters are returned unchanged; an empty one never leaves the loop
        do {
            length = buffer.length;
            if (length >= 2)
                return buffer;
        } while (length == 0);

        buffer[0] ^= 13;
        return buffer;
    }

    /**
     * XORs every character in place with the key getKeyValue gives for its position, then returns
     * the interned string so equal results share one instance; keys repeat every five positions,
     * so positions 2 and 7 share a key.
     */
    private static String decodeString(char[] buffer) {
        int length = buffer.length;
        int index  = 0;

        do {
            buffer[index] ^= getKeyValue(index);
            index++;
        } while (index < length);

        return new String(buffer).intern();
    }

    /**
     * The key depends only on the position modulo 5; remainders 0 to 3 each pick their own value,
     * and every other remainder, a negative one included, falls out of the switch to the default.
     */
    private static char getKeyValue(int runLength) {
        char keyChar            = 13;
        loop: while (true) {
            switch (runLength % 5) {
                case 0:
                    keyChar = 28;
                    break loop;

                case 1:
                    keyChar = 124;
                    break loop;

                case 2:
                    keyChar = 83;
                    break loop;

                case 3:
                    keyChar = 108;
                    break loop;
            }

            keyChar = 13;
            break;
        }

        return keyChar;
    }

    // encoded text, decoded once when the class is loaded
    private static final String[] encodedStrings = { decodeString( xorChars("") ), decodeString( xorChars("") ),
                                                     decodeString( xorChars("") ), decodeString( xorChars("") ),
                                                     decodeString( xorChars("") ), decodeString( xorChars("") ),
                                                     decodeString( xorChars("") ), decodeString( xorChars("") ),
                                                     decodeString( xorChars("") ), decodeString( xorChars("") ),
                                                     decodeString( xorChars("") ), decodeString( xorChars("") ),
                                                     decodeString( xorChars("") ), decodeString( xorChars("") ),
                                                     decodeString( xorChars("") ), decodeString( xorChars("") ),
                                                     decodeString( xorChars("") ), decodeString( xorChars("") ),
                                                     decodeString( xorChars("") ), decodeString( xorChars("") ),
                                                     decodeString( xorChars("") ), decodeString( xorChars("") ),
                                                     decodeString( xorChars("") ), decodeString( xorChars("") ),
                                                     decodeString( xorChars("") ), decodeString( xorChars("") ) };

    static {
        // Loads snapLayerPrefix once per class load through EditingTask.getMessage, using the same
        // character transform as the string table.
        snapLayerPrefix = EditingTask.getMessage( decodeString( xorChars("") ) );
    }
}
