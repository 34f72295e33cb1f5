/*
 * Keeps the editing state of one local map resource and runs edits on it. reset chooses the
 * editable feature layers by their map index, builds one snap rule per layer from the config
 * lists, and opens an edit session on the workspace of the first layer. Selections are not kept
 * here: they are the ID arrays held by the map functionality's layer descriptions, which are found
 * by layer ID. process runs an edit action inside one edit operation, gathers the IDs of the
 * features it creates or changes, and can make them the new selection. save, discard, undo and
 * redo are passed on to the workspace.
 */
package com.esri.adf.web.ags.data.edit.bean;

import com.esri.adf.web.ags.data.AGSLocalMapResource;
import com.esri.adf.web.ags.data.AGSMapFunctionality;
import com.esri.adf.web.ags.data.edit.ActionContext;
import com.esri.adf.web.ags.data.edit.ActionEventListener;
import com.esri.adf.web.ags.data.edit.Attribute;
import com.esri.adf.web.ags.data.edit.AttributeFilter;
import com.esri.adf.web.ags.data.edit.EditAction;
import com.esri.adf.web.ags.data.edit.EditEvent;
import com.esri.adf.web.ags.data.edit.SnapHandler;
import com.esri.adf.web.ags.data.edit.event.FeatureChangedEvent;
import com.esri.adf.web.ags.data.edit.event.FeatureCreatedEvent;
import com.esri.adf.web.ags.data.edit.event.FeatureUnselectedEvent;
import com.esri.adf.web.ags.data.edit.util.EditUtil;
import com.esri.adf.web.ags.data.edit.util.EditWebUtil;
import com.esri.adf.web.ags.tasks.EditingWorkspace;
import com.esri.adf.web.data.GraphicElement;
import com.esri.adf.web.data.MapFunctionality;
import com.esri.adf.web.data.WebContext;
import com.esri.adf.web.data.WebGraphics;
import com.esri.adf.web.data.WebMap;
import com.esri.adf.web.data.geometry.WebSpatialReference;
import com.esri.adf.web.data.symbol.WebSimpleMarkerSymbol;
import com.esri.arcgis.carto.IFeatureLayer;
import com.esri.arcgis.carto.ILayer;
import com.esri.arcgis.carto.IMap;
import com.esri.arcgis.geodatabase.IDatasetProxy;
import com.esri.arcgis.geodatabase.IFeature;
import com.esri.arcgis.geodatabase.IFeatureClass;
import com.esri.arcgis.geodatabase.IFeatureCursor;
import com.esri.arcgis.geodatabase.IField;
import com.esri.arcgis.geodatabase.IFields;
import com.esri.arcgis.geodatabase.esriFieldType;
import com.esri.arcgis.geometry.IEnvelope;
import com.esri.arcgis.geometry.esriGeometryHitPartType;
import com.esri.arcgis.geometry.esriGeometryType;
import com.esri.arcgis.server.IServerContext;
import com.esri.arcgisws.Color;
import com.esri.arcgisws.LayerDescription;
import com.esri.arcgisws.MapDescription;
import com.esri.arcgisws.RgbColor;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Logger;

import org.apache.axis.types.UnsignedByte;

/**
 * The editing state of a local map resource: its editable feature layers, their selections (held in the
 * map's layer descriptions), the vertex graphics shown, the snap rules and the edit session.
 */
public class ResourceBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = Logger.getLogger(ResourceBean.class.getName());

	private AGSLocalMapResource resource = null;

	/**
	 * Editable layers keyed by map layer index, in map order; with insertion order kept, the first
	 * entry is the layer whose workspace opens the edit session.
	 */
	private Map<Integer, IFeatureLayer> featureLayers = new LinkedHashMap<Integer, IFeatureLayer>();

	/**
	 * Vertex markers currently added to the graphics, per layer, kept so they can be removed
	 * later; a key exists only between showVertices and clearVertices.
	 */
	private Map<Integer, List<GraphicElement>> vertices = new HashMap<Integer, List<GraphicElement>>();

	/**
	 * One rule per editable layer, rebuilt by reset; while empty, isSnapEnabled is false.
	 */
	private SnapRulesBean[] snapRules = new SnapRulesBean[0];

	private SnapHandler snapHandler = new SnapHandler();

	private EditingWorkspace workspace = null;

	/**
	 * The map's own selection colour, taken on the first setHighLightColor call so it can be
	 * restored; the flag below marks that it was taken, because the colour itself may be null.
	 */
	private Color selectionColor = null;

	private boolean selectionColorKept = false;

	public ResourceBean(AGSLocalMapResource resource) {
		this.resource = resource;
	}

	public AGSLocalMapResource getResource() {
		return this.resource;
	}

	public IServerContext getServerContext() {
		return this.resource.getServerContext();
	}

	public boolean isPooled() {
		return this.resource.isPooled();
	}

	/**
	 * Ends the edit session without saving.
	 */
	public void dispose() {
		// Stopping with false drops unsaved edits; a failure is only logged and the reference is
		// cleared anyway, so the next startSession builds a new workspace.
		try {
			if (this.workspace != null) {
				this.workspace.stopEditing(false);
			}
		} catch (Exception e) {
			logger.warning(e.toString());
		}
		this.workspace = null;
	}

	/**
	 * Loads the editable layers and their snap rules and starts an edit session.
	 * @param version the version the layers were switched to, or null
	 * @param config the settings (editable layers, snap layers)
	 */
	public void reset(String version, ConfigBean config) throws Exception {
		// A running session is ended without saving before the layer set changes.
		dispose();
		this.featureLayers.clear();
		// An empty layers setting makes every feature layer editable; otherwise the entries are
		// map indexes as text, so "0, 3" allows layers 0 and 3 once split trims the spaces.
		List<String> editable = Arrays.asList(ConfigBean.split(config.getLayers()));
		List<SnapRulesBean> rules = new ArrayList<SnapRulesBean>();
		IMap map = EditWebUtil.getIMap(this.resource);
		for (int i = 0; i < map.getLayerCount(); i++) {
			ILayer layer = map.getLayer(i);
			String id = Integer.toString(i);
			if (layer instanceof IFeatureLayer && (editable.isEmpty() || editable.contains(id))) {
				this.featureLayers.put(i, (IFeatureLayer) layer);
				// Each snap flag is true when the layer's index appears in the matching config
				// list.
				rules.add(new SnapRulesBean(i, layer.getName(), contains(config.getSvLayers(), id),
						contains(config.getSeLayers(), id), contains(config.getSdLayers(), id)));
			}
		}
		this.snapRules = rules.toArray(new SnapRulesBean[0]);
		startSession();
	}

	/**
	 * Entries must match exactly after trimming, so "1" does not match an entry "10".
	 */
	private static boolean contains(String list, String id) {
		return Arrays.asList(ConfigBean.split(list)).contains(id);
	}

	/* starts the edit session of the layers' workspace, unless it runs */
	private void startSession() throws Exception {
		// The workspace comes from the first editable layer's feature class only; with no editable
		// layers no workspace is built and the method does nothing. Whenever a workspace exists,
		// startEditing is called again, which is how process reopens the session after a save or
		// discard.
		if (this.workspace == null && !this.featureLayers.isEmpty()) {
			IFeatureLayer first = this.featureLayers.values().iterator().next();
			this.workspace = new EditingWorkspace(new IDatasetProxy(first.getFeatureClass()).getWorkspace());
		}
		if (this.workspace != null) {
			this.workspace.startEditing();
		}
	}

	public Map<Integer, IFeatureLayer> getFeatureLayers() {
		return this.featureLayers;
	}

	public IFeatureLayer getFeatureLayer(Integer layerId) {
		return this.featureLayers.get(layerId);
	}

	/**
	 * Linear search by layer ID, which is the map index the map functionality gave each
	 * description; null when the ID is null or nothing matches.
	 */
	public LayerDescription getLayerDescription(Integer layerId) {
		LayerDescription[] descriptions = mapDescription().getLayerDescriptions();
		if (descriptions != null && layerId != null) {
			for (LayerDescription description : descriptions) {
				if (description.getLayerID() == layerId.intValue()) {
					return description;
				}
			}
		}
		return null;
	}

	private MapDescription mapDescription() {
		// The cast depends on the resource's map functionality being an AGSMapFunctionality, which
		// is what AGSLocalMapResource.init installs.
		return ((AGSMapFunctionality) this.resource.getFunctionality(MapFunctionality.FUNCTIONALITY_NAME))
				.getMapDescription();
	}

	public GeometryType getShapeType(Integer layerId) {
		try {
			// Any other shape type gives point, and so does any failure, including an ID that is
			// not an editable layer, because the null layer raises an exception that is caught
			// below.
			switch (getFeatureLayer(layerId).getFeatureClass().getShapeType()) {
			case esriGeometryType.esriGeometryPolyline:
				return GeometryType.polyline;
			case esriGeometryType.esriGeometryPolygon:
				return GeometryType.polygon;
			default:
				return GeometryType.point;
			}
		} catch (Exception e) {
			logger.warning(e.toString());
			return GeometryType.point;
		}
	}

	/**
	 * Drops the ids of features that no longer exist (deleted, undone) from the layer's selection.
	 */
	public void updateSelection(Integer layerId) {
		try {
			// A null array means the layer has no description, so there is nothing to check.
			int[] oids = getSelection(layerId);
			if (oids == null) {
				return;
			}
			IFeatureClass featureClass = getFeatureLayer(layerId).getFeatureClass();
			List<Integer> kept = new ArrayList<Integer>();
			for (int oid : oids) {
				try {
					// getFeature throws when the ID no longer exists, which is how gone features
					// are found: selection {4, 7, 9} with feature 7 deleted becomes {4, 9}.
					featureClass.getFeature(oid);
					kept.add(oid);
				} catch (Exception e) {
					// gone
				}
			}
			// The description is rewritten only when at least one ID was dropped.
			if (kept.size() != oids.length) {
				getLayerDescription(layerId).setSelectionFeatures(EditUtil.toSelection(kept));
			}
		} catch (Exception e) {
			logger.warning(e.toString());
		}
	}

	public boolean hasSelection(Integer layerId) {
		int[] oids = getSelection(layerId);
		return oids != null && oids.length > 0;
	}

	public int[] getSelection(Integer layerId) {
		LayerDescription description = getLayerDescription(layerId);
		return description == null ? null : description.getSelectionFeatures();
	}

	/**
	 * @return the id of the index-th selected feature, -1 for none
	 */
	public int getOID(Integer layerId, int index) {
		int[] oids = getSelection(layerId);
		// An index out of range, or no selection at all, gives -1, which getSelectedAttributes
		// treats as nothing to show.
		return oids != null && index >= 0 && index < oids.length ? oids[index] : -1;
	}

	public void clearSelection(Integer layerId) {
		LayerDescription description = getLayerDescription(layerId);
		if (description != null) {
			description.setSelectionFeatures(null);
		}
	}

	public void clearAllSelection() {
		for (Integer layerId : this.featureLayers.keySet()) {
			clearSelection(layerId);
		}
	}

	/**
	 * Tells the listener that each selected feature of the layer leaves the selection.
	 * @param clear true to also clear the selection
	 */
	public void fireUnselectedEvent(ActionEventListener listener, WebContext context, Integer layerId, boolean clear)
			throws Exception {
		// Events go straight to the given listener rather than through an action, so no edit
		// operation is opened. The clear step runs even when there is no listener or no selection.
		if (listener != null && hasSelection(layerId)) {
			ActionContext actionContext = actionContext(context, layerId);
			IFeatureCursor cursor = EditUtil.getSelection(actionContext.getLayer(), actionContext.getLayerDescription(),
					getServerContext());
			for (IFeature feature = cursor.nextFeature(); feature != null; feature = cursor.nextFeature()) {
				listener.onEvent(new FeatureUnselectedEvent(getClass().getName(), feature, actionContext));
			}
		}
		if (clear) {
			clearSelection(layerId);
		}
	}

	/**
	 * @return the fields of the index-th selected feature as text, null values as {@link Attribute#NULL_STRING}
	 */
	public Attribute[] getSelectedAttributes(Integer layerId, int index, AttributeFilter filter, DateFormat dateFormat)
			throws Exception {
		List<Attribute> attributes = new ArrayList<Attribute>();
		int oid = getOID(layerId, index);
		if (oid != -1) {
			// The feature is read fresh from the feature class by its ID; a stale ID throws to the
			// caller.
			IFeature feature = getFeatureLayer(layerId).getFeatureClass().getFeature(oid);
			IFields fields = feature.getFields();
			for (int i = 0; i < fields.getFieldCount(); i++) {
				IField field = fields.getField(i);
				int type = field.getType();
				// Geometry, blob, raster and XML fields have no text form here and are skipped.
				// The attributes that are kept carry the real field index, so UpdateAttribute
				// writes the same column.
				if (type == esriFieldType.esriFieldTypeGeometry || type == esriFieldType.esriFieldTypeBlob
						|| type == esriFieldType.esriFieldTypeRaster || type == esriFieldType.esriFieldTypeXML) {
					continue;
				}
				Object value = feature.getValue(i);
				// Dates use the given format, or the default short date format, the same fallback
				// UpdateAttribute parses with, so a date shown here can be written back unchanged.
				String text = value == null ? Attribute.NULL_STRING : value instanceof Date ? (dateFormat == null
						? DateFormat.getDateInstance(DateFormat.SHORT) : dateFormat).format(value) : value.toString();
				Attribute attribute = new Attribute(i, field.getName(), type, text);
				// Fields that are not editable and ID-type fields are marked read-only but still
				// returned; the filter sees the flag already set when it decides.
				attribute.setReadOnly(!field.isEditable() || type == esriFieldType.esriFieldTypeOID
						|| type == esriFieldType.esriFieldTypeGUID || type == esriFieldType.esriFieldTypeGlobalID);
				if (filter == null || filter.accept(attribute)) {
					attributes.add(attribute);
				}
			}
		}
		return attributes.toArray(new Attribute[0]);
	}

	public boolean hasVertices(Integer layerId) {
		return this.vertices.containsKey(layerId);
	}

	/**
	 * Draws a marker on each vertex of the selected features.
	 */
	public void showVertices(Integer layerId, WebGraphics graphics, WebSimpleMarkerSymbol marker,
			WebSpatialReference spatialReference) throws Exception {
		// Markers shown earlier for the layer are removed first, so repeated calls do not stack
		// markers.
		clearVertices(layerId, graphics);
		List<GraphicElement> shown = new ArrayList<GraphicElement>();
		IFeatureCursor cursor = EditUtil.getSelection(getFeatureLayer(layerId), getLayerDescription(layerId),
				getServerContext());
		for (IFeature feature = cursor.nextFeature(); feature != null; feature = cursor.nextFeature()) {
			EditWebUtil.showVertices(feature, graphics, marker, spatialReference, shown, getServerContext());
		}
		// Stored even when no feature is selected, so hasVertices is true after any showVertices
		// call until clearVertices.
		this.vertices.put(layerId, shown);
	}

	public void clearVertices(Integer layerId, WebGraphics graphics) {
		List<GraphicElement> shown = this.vertices.remove(layerId);
		if (shown != null) {
			for (GraphicElement vertex : shown) {
				graphics.removeGraphics(vertex);
			}
		}
	}

	public void clearAllVertices(WebGraphics graphics) {
		// The keys are copied first because clearVertices removes entries from the map being
		// walked.
		for (Integer layerId : new ArrayList<Integer>(this.vertices.keySet())) {
			clearVertices(layerId, graphics);
		}
	}

	/**
	 * Runs an action on a layer in one edit operation, with the snap handler (when snapping is on) and the
	 * given listener registered. Restarts the edit session after a save or discard.
	 * @param context the web context giving the map extent and width, or null
	 * @param resetSelection true to select the features the action created or changed
	 */
	public void process(WebContext context, EditAction action, Integer layerId, boolean resetSelection,
			ActionEventListener listener) throws Exception {
		// The session may have been ended by save or discard, so it is started again before any
		// edit.
		startSession();
		ActionContext actionContext = actionContext(context, layerId);
		// Filled by the listener below with the IDs of created and changed features, in the order
		// their events fire.
		final List<Integer> touched = new ArrayList<Integer>();
		// Listeners run in the order they were added: snap handler, ID collector, then the
		// caller's listener. addActionEventListener ignores null and duplicates, so the shared
		// snap handler is added to an action only once.
		if (isSnapEnabled()) {
			action.addActionEventListener(getSnapHandler());
		}
		action.addActionEventListener(new ActionEventListener() {
			public void onEvent(EditEvent event) {
				try {
					if (event instanceof FeatureCreatedEvent) {
						touched.add(((FeatureCreatedEvent) event).getFeature().getOID());
					} else if (event instanceof FeatureChangedEvent) {
						touched.add(((FeatureChangedEvent) event).getFeature().getOID());
					}
				} catch (Exception e) {
					logger.warning(e.toString());
				}
			}
		});
		action.addActionEventListener(listener);
		// All changes of the action form one edit operation, so one undo or redo reverses or
		// repeats all of them.
		this.workspace.startEditOperation();
		try {
			action.action(actionContext);
		} catch (Exception e) {
			// On failure the operation is aborted so its partial changes are rolled back, and the
			// exception reaches the caller with the selection unchanged.
			this.workspace.abortEditOperation();
			throw e;
		}
		this.workspace.stopEditOperation();
		// The selection is replaced only when asked and when something was touched: a polygon
		// split into three pieces leaves the original ID and the two new IDs selected.
		if (resetSelection && !touched.isEmpty()) {
			actionContext.getLayerDescription().setSelectionFeatures(EditUtil.toSelection(touched));
		}
	}

	private ActionContext actionContext(WebContext context, Integer layerId) throws Exception {
		IEnvelope extent = null;
		int width = 0;
		// Without a web context, a map or a current extent, the action gets a null extent and a
		// width of 0.
		WebMap map = context == null ? null : context.getWebMap();
		if (map != null && map.getCurrentExtent() != null) {
			extent = EditWebUtil.toEnvelope(map.getCurrentExtent(), getServerContext());
			width = map.getWidth();
		}
		return new ActionContext(getFeatureLayer(layerId), getServerContext(), getLayerDescription(layerId), extent,
				width);
	}

	public void save() throws Exception {
		if (this.workspace != null) {
			// Saving ends the session; the next process call starts it again.
			this.workspace.stopEditing(true);
		}
	}

	public void discard() throws Exception {
		if (this.workspace != null) {
			this.workspace.stopEditing(false);
		}
	}

	public void undo() throws Exception {
		// hasUndo checks that a workspace exists and is editing, so undo does nothing otherwise;
		// redo works the same way.
		if (hasUndo()) {
			this.workspace.undo();
		}
	}

	public void redo() throws Exception {
		if (hasRedo()) {
			this.workspace.redo();
		}
	}

	public boolean hasUndo() throws Exception {
		return this.workspace != null && this.workspace.isEditing() && this.workspace.hasUndos();
	}

	public boolean hasRedo() throws Exception {
		return this.workspace != null && this.workspace.isEditing() && this.workspace.hasRedos();
	}

	public boolean hasEdits() {
		try {
			// Unlike hasUndo and hasRedo, failures here are logged and read as no edits instead of
			// being thrown.
			return this.workspace != null && this.workspace.isEditing() && this.workspace.hasEdits();
		} catch (Exception e) {
			logger.warning(e.toString());
			return false;
		}
	}

	/**
	 * Sets the colour of the selection drawn on the map; without a valid colour the map's own is restored.
	 * @param rgb red, green and blue, 0 to 255
	 */
	public void setHighLightColor(String[] rgb) {
		try {
			MapDescription description = mapDescription();
			// The map's original colour is taken only once, so later calls can always restore it.
			if (!this.selectionColorKept) {
				this.selectionColor = description.getSelectionColor();
				this.selectionColorKept = true;
			}
			Color color = this.selectionColor;
			// Anything but exactly three components restores the kept colour; {"255", "0", "0"}
			// sets red.
			if (rgb != null && rgb.length == 3) {
				RgbColor rgbColor = new RgbColor();
				rgbColor.setRed(new UnsignedByte(Integer.parseInt(rgb[0])));
				rgbColor.setGreen(new UnsignedByte(Integer.parseInt(rgb[1])));
				rgbColor.setBlue(new UnsignedByte(Integer.parseInt(rgb[2])));
				color = rgbColor;
			}
			description.setSelectionColor(color);
		} catch (RuntimeException e) {
			logger.warning(e.toString());
		}
	}

	public SnapRulesBean[] getSnapRules() {
		return this.snapRules;
	}

	/**
	 * @return the snap rule of the layer, or null
	 */
	public SnapRulesBean getSnapRules(Integer layerId) {
		for (SnapRulesBean rule : this.snapRules) {
			// Matches by map layer index; null when the layer has no rule, such as a layer that is
			// not editable.
			if (rule.getId().equals(layerId)) {
				return rule;
			}
		}
		return null;
	}

	public boolean isSnapEnabled() {
		for (SnapRulesBean rule : this.snapRules) {
			// Snapping is on when any layer has any of its three flags set.
			if (rule.isVertex() || rule.isEdge() || rule.isEnd()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the snap handler, set to the current snap rules
	 */
	public SnapHandler getSnapHandler() {
		// Rebuilt from the current rules on each call: each layer maps to a bit mask of hit part
		// types, so vertex plus end combines those two constants with OR. Layers with no flag set
		// are left out.
		Map<IFeatureLayer, Integer> layers = new WeakHashMap<IFeatureLayer, Integer>();
		for (SnapRulesBean rule : this.snapRules) {
			int types = (rule.isVertex() ? esriGeometryHitPartType.esriGeometryPartVertex : 0)
					| (rule.isEdge() ? esriGeometryHitPartType.esriGeometryPartBoundary : 0)
					| (rule.isEnd() ? esriGeometryHitPartType.esriGeometryPartEndpoint : 0);
			if (types != 0) {
				layers.put(getFeatureLayer(rule.getId()), types);
			}
		}
		// The same handler object is updated in place, so actions that already hold it use the new
		// layers.
		this.snapHandler.setLayers(layers);
		return this.snapHandler;
	}
}
