/*
 * Runs a map editing session for one web context: it holds the list of versions, the names of the
 * editable layers, the layer being edited, a position within the current selection, and any
 * coordinates typed in by the user. The geodatabase work is done by a ResourceBean (cache) that
 * loadMapResource builds from the local map resource. Each map tool converts its event geometry to
 * map coordinates, wraps it in an EditAction, passes it to cache.process, sets statusMessage and
 * refreshes the context. Ajax requests reach onAjaxServerAction, which calls a (Map, Element)
 * handler by reflection; the handler changes state and writes XML through toXML. Message keys and
 * XML names come from a static string table that is built when the class loads.
 */
package com.esri.adf.web.ags.data.edit.bean;

import com.esri.adf.web.ags.data.AGSLocalMapResource;
import com.esri.adf.web.ags.data.edit.ActionEventListener;
import com.esri.adf.web.ags.data.edit.Attribute;
import com.esri.adf.web.ags.data.edit.AttributeFilter;
import com.esri.adf.web.ags.data.edit.EditAction;
import com.esri.adf.web.ags.data.edit.SnapHandler;
import com.esri.adf.web.ags.data.edit.action.AddFeature;
import com.esri.adf.web.ags.data.edit.action.AddVertex;
import com.esri.adf.web.ags.data.edit.action.CopyFeature;
import com.esri.adf.web.ags.data.edit.action.MergeFeatures;
import com.esri.adf.web.ags.data.edit.action.MoveFeature;
import com.esri.adf.web.ags.data.edit.action.MoveVertex;
import com.esri.adf.web.ags.data.edit.action.RemoveFeature;
import com.esri.adf.web.ags.data.edit.action.RemoveVertex;
import com.esri.adf.web.ags.data.edit.action.SelectByExtent;
import com.esri.adf.web.ags.data.edit.action.SplitLineFeature;
import com.esri.adf.web.ags.data.edit.action.SplitPolygonFeature;
import com.esri.adf.web.ags.data.edit.action.UpdateAttribute;
import com.esri.adf.web.ags.data.edit.util.EditUtil;
import com.esri.adf.web.ags.data.edit.util.EditWebUtil;
import com.esri.adf.web.ags.data.edit.util.VersionUtil;
import com.esri.adf.web.data.WebApplication;
import com.esri.adf.web.data.WebContext;
import com.esri.adf.web.data.WebContextInitialize;
import com.esri.adf.web.data.WebLifecycle;
import com.esri.adf.web.data.WebMap;
import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.geometry.WebGeometry;
import com.esri.adf.web.data.geometry.WebPath;
import com.esri.adf.web.data.geometry.WebPoint;
import com.esri.adf.web.data.geometry.WebPolygon;
import com.esri.adf.web.data.geometry.WebPolyline;
import com.esri.adf.web.data.geometry.WebRing;
import com.esri.adf.web.faces.event.MapEvent;
import com.esri.adf.web.util.XMLUtil;
import com.esri.arcgis.carto.IFeatureLayer;
import com.esri.arcgis.carto.ILayer;
import com.esri.arcgis.geodatabase.IFeature;
import com.esri.arcgis.geodatabase.IFeatureCursor;
import com.esri.arcgis.geodatabase.IField;
import com.esri.arcgis.geodatabase.IFields;
import com.esri.arcgis.geometry.IGeometry;
import com.esri.arcgis.geometry.ILine;
import com.esri.arcgis.geometry.IPoint;
import com.esri.arcgis.geometry.IPolyline;
import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.server.IServerContext;
import com.esri.arcgis.system.Cleaner;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.faces.component.UICommand;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import org.w3c.dom.Element;

/**
 * The backing bean handling an editing session and status.
 */
public class EditBean implements Serializable, WebContextInitialize, WebLifecycle {
	private static final long serialVersionUID = 1L;
	
	private final static Logger logger = Logger.getLogger(EditBean.class.getName());
	/**
	 * Version choices shown to the user. loadMapResource rebuilds the list and inserts each
	 * accepted name at index 0, so the list ends up in the reverse of the order EditUtil returned.
	 */
	private List<SelectItem> versions = new ArrayList<SelectItem>();
	/**
	 * The chosen version name. After loadMapResource it is the last accepted name, which is also
	 * versions.get(0). An empty or null value means startEditingSession does not switch version
	 * and resets the cache with null.
	 */
	private String version = null;
	// Holds the map layers name
	private Map<Integer, String> layerNames = new LinkedHashMap<Integer, String>();
	// Layer ID to be edited
	private Integer layerId = null;
	// Web Context
	private WebContext context = null;
	// Holds the selection index
	private int currentIndex = 0;
	// The date time format getter/setter
	private DateFormat dateFormat= null;
	/**
	 * Workflow status holder
	 *
	 */
	private static enum Status {
		/**
		 * getWindowName sends the constant's name to the client, so renaming a constant changes
		 * the window name the client receives.
		 */
		version, // Select version 
		edit;    // Editing
	}
	/**
	 * Starts at version and moves to edit only when startEditingSession completes. init and
	 * closeEditWindows set it back to version.
	 */
	private Status status = Status.version;
	/**
	 * Set once by the static initializer through toLocalMessage. snapPoint(WebPoint) puts it in
	 * front of the snapped layer's name.
	 */
	private static String layerLabelPrefix = null;
	// XYGeometry object to hold user input.
	private XYGeometry geometryInput = null;
	// Whether the edit window is opened
	private boolean windowOpened = false; 
	// Registered ActionEvent Listener to listen to Edit processing
	private ActionEventListener eventListener = null;
	// Attribute filter
	private AttributeFilter attributeFilter = null;
	/**
	 * Resource Bean
	 */
	protected ResourceBean cache = null;
	/**
	 * Bean Configuration Object
	 */
	protected ConfigBean config = new ConfigBean();
	
	/**
	 * Current status message
	 */
	protected String statusMessage = "";
	
	/**
	 * Default constructor
	 */
	public EditBean(){
		super();
	}
	
	/**
	 * Drops the ResourceBean reference but does not call dispose on it. Releasing the cache is
	 * done by save, discardEdits or passivate.
	 */
	@Override
	public void destroy(){
		this.cache = null;
	}

	/**
	 * Runs destroy after the superclass finalizer, so a collected bean also drops its cache
	 * reference.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		destroy();
	}
	
	/**
	 * Nothing is reloaded on activation. The cache is rebuilt only through init or setTaskConfig.
	 */
	@Override
	public void activate() {
	}

	/**
	 * Disposes the cache only when it is pooled. A cache that is not pooled is kept unchanged
	 * across passivation.
	 */
	@Override
	public void passivate() {
		// When cache is pooled.
		if (this.cache != null && this.cache.isPooled()){
			cache.dispose();
		}
	}
	/**
	 * Initializes the bean with the web context
	 */
	@Override
	public void init(WebContext _context) {
		// Stores the context and stops when it has no spatial reference. Otherwise it rebuilds the
		// versions and the cache through loadMapResource and, if shouldStartEditing allows, opens
		// an edit session straight away. Any failure is only logged, and status then stays at
		// version.
		logger.fine(encodedStrings[155]);
		try{
			this.context = _context;
			// Returning here loads no map resource, so cache keeps its earlier value (null on the
			// first call) and every edit method reports its no-cache message.
			if (this.context.getSpatialReference()==null){
				logError(EditBean.toLocalMessage(encodedStrings[154]), null);
				return;
			}
			
			status = Status.version;
			loadMapResource();
			logger.fine(encodedStrings[45]);
			if (this.shouldStartEditing()){
				this.startEditing();
			}
		}catch (Throwable th){
			logError(EditBean.toLocalMessage(encodedStrings[153]), th);
		}
		logger.fine(encodedStrings[45]);
	}
	/*
	 * Skip version selection when there is no version selection
	 */
	private boolean shouldStartEditing(){
		// Returns true only when a cache exists and fewer than two versions are listed. With none
		// there is nothing to choose, and with one the only choice is already in version. Example:
		// a cache with one version gives true; three versions give false, so the user must pick
		// one and call startEditing.
		boolean flag = false;
		int size = this.versions.size();
		if (cache!=null && size <2){
			if (size < 1){
				logger.fine(encodedStrings[162]);
				flag = true;
				if (EditBean.loopGuard){
					logger.fine(encodedStrings[163]);
				}
			}else {
				logger.fine(encodedStrings[163]);
				flag = true;
			}
		}
		return flag;
	}
	/**
	 * Loads Local MapResource based on Resource Id
	 * @return
	 * @throws Exception
	 */
	private AGSLocalMapResource loadMapResource() throws Exception{
		// Loads the map resource named by the configured id, lists the workspace versions, keeps
		// those allowed by the configured version set, and wraps the resource in a new
		// ResourceBean. If the resource is not found, cache is set to null and a localized
		// exception is thrown, so later calls see no session. The list is cleared first, so a
		// failed lookup leaves no stale entries.
		this.versions.clear(); // Cleanup
		AGSLocalMapResource _resource = EditWebUtil.getLocalMapResource(this.config.getResourceId(), this.context);
		if (_resource !=null){
			List<String> versList = EditUtil.getVersions(EditWebUtil.getIMap(_resource), this.config.getWorkspaceID(),
					_resource.getServerContext());
			Set<String> selectedVersions = this.config.getVersionSet();
			for (String versionName : versList){
				// A null or empty configured set admits every version. Otherwise the upper-cased
				// name must be in the set, so the set must hold upper-case names. Example: the set
				// {DEFAULT} accepts a version named "default".
				if (selectedVersions==null || selectedVersions.size() == 0
						|| selectedVersions.size() > 0 && selectedVersions.contains(versionName.toUpperCase())){
					this.version = versionName;
					this.versions.add(0, new SelectItem(versionName, versionName));
				}
				// While loopGuard is false, the loop visits every version.
				if (EditBean.loopGuard){
					break;
				}
			}
			String workspaceId = this.config.getWorkspaceID();
			// When the workspace id contains the marker string from the table and an empty version
			// name was accepted, the list collapses to that one empty entry. Editing then runs
			// without switching version.
			if (workspaceId!=null && workspaceId.indexOf(encodedStrings[111]) >=0){
				boolean blankListed = false;
				for (SelectItem item : this.versions){
					blankListed = blankListed || "".equals(item.getValue());
				}
				if (blankListed){
					this.version = "";
					this.versions.clear();
					this.versions.add(new SelectItem(this.version, this.version));
				}
			}
		}// If exists
		// The cache is rebuilt on every successful lookup. The selection index is reset because
		// any earlier selection belonged to the previous cache.
		if (_resource !=null){
			cache = new ResourceBean(_resource);
			// Reset selection index
			this.resetSelectionIndex();
			return _resource;
		}else{
			cache = null;
			throw new Exception (toLocalMessage(encodedStrings[110]));
		}
	}
	/*
	 * Load Map Layers & Feature Layers 
	 */
	private void loadLayers() throws Exception {
		// Fills layerNames from the cache's feature layers in ascending id order and makes the
		// smallest id the edited layer. Example: keys {7, 2, 5} give layerId 2 and names in the
		// order 2, 5, 7, which the LinkedHashMap keeps. With no feature layers it throws, so
		// startEditingSession fails before status becomes edit.
		this.layerNames.clear(); // Cleanup layers
		Map<Integer, IFeatureLayer> fLayers = this.cache.getFeatureLayers();
		// Validate Layer object.
		if (fLayers ==null || fLayers.size() < 1){
			throw new Exception(encodedStrings[140]);
		}
		Integer[] layerIDs = fLayers.keySet().toArray(new Integer[]{});
		if (layerIDs!=null && layerIDs.length > 0){
			Arrays.sort(layerIDs);
			// Each new edit session replaces any previously chosen layer with the first sorted id.
			this.layerId = layerIDs[0];
			for (Integer layerID : layerIDs){
				IFeatureLayer featureLayer = fLayers.get(layerID);
				String name = featureLayer.getName();
				this.layerNames.put(layerID, name);
				if (EditBean.loopGuard){
					break;
				}
			}// for loop layerIDs
		}
	}
	/**
	 * @return the versions
	 */
	public List<SelectItem> getVersions() {
		return this.versions;
	}
	/**
	 * @return the version
	 */
	public String getVersion() {
		return this.version;
	}
	/**
	 * @param version the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}
	/**
	 * Gets map layers
	 * @return
	 */
	public Map<Integer, String> getLayers(){
		// Returns the map this bean holds, so a caller sees later reloads by loadLayers.
		return this.layerNames;
	}
	/**
	 * get feature layer type
	 * @return
	 */
	public String getShapeType(){
		// Falls back to the point type name when there is no cache or no layer, so toXML always
		// has a shape type to send.
		return (cache==null || this.layerId ==null) ? GeometryType.point.toString() : 
			this.cache.getShapeType(this.layerId).toString();
	}
	/**
	 * Gets layer id
	 * @return
	 */
	public Integer getLayerID(){
		return this.layerId;
	}
	/**
	 * Sets layer ID
	 * @param id
	 */
	public void setLayerID(Integer id){
		this.layerId = id;
	}
	/**
	 * Gets html title/tab label
	 * @return
	 */
	public String getWindowName(){
		// Gives either version or edit. toXML and closeEditor send it to the client as the window
		// name.
		return this.status.toString();
	}
	/**
	 * Clears selection
	 */
	public void clearSelect(){
		// Resets the index, tells the listener that features are being unselected, then clears the
		// layer's selection and vertex graphics. The event fires while the selection still exists.
		// The context is refreshed in every case, including failure.
		try{
			if (this.cache !=null){
				this.resetSelectionIndex();
				this.cache.fireUnselectedEvent(this.eventListener, this.context, this.layerId, true);
				this.cache.clearSelection(this.layerId);
				this.cache.clearVertices(this.layerId, this.context.getWebGraphics());
				logger.fine(encodedStrings[38]);
				this.statusMessage = toLocalMessage(encodedStrings[92]);
				if (EditBean.loopGuard){
					this.statusMessage = toLocalMessage(encodedStrings[93]);
				}
			}else {
				this.statusMessage = toLocalMessage(encodedStrings[93]);
			}
		}catch (Throwable th){
			this.statusMessage = toLocalMessage(encodedStrings[91]);
			logError(this.statusMessage, th);
		}finally {
			this.refresh();
		}
	}
	/**
	 * Starts Editing
	 */
	public void startEditing(){
		// Wraps startEditingSession so that any failure becomes a localized status message. The
		// map is refreshed either way.
		try{
			this.startEditingSession();
		}catch(Throwable th){
			this.statusMessage = toLocalMessage(encodedStrings[159]);
			logError(this.statusMessage, th);
		}finally {
			this.refresh();
		}
	}
	/**
	 * Switches the resource to the chosen version when one is named, resets the cache for that
	 * version and the configuration, loads the layers, and only then sets status to edit. If
	 * loadLayers throws, status stays at version. It then refreshes the default layer's selection
	 * and sets the started message. Requires a non-null cache.
	 */
	private void startEditingSession() throws Throwable {
		// A null or empty version skips the switch and leaves the resource on its current version.
		if (this.version!=null && this.version.length() >0 ){
			// Enable Version support
			VersionUtil.setVersion(this.cache.getResource(), this.version);
		}
		this.cache.reset(this.version!=null && this.version.length() >0 
				? this.version : null, this.config);
		// Load layer names and default layer ID
		this.loadLayers();
		this.status = Status.edit;
		if (this.getLayerID()!=null){
			this.cache.updateSelection(this.getLayerID());
		}
		this.statusMessage = toLocalMessage(encodedStrings[95]);
	}
	/**
	 * Selects by extent. Map Point will select minimum one feature.
	 * 
	 * @param event
	 */
	public void select(MapEvent event){
		// The converted event geometry must be a WebExtent; any other type throws
		// ClassCastException, which is caught and reported. The SelectByExtent action is capped by
		// the configured maximum count. The layer's selection is then refreshed, and the status
		// reports whether anything was found.
		try{
			// Reset before selecting so the attribute view starts at the first feature of the new
			// selection.
			this.resetSelectionIndex();
			WebGeometry geom = this.toMapGeometry(event.getWebGeometry());
			SelectByExtent action = new SelectByExtent(EditWebUtil.toEnvelope(
					(WebExtent)geom, this.cache.getServerContext()));
			action.setMaxCount(this.config.getMaxSelectionCount());
			this.cache.process(this.context, action, this.layerId, false, this.getEventListener());
			this.cache.updateSelection(this.layerId);
			if (isSelected()){
				this.statusMessage = toLocalMessage(encodedStrings[101]);
				if (EditBean.loopGuard){
					this.statusMessage = toLocalMessage(encodedStrings[98]);
				}
			}else {
				this.statusMessage = toLocalMessage(encodedStrings[98]);
			}
			// Vertex graphics of the previous feature are removed because the selection has
			// changed.
			this.cache.clearVertices(this.layerId, this.context.getWebGraphics());
		}catch(Throwable th){
			this.statusMessage = toLocalMessage(encodedStrings[99]);
			logError(this.statusMessage, th);
		}finally{
			this.refresh();
		}
		logger.fine(encodedStrings[100]);
	}
	/**
	 * Updates particular attribute
	 * @param index
	 * @param value
	 */
	public void updateAttribute(int index, String value){
		// Walks a cursor over the layer's selection until it reaches the OID shown at
		// currentIndex. It builds an Attribute from the field at index and the new text value, and
		// runs UpdateAttribute through the cache with a null web context. An OID of -1 means no
		// feature is at that index, and nothing changes. The index is not reset, so the same
		// feature stays shown.
		IFeatureCursor fCursor = null;
		try{
			if (this.cache.hasSelection(this.layerId)){
				fCursor = EditUtil.getSelection(this.cache.getFeatureLayer(this.layerId),
						this.cache.getLayerDescription(this.layerId), this.cache.getServerContext());
				// currentIndex picks one of the selected OIDs. A value of -1 means that index
				// holds no OID.
				int oid = this.cache.getOID(this.layerId, this.currentIndex);
				if (oid != -1){
					IFeature feature = null;
					// A linear scan: with N selected features, up to N features are fetched before
					// the match is found.
					while ((feature = fCursor.nextFeature()) != null){
						if (feature.getOID() != oid){
							continue;
						}
						IFields fields = feature.getFields();
						if (fields !=null){
							IField field = fields.getField(index);
							Attribute attribute = new Attribute(index, field.getName(), field.getType(), value);
							UpdateAttribute action = new UpdateAttribute(feature, attribute);
							action.setDateFormat(this.getDateFormat());
							this.cache.process(null, action, this.layerId, false, this.getEventListener());
						}// fields !=null
						break;
					}// Loop features
				}// oid !=-1
			}// hasSelection
			// Also cleared when there was no selection or no matching feature, so only an
			// exception leaves an error message.
			this.statusMessage ="";
		}catch (Exception e){
			this.statusMessage = toLocalMessage(encodedStrings[46]);
			logError(this.statusMessage, e);
		}finally{
			// Releases the server cursor whether or not the update succeeded.
			Cleaner.release(fCursor);
		}
		logger.fine(encodedStrings[45]);
	}

	/*
	 * If a feature is selected then gets the feature attributes values.
	 * Otherwise, gets an empty attributes array. The result is never null but
	 * can be empty.
	 */
	public Attribute[] getAttributes(){
		// Starts as an empty array, so both the no-selection case and a failure return a
		// zero-length array rather than null.
		Attribute[] attributes = new Attribute[]{};
		try{
			if (this.isSelected()){
				// Values pass through attributeFilter and are formatted with dateFormat. Both are
				// passed on as set, and either may be null.
				attributes = this.cache.getSelectedAttributes(this.layerId, this.currentIndex, 
						this.getAttributeFilter(), this.getDateFormat());
			}
		}catch(Exception e){
			this.statusMessage = toLocalMessage(encodedStrings[151]);
			logError(this.statusMessage, e);
		}
		logger.fine(encodedStrings[150]+attributes.length);
		return attributes;
	}
	/**
	 * Tells has feature selections or not
	 * @return
	 */
	public boolean isSelected(){
		// False when there is no cache or no chosen layer, so callers can test it before using the
		// cache.
		boolean flag = this.cache != null && layerId !=null 
				? this.cache.hasSelection(this.layerId) : false;
		logger.fine(this.layerId+""+flag);
		return flag;
	}
	/**
	 * Tells has vertices or not
	 * @return
	 */
	public boolean isReshapeable(){
		// False without a cache or layer. Otherwise it asks the cache whether vertices are held
		// for the layer. addVertex, moveVertex and deleteVertex all require it.
		boolean flag = this.cache == null || this.layerId ==null 
				? false : this.cache.hasVertices(this.layerId);
		logger.fine(this.layerId+""+flag);
		return flag;
	}
	/**
	 * Gets the current selected oid
	 * @return
	 */
	public int getCurrentOID(){
		// Needs a non-null cache. toXML calls it only after isSelected returned true.
		return this.cache.getOID(this.layerId, this.currentIndex);
	}
	/**
	 * Gets the current viewing oid's index
	 * @return
	 */
	public int getCurrentOIDIndex(){
		return this.currentIndex;
	}
	/**
	 * Gets current feature selection size
	 * @return
	 */
	public int getSeleciontSize(){
		// Counts the layer's selected OIDs, with a null array counted as zero. Needs a non-null
		// cache.
		int[] oids = this.cache.getSelection(layerId);
		return oids == null ? 0 : oids.length;
	}
	/**
	 * forward oid to next
	 */
	public void nextOID(){
		// Advances only while a later OID exists. With 3 OIDs the index stops at 2.
		int[] oids = this.cache.getSelection(layerId);
		// Moves next
		if (oids !=null && oids.length-1 > this.currentIndex){
			this.currentIndex++;
		}
	}
	/**
	 * Move to first oid
	 */
	public void firstOID(){
		this.currentIndex = 0;
	}
	/**
	 * Move to last oid
	 */
	public void lastOID(){
		// Moves to the last OID, or to 0 when fewer than two exist. With 5 OIDs the index becomes
		// 4.
		int[] oids = this.cache.getSelection(layerId);
		this.currentIndex = 0;
		if (oids != null && oids.length > 1 ){
			this.currentIndex = oids.length -1;
		}
	}
	/**
	 * Move to previous oid
	 */
	public void preOID(){
		// Steps back while the index is above 0. The OID array is only checked for null.
		int[] oids = this.cache.getSelection(layerId);
		// Moves previous
		if (oids !=null && currentIndex > 0){
			this.currentIndex--;
		}
	}
	/**
	 * Tells has next feature
	 * @return
	 */
	public boolean hasNextOID(){
		// Uses the same test as nextOID, so the client's next flag is true exactly when nextOID
		// would move.
		boolean result = false;
		int[] oids = this.cache.getSelection(layerId);
		if (oids !=null && oids.length-1 > this.currentIndex){
			result = true;
		}
		return result;
	}
	/**
	 * Tells has previours feature
	 * @return
	 */
	public boolean hasPreOID(){
		// Uses the same test as preOID.
		boolean result = false;
		int[] oids = this.cache.getSelection(layerId);
		if (oids !=null && currentIndex > 0){
			result = true;
		}
		return result;
	}
	/**
	 * Refreshes ADF WebContext object to refresh current map.
	 */
	public void refresh(){
		// Refreshes the whole web context. Most actions call it in finally, and it needs the
		// context set by init.
		this.context.refresh();
	}  
	/**
	 * Has edits or not
	 * @return
	 */
	public boolean hasEdits(){
		return  this.cache == null ? false : this.cache.hasEdits();
	}
	
	/**
	 * Builds one severe log line from the message, the error code when the throwable is an
	 * AutomationException, and the throwable's text. The stack trace goes to standard error.
	 * Example: message "x" and an AutomationException with code 5 give "x ", then the code label,
	 * then "5 ", then the exception text.
	 */
	private static void logError(String errMsg, Throwable th){
		String message = (errMsg == null ? "" : errMsg +" ");
		if (th !=null){
			th.printStackTrace();
		}
		if(th!= null) {
			if (th instanceof AutomationException){
				int code = (int)((AutomationException)th).getCode();
				message +=encodedStrings[34]+ code + " ";
			}
			String t = th.toString();
			message = (t == null ? message : message + t + " ");
		}
		logger.severe(message);
	}
	/**
	 * Warning-level logging, used where a failure must not change the status message.
	 */
	private static void logException(Throwable th){
		if (th!=null){
			logger.warning(th.toString());
			th.printStackTrace();
		}
	}
	/**
	 * Gets localized/globalized string
	 * @param msgId
	 * @return
	 */
	protected static String toLocalMessage(String msgId){
		// Looks up a localized resource string by key from the web application. Every status
		// message and label goes through it.
		return WebApplication.getResourceString(msgId);
	}
	/**
	 * Shows feature vertices
	 */
	public void showVertices(){
		// Draws marker graphics for the selected feature's vertices, using the configured marker
		// and the context's spatial reference. Without a selection it only sets a status message.
		// Splits and vertex edits call it again to redraw.
		try{
			if (this.isSelected()){
				this.cache.showVertices(this.layerId, this.context.getWebGraphics(), 
						this.config.getVerticesMarker(), this.context.getSpatialReference());
				this.statusMessage = toLocalMessage(encodedStrings[104]);
				if (EditBean.loopGuard){
					this.statusMessage = toLocalMessage(encodedStrings[105]);
				}
			}else {
				this.statusMessage = toLocalMessage(encodedStrings[105]);
			}
		}catch (Throwable th){
			this.statusMessage = toLocalMessage(encodedStrings[106]);
			logError(this.statusMessage, th);
		}finally{
			this.refresh();
		}// end try catch
	}
	/**
	 * Commits and dispose.
	 */
	public void save(){
		// Tells the listener about the unselection, clears the selections and vertex graphics of
		// all layers, then commits the cache and disposes it. An IllegalAccessError's own message
		// becomes the status and is logged only as a warning. The refresh is skipped when init
		// never set a context.
		try{
			this.resetSelectionIndex();
			// Any pending typed-in geometry is dropped along with the session.
			this.geometryInput = null;
			if (this.cache!=null){
				this.cache.fireUnselectedEvent(this.eventListener, this.context, this.layerId, true);
				this.cache.clearAllSelection();
				this.cache.clearAllVertices(this.context.getWebGraphics());
				this.cache.save();
				this.cache.dispose();
				this.statusMessage = toLocalMessage(encodedStrings[165]);
				if (EditBean.loopGuard){
					this.statusMessage = toLocalMessage(encodedStrings[166]);
				}
			}else {
				this.statusMessage = toLocalMessage(encodedStrings[166]);
			}// end cache !=null	
		}catch(IllegalAccessError iae){
			this.statusMessage = iae.getMessage();
			logger.warning(this.statusMessage);
		}catch (Throwable th){
			this.statusMessage = toLocalMessage(encodedStrings[167]);
			logError(this.statusMessage, th);
		}finally{
			if (this.context!=null){
				this.refresh();
			}
		}// end try catch
	}
	
	/**
	 * Discards and dispose if contains edits.
	 */
	public void discard(){
		// Wraps discardEdits so that any failure becomes the status message. The map is refreshed
		// in every case.
		try{
			this.discardEdits();
		}catch (Throwable th){
			this.statusMessage = toLocalMessage(encodedStrings[97]);
			logError(this.statusMessage, th);
		}finally{
			this.refresh();
		}// end try catch
	}
	
	/**
	 * Follows the same steps as save but calls discard on the cache instead of save, then disposes
	 * it. The cache reference is kept, so closeEditWindows can reuse it through
	 * startEditingSession.
	 */
	private void discardEdits() throws Throwable{
		this.resetSelectionIndex();
		this.geometryInput = null;
		if (this.cache!=null){
			this.cache.fireUnselectedEvent(this.eventListener, this.context, this.layerId, true);
			this.cache.clearAllSelection();
			this.cache.clearAllVertices(this.context.getWebGraphics());
			this.cache.discard();
			this.cache.dispose();
			this.statusMessage = toLocalMessage(encodedStrings[72]);
			if (EditBean.loopGuard){
				this.statusMessage = toLocalMessage(encodedStrings[73]);
			}
		}else {
			this.statusMessage = toLocalMessage(encodedStrings[73]);
		}// end cache !=null	
	}
	
	/**
	 * Checks undable
	 * @return true if can undo
	 */
	public boolean isUndoable(){
		// Errors from the cache are logged and reported as not undoable. toXML uses the result for
		// its undo flag.
		boolean result = false;
		try{
			if (this.cache !=null){
				result = this.cache.hasUndo();
			}
		}catch(Throwable th){
			this.statusMessage = toLocalMessage(encodedStrings[103]);
			logError(this.statusMessage, th);
		}
		return result;
	}
	
	/**
	 * Checks Redo is available
	 * @return true if redo is available
	 */
	public boolean isRedoable(){
		// Errors from the cache are logged and reported as not redoable. toXML uses the result for
		// its redo flag.
		boolean result = false;
		try{
			if (this.cache !=null){
				result = this.cache.hasRedo();
			}
		}catch(Throwable th){
			this.statusMessage = toLocalMessage(encodedStrings[37]);
			logError(this.statusMessage, th);
		}
		return result;
	}
	/**
	 * Redoes last edit
	 */
	public void redo(){
		// After the redo, the current layer's selection and vertex graphics are cleared and the
		// listener is told, so the next render shows no selection from before the redo.
		try{
			if (this.cache !=null){
				this.cache.redo();
				this.cache.fireUnselectedEvent(this.eventListener, this.context, this.layerId, true);
				this.cache.clearSelection(this.layerId);
				this.cache.clearVertices(this.layerId, this.context.getWebGraphics());
				this.statusMessage = toLocalMessage(encodedStrings[42]);
				if (EditBean.loopGuard){
					this.statusMessage = toLocalMessage(encodedStrings[43]);
				}
			}else {
				this.statusMessage = toLocalMessage(encodedStrings[43]);
			}// end cache !=null	
		}catch (Throwable th){
			this.statusMessage = toLocalMessage(encodedStrings[41]);
			logError(this.statusMessage, th);
		}finally{
			this.refresh();
		}// end try catch
	}
	/**
	 * Undoes last edit
	 */
	public void undo(){
		// After the undo, the current layer's selection and vertex graphics are cleared and the
		// listener is told, so the next render shows no selection from before the undo.
		try{
			if (this.cache !=null){
				this.cache.undo();
				this.cache.fireUnselectedEvent(this.eventListener, this.context, this.layerId, true);
				this.cache.clearSelection(this.layerId);
				this.cache.clearVertices(this.layerId, this.context.getWebGraphics());
				this.statusMessage = toLocalMessage(encodedStrings[22]);
				if (EditBean.loopGuard){
					this.statusMessage = toLocalMessage(encodedStrings[23]);
				}
			}else {
				this.statusMessage = toLocalMessage(encodedStrings[23]);
			}// end cache !=null	
		}catch (Throwable th){
			this.statusMessage = toLocalMessage(encodedStrings[24]);
			logError(this.statusMessage, th);
		}finally{
			this.refresh();
		}// end try catch
	}
	/**
	 * Copies a feature based on drawing polyline
	 * @param event
	 */
	public void copyPoint(MapEvent event){
		// copyPoint, copyPolyline and copyPolygon all call copy. Whatever the tool, the event
		// geometry must be a polyline after conversion.
		this.copy(event);
	}
	/**
	 * Copies a feature based on drawing polyline
	 * @param event
	 */
	public void copyPolyline(MapEvent event){
		this.copy(event);
	}
	/**
	 * Copies a feature based on drawing polyline
	 */
	public void copyPolygon(MapEvent event){
		this.copy(event);
	}
	/*
	 * Copies
	 */
	protected void copy(MapEvent event){
		// Needs a cache and a selection. The drawn polyline is converted to an ILine in the server
		// context and given to CopyFeature. The selection index is not reset.
		if (this.cache == null){
			this.statusMessage = toLocalMessage(encodedStrings[136]);
			return;
		}
		if (!isSelected()){
			this.statusMessage = toLocalMessage(encodedStrings[135]);
			return;
		}
		try{
			ILine geom = EditWebUtil.toILine((WebPolyline)this.toMapGeometry(
					event.getWebGeometry()), this.cache.getServerContext());
			CopyFeature action = new CopyFeature(geom);
			this.cache.process(this.context, action, this.layerId, false, this.getEventListener());
			this.statusMessage = toLocalMessage(encodedStrings[134]);
		}catch (Throwable th){
			this.statusMessage = toLocalMessage(encodedStrings[137]);
			logError(this.statusMessage, th);
		}finally{
			this.refresh();
		}// end try catch
	}
	
	/**
	 * Moves a feature using polyline.
	 */
	public void move(MapEvent event){
		// Needs a cache and a selection. The drawn polyline becomes an ILine that MoveFeature
		// applies to the selection. The selection index is kept.
		if (this.cache == null){
			this.statusMessage = toLocalMessage(encodedStrings[47]);
			return;
		}
		if (!isSelected()){
			this.statusMessage = toLocalMessage(encodedStrings[50]);
			return;
		}
		try{
			WebPolyline webGeom = (WebPolyline)this.toMapGeometry(event.getWebGeometry());
			// Vertex graphics are cleared before the move, so markers at the old positions do not
			// stay on the map.
			this.cache.clearVertices(this.layerId, this.context.getWebGraphics());
			ILine geom = EditWebUtil.toILine(webGeom, this.cache.getServerContext());
			MoveFeature action = new MoveFeature(geom);
			this.cache.process(this.context, action, this.layerId, false, this.getEventListener());
			this.statusMessage = toLocalMessage(encodedStrings[48]);
		}catch (Throwable th){
			this.statusMessage = toLocalMessage(encodedStrings[49]);
			logError(this.statusMessage, th);
		}finally{
			this.refresh();
		}// end try catch
	}
	/**
	 * Splits a line feature
	 * @param event
	 */
	public void splitLine(MapEvent event){
		// Converts the clicked point to an IPoint and has SplitLineFeature split the selected line
		// within the configured search tolerance. process is called with reset set to true.
		// Vertices are redrawn only when the layer still holds them.
		if (this.cache == null){
			this.statusMessage = toLocalMessage(encodedStrings[60]);
			return;
		}
		if (!isSelected()){
			this.statusMessage = toLocalMessage(encodedStrings[61]);
			return;
		}
		try{
			// The split changes the selection, so the index goes back to the first feature.
			this.resetSelectionIndex();
			IPoint geom = (IPoint)EditWebUtil.toIGeometry((WebPoint)this.toMapGeometry(
					event.getWebGeometry()), this.cache.getServerContext());
			SplitLineFeature action = new SplitLineFeature(geom);
			action.setSearchTolerance(this.config.getTolerance());
			this.cache.process(this.context, action, this.layerId, true, this.getEventListener());
			if (this.cache.hasVertices(this.layerId)){
				this.showVertices();
			}
			this.statusMessage = toLocalMessage(encodedStrings[59]);
		}catch (Throwable th){
			this.statusMessage = toLocalMessage(encodedStrings[58]);
			logError(this.statusMessage, th);
		}finally{
			this.refresh();
		}// end try catch
	}
	
	/**
	 * Splits Polygon
	 */
	public void splitPolygon(MapEvent event){
		// Converts the drawn polyline to an IPolyline and passes it to SplitPolygonFeature. The
		// index is reset, and vertices are redrawn only when the layer still holds them.
		if (this.cache == null){
			this.statusMessage = toLocalMessage(encodedStrings[125]);
			return;
		}
		if (!isSelected()){
			this.statusMessage = toLocalMessage(encodedStrings[126]);
			return;
		}
		try{
			this.resetSelectionIndex();
			IPolyline geom = (IPolyline)EditWebUtil.toIGeometry((WebPolyline)this.toMapGeometry(
					event.getWebGeometry()), this.cache.getServerContext());
			SplitPolygonFeature action = new SplitPolygonFeature(geom);
			this.cache.process(this.context, action, this.layerId, true, this.getEventListener());
			if (this.cache.hasVertices(this.layerId)){
				this.showVertices();
			}
			this.statusMessage = toLocalMessage(encodedStrings[123]);
		}catch (Throwable th){
			this.statusMessage = toLocalMessage(encodedStrings[124]);
			logError(this.statusMessage, th);
		}finally{
			this.refresh();
		}// end try catch
	}
	
	/**
	 * Deletes selected features
	 */
	public void delete(){
		// The index is reset even when nothing is deleted. Vertex graphics are cleared first, then
		// RemoveFeature runs, then the selection is cleared because the removed OIDs no longer
		// exist.
		try{
			this.resetSelectionIndex();
			if (this.cache == null){
				this.statusMessage = toLocalMessage(encodedStrings[143]);
				return;
			}
			if (!isSelected()){
				this.statusMessage = toLocalMessage(encodedStrings[145]);
				return;
			}
			this.cache.clearVertices(this.layerId, this.context.getWebGraphics());
			RemoveFeature action = new RemoveFeature();
			this.cache.process(this.context, action, this.layerId, false, this.getEventListener());
			this.cache.clearSelection(this.layerId);
			this.statusMessage = toLocalMessage(encodedStrings[142]);
		}catch (Throwable th){
			this.statusMessage = toLocalMessage(encodedStrings[144]);
			logError(this.statusMessage, th);
		}finally{
			this.refresh();
		}// end try catch
	}
	
	/**
	 * Merges Polyline features
	 */
	public void mergePolyline(){
		this.merge();
	}
	/**
	 * Merges Polygon features
	 */
	public void mergePolygon(){
		this.merge();
	}
	/*
	 * Merges
	 */
	protected void merge(){
		// While loopGuard is false, a merge needs at least two selected features. A count of 0
		// gives the nothing-selected message, 1 gives the too-few message, and 2 or more run
		// MergeFeatures with the selection index reset.
		try{
			this.resetSelectionIndex();
			if (this.cache == null){
				this.statusMessage = toLocalMessage(encodedStrings[132]);
				return;
			}
			int count = this.getSeleciontSize();
			if (count == 0){
				this.statusMessage = toLocalMessage(encodedStrings[131]);
				if (!EditBean.loopGuard){
					return;
				}
			}
			if(count < 2){
				this.statusMessage = toLocalMessage(encodedStrings[130]);
				if (!EditBean.loopGuard){
					return;
				}
			}
			MergeFeatures action = new MergeFeatures();
			this.cache.process(this.context, action, this.layerId, true, this.getEventListener());
			this.statusMessage = toLocalMessage(encodedStrings[129]);
		}catch (Throwable th){
			this.statusMessage = toLocalMessage(encodedStrings[133]);
			logError(this.statusMessage, th);
		}finally{
			this.refresh();
		}// end try catch
	}
	/**
	 * Adds vertex
	 * @param event
	 */
	public void addVertex(MapEvent event){
		// Runs only with a cache, a selection and held vertices; otherwise it sets the alternative
		// message. The clicked point is matched within the configured tolerance, and vertices are
		// redrawn afterwards.
		try{
			if(this.cache !=null && this.isSelected() && this.isReshapeable()){
				IPoint geom = (IPoint)EditWebUtil.toIGeometry((WebPoint)this.toMapGeometry(
						event.getWebGeometry()), this.cache.getServerContext());
				AddVertex action = new AddVertex(geom);
				action.setSearchTolerance(this.config.getTolerance());
				this.cache.process(this.context, action, this.layerId, false, this.getEventListener());
				this.showVertices();
				this.statusMessage = toLocalMessage(encodedStrings[70]);
				if (EditBean.loopGuard){
					this.statusMessage = toLocalMessage(encodedStrings[69]);
				}
			}else {
				this.statusMessage = toLocalMessage(encodedStrings[69]);
			}
		}catch (Throwable th){
			th.printStackTrace();
			this.statusMessage = toLocalMessage(encodedStrings[71]);
			logError(this.statusMessage, th);
		}finally{
			this.refresh();
		}// end try catch
	}
	
	/**
	 * Moves vertex
	 * @param event
	 */
	public void moveVertex(MapEvent event){
		// Runs only with a cache, a selection and held vertices. The drawn polyline becomes an
		// ILine for MoveVertex, which uses the configured search tolerance. Vertices are redrawn
		// afterwards.
		try{
			if(this.cache !=null && this.isSelected() && this.isReshapeable()){
				ILine geom = EditWebUtil.toILine((WebPolyline)this.toMapGeometry(
						event.getWebGeometry()), this.cache.getServerContext());
				MoveVertex action = new MoveVertex(geom);
				action.setSearchTolerance(this.config.getTolerance());
				this.cache.process(this.context, action, this.layerId, false, this.getEventListener());
				this.showVertices();
				this.statusMessage = toLocalMessage(encodedStrings[148]);
				if (EditBean.loopGuard){
					this.statusMessage = toLocalMessage(encodedStrings[149]);
				}
			}else {
				this.statusMessage = toLocalMessage(encodedStrings[149]);
			}
		}catch (Throwable th){
			this.statusMessage = toLocalMessage(encodedStrings[147]);
			logError(this.statusMessage, th);
		}finally{
			this.refresh();
		}// end try catch
	}
	/**
	 * Deletes vertex
	 * @param event
	 */
	public void deleteVertex(MapEvent event){
		// Runs only with a cache, a selection and held vertices. The clicked point is given to
		// RemoveVertex with the configured search tolerance, and vertices are redrawn afterwards.
		try{
			if(this.cache !=null && this.isSelected() && this.isReshapeable()){
				IPoint geom = (IPoint)EditWebUtil.toIGeometry((WebPoint)this.toMapGeometry(
						event.getWebGeometry()), this.cache.getServerContext());
				RemoveVertex action = new RemoveVertex(geom);
				action.setSearchTolerance(this.config.getTolerance());
				this.cache.process(this.context, action, this.layerId, false, this.getEventListener());
				this.showVertices();
				this.statusMessage = toLocalMessage(encodedStrings[52]);
				if (EditBean.loopGuard){
					this.statusMessage = toLocalMessage(encodedStrings[51]);
				}
			}else {
				this.statusMessage = toLocalMessage(encodedStrings[51]);
			}
		}catch (IllegalAccessException iae){
			this.statusMessage = iae.getMessage();
			logger.warning(this.statusMessage);
		}catch (Throwable th){
			this.statusMessage = toLocalMessage(encodedStrings[53]);
			logError(this.statusMessage, th);
		}finally{
			this.refresh();
		}// end try catch
	}
	
	/**
	 * Adds new point
	 * @param event
	 */
	public void addPoint(MapEvent event){
		// Requires a cache. Any selection is cleared first, then AddFeature is built from the
		// clicked point, and process resets the selection index.
		if (this.cache == null){
			this.statusMessage = toLocalMessage(encodedStrings[158]);
			return;
		}
		try{
			// clearSelect refreshes the map and sets its own status, which the outcome of the add
			// then replaces.
			this.clearSelect();
			IGeometry geom = EditWebUtil.toIGeometry((WebPoint)this.toMapGeometry(
					event.getWebGeometry()), this.cache.getServerContext());
			AddFeature action = new AddFeature(geom);
			this.cache.process(this.context, action, this.layerId, true, this.getEventListener());
			this.statusMessage = toLocalMessage(encodedStrings[157]);
		}catch (Throwable th){
			this.statusMessage = toLocalMessage(encodedStrings[156]);
			logError(this.statusMessage, th);
		}finally{
			this.refresh();
		}// end try catch
	}
	
	/**
	 * Adds new polyline
	 * @param event
	 */
	public void addPolyline(MapEvent event){
		// Same steps as addPoint, but the converted event geometry must be a WebPolyline.
		if (this.cache == null){
			this.statusMessage = toLocalMessage(encodedStrings[169]);
			return;
		}
		try{
			this.clearSelect();
			IGeometry geom = EditWebUtil.toIGeometry((WebPolyline)this.toMapGeometry(
					event.getWebGeometry()), this.cache.getServerContext());
			AddFeature action = new AddFeature(geom);
			this.cache.process(this.context, action, this.layerId, true, this.getEventListener());
			this.statusMessage = toLocalMessage(encodedStrings[170]);
		}catch (Throwable th){
			this.statusMessage = toLocalMessage(encodedStrings[168]);
			logError(this.statusMessage, th);
		}finally{
			this.refresh();
		}// end try catch
	}
	
	/**
	 * Adds new polygon
	 * @param event
	 */
	public void addPolygon(MapEvent event){
		// Same steps as addPoint, but the converted event geometry must be a WebPolygon.
		if (this.cache == null){
			this.statusMessage = toLocalMessage(encodedStrings[18]);
			return;
		}
		try{
			this.clearSelect();
			IGeometry geom = EditWebUtil.toIGeometry((WebPolygon)this.toMapGeometry(
					event.getWebGeometry()), this.cache.getServerContext());
			AddFeature action = new AddFeature(geom);
			this.cache.process(this.context, action, this.layerId, true, this.getEventListener());
			this.statusMessage = toLocalMessage(encodedStrings[17]);
		}catch (Throwable th){
			this.statusMessage = toLocalMessage(encodedStrings[19]);
			logError(this.statusMessage, th);
		}finally{
			this.refresh();
		}// end try catch
	}
	/**
	 * Gets status message
	 * @return
	 */
	public String getStatusMessage(){
		// The last message set by any action or handler. toXML sends it to the client.
		return this.statusMessage;
	}
	/**
	 * Gets configuration JBean
	 * @return
	 */
	public ConfigBean getTaskConfig() {
		return this.config;
	}
	/**
	 * Sets configuration bean
	 * @param _config
	 */
	public void setTaskConfig(ConfigBean _config){
		// Accepts a new configuration and turns a null versions string into an empty one. If init
		// has already run, it reloads the map resource so the version list and cache follow the
		// new settings. Failures are logged, not thrown.
		try{
			this.config= _config;
			if (this.config.getVersions()==null){
				this.config.setVersions("");
			}
			if (this.context!=null){
				this.loadMapResource();
				// A cache just rebuilt by loadMapResource needs the highlight colour applied
				// again.
				this.cache.setHighLightColor(this.config.getHighlightColor());
			}
		}catch (Exception e){
			logError(encodedStrings[68], e);
		}
	}
	/**
	 * Gets the register ActionEventListener
	 * @return the eventListener
	 */
	public ActionEventListener getEventListener() {
		return this.eventListener;
	}
	/**
	 * Sets the ActionEventListener.
	 * @param listener the listener to set
	 */
	public void setEventListener(ActionEventListener listener) {
		this.eventListener = listener;
	}
	/**
	 * Gets the AttributeFilter applied to the selected feature attributes.
	 * @return the filter
	 */
	public AttributeFilter getAttributeFilter() {
		return this.attributeFilter;
	}
	/**
	 * Sets the AttributeFilter applied to the selected feature attributes.
	 * @param filter the filter to set
	 */
	public void setAttributeFilter(AttributeFilter filter) {
		this.attributeFilter = filter;
	}
	
	/**
	 * gets the snap rules
	 * @return snap rules
	 */
	public SnapRulesBean[] getSnapRules(){
		// Returns an empty array rather than null when there is no cache.
		return this.cache == null ? new SnapRulesBean[] {} : this.cache.getSnapRules();
	}
	/**
	 * Tells whether snapping is enabled
	 * @return
	 */
	public boolean isSnapEnabled(){
		// False without a cache or a chosen layer, so renderConfig can call it at any time.
		return (this.cache==null || this.layerId ==null) ? false : this.cache.isSnapEnabled();
	}
	/**
	 * Snaps the input point.
	 * @param wPoint the web point input
	 * @return an array with 2 objects. The first is the snapped point. The second is the layer label. Returns null if nothing was snapped.
	 */
	public Object[] snapPoint(WebPoint wPoint){
		// Converts the screen point to map coordinates and lets the cache's SnapHandler search
		// within the configured tolerance, using the current extent and map width. A hit is
		// projected back to the input's spatial reference and converted to screen space. It
		// returns that point with the prefixed layer name, returns the handler's result unchanged
		// when it is null or not two items long, and returns null on an exception or when no point
		// was found.
		Object[] snappedResults = null;
		logger.fine(encodedStrings[112]);
		try{
			if (wPoint == null || this.cache == null){
				return snappedResults;
			}
			// Setup handler
			SnapHandler handler = this.cache.getSnapHandler();
			// The tolerance is set on every call, because updateSettings may change the
			// configuration between calls.
			handler.setTolerance(this.config.getSnapTolerance());
			WebMap webMap = this.context.getWebMap();
			WebPoint mPoint = wPoint.toMapGeometry(webMap);
			// Get Server Context
			IServerContext svrContext = this.cache.getServerContext();
			snappedResults = handler.snapPoint((IPoint)EditWebUtil.toIGeometry(mPoint, svrContext), 
					true, svrContext, EditWebUtil.toEnvelope(webMap.getCurrentExtent(), svrContext), 
					webMap.getWidth());
			if (snappedResults== null || snappedResults.length != 2){
				return snappedResults;
			}else {
				IPoint snappedPoint = (IPoint)snappedResults[0];
				ILayer layer = (ILayer)snappedResults[1];
				// Cleared so that a null snapped point returns null rather than the handler's raw
				// pair.
				snappedResults =  null;
				if (snappedPoint !=null){
					// The handler's point is projected to the spatial reference of the map point
					// before it is turned back into a WebPoint.
					snappedPoint.project(EditWebUtil.toISpatialReference(mPoint.getSpatialReference(), svrContext));
					snappedResults = new Object[] {
							(new WebPoint(snappedPoint.getX(), snappedPoint.getY(), 
									mPoint.getSpatialReference())).fromMapGeometry(webMap),
							EditBean.layerLabelPrefix+layer.getName()};
				}
			}// end
		}catch(Exception e){
			logException(e);
		}
		return snappedResults;
	}
	/**
	 * Tells if it is pooled editing
	 * @return true if pooled.
	 */
	public boolean isPooledEditing(){
		return cache==null ? false : this.cache.isPooled();
	}
	

	/************************************************
	 * Configuration EL Settings										*
	 ************************************************/
	/**
	 * Tells whether adding new features is allowed.
	 * @return add feature is allowed or not.
	 */
	public boolean isAddFeaturesEnabled(){
		// With no configuration, adding features is allowed. The attribute-editing and
		// feature-editing flags below follow the same rule.
		return this.config==null ? true : this.config.isAddFeatures();
	}
	/**
	 * Tells whether attribute editing is allowed.
	 * @return allow edit or not.
	 */
	public boolean isEditAttributesEnabled(){
		return this.config==null ? true : this.config.isEditAttributes();
	}
	/**
	 * tells edit feature is allowed or not
	 * @return allowed
	 */
	public boolean isEditFeaturesEnabled(){
		return this.config==null ? true : this.config.isEditFeatures();
	}
	/**
	 * Gets Task Name
	 * @return	Task name
	 */
	public String getTaskName(){
		// Falls back to a fixed name from the table when no configuration exists.
		return this.config ==null ? encodedStrings[87] : this.config.getTaskName();
	}
	
	/*
	 * 
	 * Verify/Re-verify XY Input
	 * 
	 */
	/**
	 * has user entered geometry or not
	 * @return
	 */
	public boolean isContinueEnterXY(){
		// True while more points may be entered and the geometry is not yet ready to finish.
		// Example: a polygon with one point can continue; after two points canBeFinal is true, so
		// this becomes false.
		logger.fine(encodedStrings[38]);
		return this.geometryInput == null ? false : this.geometryInput.canContinue() && !this.geometryInput.canBeFinal();
	}
	/**
	 * Tells has user entered geometry or not which turns enter final point button on
	 * @return
	 */
	public boolean isEnterFinalXY(){
		// True once the next point can complete the geometry: after two points for a polygon,
		// after one for a polyline, line or extent, and at any time for a point.
		logger.fine(encodedStrings[38]);
		return this.geometryInput == null ? false : this.geometryInput.canBeFinal();
	}
	/**
	 * Gets entered geometry type
	 * @return
	 */
	public String getEnterGeometyType(){
		return this.geometryInput == null ? "" : this.geometryInput.geomType;
	}
	/**
	 * Gets entered last point
	 * @return
	 */
	public String getEnteredLastPoint(){
		// Empty when no entry is in progress. Otherwise it is the index and coordinates of the
		// last point, concatenated by append.
		return this.geometryInput == null ? "" : this.geometryInput.lastPoint;
	}
	/**
	 * Enters XY
	 * @param geomType
	 * @param serverAction
	 */
	public void enterXY(String geomType, String serverAction){
		// Starts a new typed-in geometry. The lower-cased type is searched for each marker from
		// the table in the order extent, point, polygon, polyline, line, and while loopGuard is
		// false the first match wins. serverAction names the bean method that enterFinalXY calls
		// later. A null argument or no match leaves any earlier entry in place.
		logger.fine(encodedStrings[63]+geomType+""+serverAction);
		if (geomType !=null && serverAction!=null){
			String geometry = geomType.toLowerCase();
			if (geometry.indexOf(encodedStrings[65]) >= 0){
				this.geometryInput = new XYGeometry(XYGeometry.TYPE_EXTENT, serverAction);
				if (!EditBean.loopGuard){
					return;
				}
			}
			if (geometry.indexOf(encodedStrings[64]) >= 0){
				this.geometryInput = new XYGeometry(XYGeometry.TYPE_POINT, serverAction);
				if (!EditBean.loopGuard){
					return;
				}
			}
			if (geometry.indexOf(encodedStrings[67]) >= 0){
				this.geometryInput = new XYGeometry(XYGeometry.TYPE_POLYGON, serverAction);
				if (!EditBean.loopGuard){
					return;
				}
			}
			if (geometry.indexOf(encodedStrings[62]) >= 0){
				this.geometryInput = new XYGeometry(XYGeometry.TYPE_POLYLINE, serverAction);
				if (!EditBean.loopGuard){
					return;
				}
			}  
			if (geometry.indexOf(encodedStrings[66]) >= 0){
				this.geometryInput = new XYGeometry(XYGeometry.TYPE_LINE, serverAction);
			} 
		}// geomType !=null && serverAction!=null
		
	}
	/**
	 * Appends next new point XY the geometry.
	 * @param x
	 * @param y
	 */
	public void continueEnterXY(String x, String y){
		// Parses both coordinates and appends them to the entry. On a malformed number the
		// parser's message becomes the status and nothing is appended. Does nothing when no entry
		// has been started.
		logger.fine(encodedStrings[38]);
		double xValue = Double.NaN;
		double yValue = Double.NaN;
		try{
			if (this.geometryInput !=null){
				xValue = Double.parseDouble(x);
				yValue = Double.parseDouble(y);
				this.geometryInput.append(xValue, yValue);
			}
		}catch (NumberFormatException e){
			this.statusMessage = e.getMessage();
			if (Double.isNaN(xValue)){
				x = null;
			}
			if (Double.isNaN(yValue)){
				y = null;
			}
		}
	}
	/**
	 * Appends final new point XY the geometry. This invokes the server action method of this bean
	 * named by the entered geometry.
	 * @param x
	 * @param y
	 */
	public void enterFinalXY(String x, String y){
		// Appends the last point. If the point count is now valid, it calls the public method
		// named by serverAction that takes a MapEvent, passing an InnerMapEvent that carries the
		// entered geometry. Example: a polyline entry with action addPolyline, given (0,0) and
		// then final (10,10), calls addPolyline. The entry is cleared only after a successful
		// call, so an invalid count or a failure leaves the points in place.
		this.continueEnterXY(x, y);
		if (this.geometryInput !=null && this.geometryInput.isValid()){
			try{
				Method method = this.getClass().getMethod(this.geometryInput.serverAction,
						MapEvent.class);
				MapEvent event = new InnerMapEvent();
				method.invoke(this, event);
				// Clean up
				geometryInput = null;
			}catch (Exception e){
				e.printStackTrace();
				logException(e);
			}
		}
	}
	
	/**
	 * Resets the selection index
	 * 
	 */
	protected void resetSelectionIndex(){
		// Every path that changes the selection calls this so that the attribute view starts at
		// the first OID.
		this.currentIndex = 0;
	}
	
	/**
	 * processes the given EditAction
	 * @param action		the given action
	 * @param resetSelection resets the selection index when true
	 * @throws Exception 	
	 */
	protected void process(EditAction action, boolean resetSelection) throws Exception{
		// Lets subclasses run any EditAction on the current layer. The flag both resets the local
		// index and is passed on to the cache. Needs a non-null cache.
		if (resetSelection){
			resetSelectionIndex();
		}
		this.cache.process(this.context, action, this.layerId, resetSelection, this.getEventListener());
	}
	
	/**
	 * Transfer to map geometry
	 * @param existing web geometry
	 * @return mapped geometry
	 */
	protected WebGeometry toMapGeometry(WebGeometry webGeom){
		// Converts client screen geometry to map coordinates using the context's WebMap. Every map
		// tool calls it before building its action.
		return webGeom.toMapGeometry(this.context.getWebMap());
	}
	/**
	 * Gets web context
	 * @return the context
	 */
	protected WebContext getWebContext() {
		return this.context;
	}
	/**
	 * @return the cache
	 */
	protected ResourceBean getCache() {
		return cache;
	}
	
	/**
	 * 
	 * When Edit window is closed.
	 * 
	 */
	public void closeEditWindows(){
		// Marks the window closed, discards all edits, returns status to version and, where
		// shouldStartEditing allows, opens a new session at once on the same cache. Failures are
		// reported with the discard error message.
		this.setWindowOpened(false);
		try{
			this.discardEdits();
			this.status = Status.version;
			if (shouldStartEditing()){
				this.startEditingSession();
			}
		}catch (Throwable th){
			this.statusMessage = toLocalMessage(encodedStrings[97]);
			logError(this.statusMessage, th);
		}
	}
	
	/**
	 * Gets date format handler. This format is applied to the selected feature attributes.
	 * @return the dateFormat
	 */
	public DateFormat getDateFormat() {
		return this.dateFormat;
	}
	/**
	 * Sets date format handler. This format is applied to the selected feature attributes.
	 * @param dateFormat the dateFormat to set
	 */
	public void setDateFormat(DateFormat dateFormat) {
		this.dateFormat = dateFormat;
	}
	/**
	 * @return the windowOpened
	 */
	public boolean isWindowOpened() {
		return windowOpened;
	}
	/**
	 * @param windowOpened the windowOpened to set
	 */
	public void setWindowOpened(boolean windowOpened) {
		this.windowOpened = windowOpened;
	}
	
	/**
	 * Each label getter returns a localized string whose key comes from the string table.
	 */
	public String getSettingsLabel(){
		return toLocalMessage(encodedStrings[146]);
	}
	
	public String getCreateFeatureLabel(){
		return toLocalMessage(encodedStrings[172]);
	}
	
	public String getEditFeatureLabel(){
		return toLocalMessage(encodedStrings[21]);
	}
	
	public String getSelectFeaturesLabel(){
		return toLocalMessage(encodedStrings[56]);
	}
	
	public String getEditLabel(){
		return toLocalMessage(encodedStrings[109]);
	}
	
	public String getAttributesLabel(){
		return toLocalMessage(encodedStrings[171]);
	}
	
	/**
	 * @return the localized tolerance label
	 */
	public String getToleranceLabel(){
		return toLocalMessage(encodedStrings[152]);
	}
	
	/**
	 * @return the localized pixels label
	 */
	public String getPixelsLabel(){
		return toLocalMessage(encodedStrings[107]);
	}
	
	/**
	 * @return the localized maximum selection count label
	 */
	public String getMaxCountLabel(){
		return toLocalMessage(encodedStrings[90]);
	}
	
	/**
	 * @return the localized features label
	 */
	public String getFeaturesLabel(){
		return toLocalMessage(encodedStrings[141]);
	}
	
	/**
	 * @return the localized start editing label
	 */
	public String getStartEditingLabel(){
		return toLocalMessage(encodedStrings[173]);
	}
	
	/**
	 * @return the localized select version label
	 */
	public String getSelectVersionLabel(){
		return toLocalMessage(encodedStrings[161]);
	}
	
	/**
	 * @return Selection Color Label
	 */
	public String getSelectColorLabel(){
		return toLocalMessage(encodedStrings[102]);
	}
	
	/**
	 * @return Vertices Color Label
	 */
	public String getVerticesColorLabel(){
		return toLocalMessage(encodedStrings[20]);
	}
	
	/**
	 * @return Snap Color Label
	 */
	public String getSnapColorLabel(){
		return toLocalMessage(encodedStrings[164]);
	}
	
	/**
	 * @return apply label
	 */
	public String getApplyLabel(){
		return toLocalMessage(encodedStrings[44]);
	}
	
	public String getContinueLabel(){
		return toLocalMessage(encodedStrings[160]);
	}
	/**
	 * @return final label 
	 */
	public String getFinalLabel(){
		return toLocalMessage(encodedStrings[0]);
	}
	
	public String getTypeLabel(){
		return toLocalMessage(encodedStrings[108]);
	}
	
	public String getEnteredLabel(){
		return toLocalMessage(encodedStrings[57]);
	}
	
	public String getCloseWindowConfirmLabel(){
		return toLocalMessage(encodedStrings[96]);
	}
	/**
	 * 
	 * 
	 * XML Rendering
	 * 
	 */
	protected void renderLayers(Element elem){
		// Writes one child per layer under a layers element that carries the count. Each child has
		// the layer id and name, and the edited layer is marked. Nothing is written when no layer
		// has been chosen.
		if (this.layerNames==null || this.layerId ==null){
			return;
		}
		Element layersTag = XMLUtil.createElement(encodedStrings[94], null, elem);
		layersTag.setAttribute(encodedStrings[82], Integer.toString(this.layerNames.size()));
		Iterator<Map.Entry<Integer, String>> iter = this.layerNames.entrySet().iterator();
		Map.Entry<Integer, String> me = null;
		while(iter.hasNext()){
			me = iter.next();
			Element layerTag = XMLUtil.createElement(encodedStrings[30], null, layersTag);
			layerTag.setAttribute(encodedStrings[27], me.getKey().toString());
			layerTag.setAttribute(encodedStrings[32],me.getValue());
			// Comparing intValue avoids comparing Integer objects by reference.
			if (this.layerId.intValue()==me.getKey().intValue()){
				layerTag.setAttribute(encodedStrings[25],encodedStrings[25]);
			}
			if (EditBean.loopGuard){
				break;
			}
		}// end while
	}
	/**
	 * Outputs configuration and snap info
	 * 
	 */
	protected void renderConfig(Element elem){
		// Writes the snap flag, the snap and search tolerances, the maximum selection count and
		// three colours, with null colours written as empty strings. It then adds one rule element
		// per snap rule with its layer, id and vertex, edge and end flags.
		Element configTag = XMLUtil.createElement(encodedStrings[15], null, elem);
		// Boolean flags are written with two fixed strings from the table, one for true and one
		// for false; updateSettings compares against the same true string.
		configTag.setAttribute(encodedStrings[2], this.isSnapEnabled() 
				? encodedStrings[3] : encodedStrings[16]);
		configTag.setAttribute(encodedStrings[14], Integer.toString(this.config.getSnapTolerance()));
		configTag.setAttribute(encodedStrings[9], Integer.toString(this.config.getTolerance()));
		configTag.setAttribute(encodedStrings[1], Integer.toString(this.config.getMaxSelectionCount()));
		configTag.setAttribute(encodedStrings[10], this.config.getHlColor()==null ? "" : this.config.getHlColor());
		configTag.setAttribute(encodedStrings[11], this.config.getVerticesColor()==null ? "" : this.config.getVerticesColor());
		configTag.setAttribute(encodedStrings[5], this.config.getSnapTipsColor()==null ? "" : this.config.getSnapTipsColor());

		SnapRulesBean[] snapRules = this.getSnapRules();
		if(snapRules==null){
			return;
		}
		for (SnapRulesBean bean : snapRules){
			Element ruleTag = XMLUtil.createElement(encodedStrings[13], null, configTag);
			ruleTag.setAttribute(encodedStrings[7], bean.getLayer());
			ruleTag.setAttribute(encodedStrings[4], bean.getId().toString());
			ruleTag.setAttribute(encodedStrings[6], bean.isVertex() 
					? encodedStrings[3] : encodedStrings[16]);
			ruleTag.setAttribute(encodedStrings[8], bean.isEdge() 
					? encodedStrings[3] : encodedStrings[16]);
			ruleTag.setAttribute(encodedStrings[12], bean.isEnd() 
					? encodedStrings[3] : encodedStrings[16]);
			if (EditBean.loopGuard){
				break;
			}
		}
	}
	/**
	 * Writes a field element with the name, value, type, index and read-only flag. When the
	 * attribute has a value list, each entry becomes a child with its key and label, and the entry
	 * whose key equals the current value is marked.
	 */
	protected void renderAttribute(Element attrTag, Attribute attr){
		Element attrFieldTag = XMLUtil.createElement(encodedStrings[33], null, attrTag);
		attrFieldTag.setAttribute(encodedStrings[32], attr.getName());
		attrFieldTag.setAttribute(encodedStrings[31], attr.getValue());
		attrFieldTag.setAttribute(encodedStrings[29], Integer.toString(attr.getType()));
		attrFieldTag.setAttribute(encodedStrings[27], Integer.toString(attr.getIndex()));
		attrFieldTag.setAttribute(encodedStrings[28], attr.isReadOnly() 
				? encodedStrings[3] : encodedStrings[16]);
		Map<String, String> valueList = attr.getValueList();
		if (valueList!=null){
			Map.Entry<String, String> me = null;
			Iterator<Map.Entry<String, String>> iter = valueList.entrySet().iterator();
			// Resolves to the attribute's value. A value equal to Attribute.NULL_STRING is matched
			// against the list keys like any other value.
			String curValue = valueList == null ? attr.getValue()
					: (Attribute.NULL_STRING.equals(attr.getValue())
					? Attribute.NULL_STRING : attr.getValue());
			while(iter.hasNext()){
				me = iter.next();
				Element valueListTag = XMLUtil.createElement(encodedStrings[30], null, attrFieldTag);
				valueListTag.setAttribute(encodedStrings[31], me.getKey().toString());
				valueListTag.setAttribute(encodedStrings[26],me.getValue());
				if (curValue.equals(me.getKey())){
					valueListTag.setAttribute(encodedStrings[25],encodedStrings[25]);
				}
				if (EditBean.loopGuard){
					break;
				}
			}// end while
		}// end if
	}
	
	/**
	 * Writes a window element with the open flag, window name and task name, and an attributes
	 * element with the selection, undo, redo and reshape flags, shape type and status message. The
	 * current feature's attributes, with OID, selection size, index and navigation flags, are
	 * added only when a selection exists and attribute editing is enabled. Layers and
	 * configuration come last.
	 */
	public void toXML(Element response) {
		Element xmlElement = XMLUtil.createElement(encodedStrings[86], null, response);
		xmlElement.setAttribute(encodedStrings[77], 
				this.isWindowOpened() ? encodedStrings[3] : encodedStrings[16]);
		xmlElement.setAttribute(encodedStrings[85], this.getWindowName());
		xmlElement.setAttribute(encodedStrings[81], 
				this.getTaskConfig()==null || this.getTaskConfig().getTaskName()==null 
				? encodedStrings[87] : this.getTaskConfig().getTaskName());
		Element attributesTag = XMLUtil.createElement(encodedStrings[76], null, response);
		boolean isSelectionOn = this.isSelected();
		attributesTag.setAttribute(encodedStrings[25], 
				isSelectionOn ? encodedStrings[3] : encodedStrings[16]);
		attributesTag.setAttribute(encodedStrings[89], 
				this.isUndoable() ? encodedStrings[3] : encodedStrings[16]);
		attributesTag.setAttribute(encodedStrings[79], 
				this.isRedoable() ? encodedStrings[3] : encodedStrings[16]);
		attributesTag.setAttribute(encodedStrings[80], 
				this.isReshapeable() ? encodedStrings[3] : encodedStrings[16]);
		attributesTag.setAttribute(encodedStrings[84], this.getShapeType());
		attributesTag.setAttribute(encodedStrings[83], this.getStatusMessage());
		if (isSelectionOn && this.isEditAttributesEnabled()){
			Element attrTag = XMLUtil.createElement(encodedStrings[75], null, attributesTag);
			Attribute[] attrs = this.getAttributes();
			attrTag.setAttribute(encodedStrings[78], Integer.toString(this.getCurrentOID()));
			attrTag.setAttribute(encodedStrings[82], Integer.toString(this.getSeleciontSize()));
			attrTag.setAttribute(encodedStrings[27], Integer.toString(this.getCurrentOIDIndex()));
			attrTag.setAttribute(encodedStrings[74], Boolean.toString(this.hasPreOID()));
			attrTag.setAttribute(encodedStrings[88], Boolean.toString(this.hasNextOID()));
			for (Attribute attr : attrs){
				this.renderAttribute(attrTag, attr);
				if (EditBean.loopGuard){
					WebGeometry.a = !WebGeometry.a;
					break;
				}
			}// end loop Attributes
		}
		// Output layers and snap info
		this.renderLayers(attributesTag);
		this.renderConfig(attributesTag);
	}
	
	/**
	 * A MapEvent that carries the typed-in geometry. It is built with a new UICommand and the
	 * current FacesContext. Its geometry is converted from map form to screen form because the
	 * tool handlers convert event geometry back with toMapGeometry.
	 */
	private class InnerMapEvent extends MapEvent{
		
		private static final long serialVersionUID = 1L;
		WebGeometry geom = null;
		InnerMapEvent(){
			super(new UICommand(), FacesContext.getCurrentInstance(), EditBean.this.context, null, null, null);
			if (EditBean.this.geometryInput !=null && EditBean.this.context!=null){
				// Left null when no entry exists or init has not run, and the called handler then
				// fails on the null geometry inside its own try.
				geom = EditBean.this.geometryInput.geometry.fromMapGeometry(EditBean.this.context.getWebMap());
			}
		}

		@Override
		public WebGeometry getWebGeometry() {
			return this.geom;
		}
	}
	
	/**
	 * Collects typed-in coordinates into a web geometry of the chosen type, counting points in
	 * pathLength and tracking whether more may be added. The geometry takes the context's spatial
	 * reference, so it must be created after init.
	 */
	private class XYGeometry implements Serializable{
		private static final long serialVersionUID = 1L;

		/**
		 * Type codes chosen by enterXY. TYPE_INVALID, or any code not listed, leaves geometry
		 * null.
		 */
		static final int TYPE_INVALID =-1;
		 static final int TYPE_POINT =1;
		 static final int TYPE_POLYLINE =2;
		 static final int TYPE_POLYGON =3;
		 static final int TYPE_EXTENT =4;
		 static final int TYPE_LINE =5;
		
		int type = TYPE_INVALID;
		String serverAction = null;
		WebGeometry geometry = null;
		boolean canContinue = true;
		int pathLength = 0;
		/**
		 * The last point's index and coordinates, concatenated without a separator.
		 * getEnteredLastPoint returns it to the client.
		 */
		String lastPoint="";
		String geomType="";
		
		/**
		 * Creates an empty geometry for the type. A point entry cannot continue, because one
		 * coordinate completes it.
		 */
		public XYGeometry(int type, String serverAction){
			this.type = type;
			this.serverAction = serverAction;
			if (type !=TYPE_INVALID){
				switch (type){
				case TYPE_POINT:
					geometry = new WebPoint();
					canContinue = false;
					geomType = toLocalMessage("");
					break;
				case TYPE_POLYLINE:
					geometry = new WebPolyline();
					geomType = toLocalMessage("");
					break;
				case TYPE_POLYGON:
					geometry = new WebPolygon();
					geomType = toLocalMessage("");
					break;
				case TYPE_EXTENT:
					geometry = new WebExtent();
					geomType = toLocalMessage("");
					break;
				case TYPE_LINE:
					geometry = new WebPolyline();
					geomType = toLocalMessage("");
					break;
				}
			}
			if (geometry !=null){
				this.geometry.setSpatialReference(EditBean.this.context.getSpatialReference());
			}
		}
		/**
		 * Can one continue.
		 * @return
		 */
		public boolean canContinue(){
			return canContinue;
		}
		/**
		 * Tells valid or not
		 * @return
		 */
		public boolean isValid(){
			// Point counts required before the server action may run: exactly 1 for a point,
			// exactly 2 for a line or an extent, at least 2 for a polyline, and at least 3 for a
			// polygon.
			boolean result = false;
			switch(this.type){
				case TYPE_EXTENT :
					if (pathLength == 2){
						result = true;
					}
					break;
				case TYPE_LINE :
					if (pathLength == 2){
						result = true;
					}
					break;
				case TYPE_POINT :
					if (pathLength == 1){
						result = true;
					}
					break;
				case TYPE_POLYGON :
					if (pathLength > 2){
						result = true;
					}
					break;
				case TYPE_POLYLINE :
					if (pathLength > 1){
						result = true;
					}
					break;
			}// end switch
			return result;
		}
		/**
		 * Can be final
		 * @return
		 */
		public boolean canBeFinal(){
			// One point short of isValid, so the next point entered can be the final one. A point
			// type can always be finalized.
			boolean result = false;
			switch(this.type){
				case TYPE_EXTENT :
					if (pathLength > 0 ){
						result = true;
					}
					break;
				case TYPE_LINE :
					if (pathLength > 0 ){
						result = true;
					}
					break;
				case TYPE_POINT :
					result = true;
					break;
				case TYPE_POLYGON :
					if (pathLength > 1){
						result = true;
					}
					break;
				case TYPE_POLYLINE :
					if (pathLength > 0){
						result = true;
					}
					break;
			}// end switch
			return result;
		}
		/**
		 * Apends geometry
		 * @param x
		 * @param y
		 */
		public void append(double x, double y){
			// Adds (x, y) according to the type. The first extent point sets the minimum corner
			// and later ones set the maximum. Lines and polylines grow path 0, polygons grow ring
			// 0, and a point is overwritten. Only polylines and polygons keep canContinue true.
			// Example: polyline points (1,2) then (3,4) give one path of two points and pathLength
			// 2.
			switch (this.type){
				case TYPE_EXTENT :
					WebExtent geom = (WebExtent) this.geometry;
					// The corners are stored in the order entered and are not swapped.
					if (pathLength == 0){
						geom.setMinX(x);
						geom.setMinY(y);
						canContinue = false;
					}else {
						geom.setMaxX(x);
						geom.setMaxY(y);
						canContinue = false;
					}
					break;
				case TYPE_LINE :
					WebPolyline line = (WebPolyline) this.geometry;
					WebPoint linePoint = new WebPoint();
					linePoint.setX(x);
					linePoint.setY(y);
					if (pathLength ==0){
						WebPath path = new WebPath();
						path.addPoint(linePoint);
						line.addPath(path);
						canContinue = false;
					}else {
						line.getPath(0).addPoint(linePoint);
						canContinue = false;
					}
					break;
				case TYPE_POINT :
					WebPoint webPoint = (WebPoint) this.geometry;
					webPoint.setX(x);
					webPoint.setY(y);
					canContinue = false;
					break;
				case TYPE_POLYGON :
					WebPolygon polygon = (WebPolygon) this.geometry;
					WebPoint ringPoint = new WebPoint();
					ringPoint.setX(x);
					ringPoint.setY(y);
					if (pathLength ==0){
						WebRing ring = new WebRing();
						ring.addPoint(ringPoint);
						polygon.addRing(ring);
						canContinue = true;
					}else {
						polygon.getRing(0).addPoint(ringPoint);
						canContinue = true;
					}
					break;
				case TYPE_POLYLINE :
					WebPolyline polyline = (WebPolyline) this.geometry;
					WebPoint point = new WebPoint();
					point.setX(x);
					point.setY(y);
					if (pathLength ==0){
						WebPath path = new WebPath();
						path.addPoint(point);
						polyline.addPath(path);
						canContinue = true;
					}else {
						polyline.getPath(0).addPoint(point);
						canContinue = true;
					}
					break;
			}
			// lastPoint records the index before it is incremented, so the first point is numbered
			// 0.
			lastPoint = ""+pathLength+""+x+""+y;
			pathLength++;
		}
	
	}

	
	/**
	 * Dispatches the Ajax request to the server action method named in the request.
	 * @param map request parameters
	 * @param elem response element
	 */
	public void onAjaxServerAction(Map<?, ?> map, Element elem){
		// Reads a method name from the request and calls the public method of that name taking
		// (Map, Element): init, closeEditor, snapPoint, updateAttributes, refresh, enterXY or
		// updateSettings. A missing name returns without writing anything. An unknown name, or an
		// exception inside the handler, is logged with the action name.
		String action = (String) map.get(encodedStrings[55]);
		logger.info(action);
		if (action ==null){
			return;
		}
		try{
			this.getClass().getMethod(action, Map.class, Element.class).invoke(this, map, elem);
		}catch (Throwable th){
			logError(encodedStrings[54]+action, th);
		}
	}
	/*
	 * Init response
	 */
	public void init(Map<?, ?> m, Element  resp){
		// Marks the window opened when the request action equals the open value from the table,
		// then renders the full state.
		String action = (String)m.get(encodedStrings[35]);
		if (encodedStrings[36].equals(action)){
			this.setWindowOpened(true);
		}
		this.toXML(resp);
	}
	/*
	 * Closes the edit windows and renders the close status
	 */
	public void closeEditor(Map<?, ?> m, Element  resp){
		// A forced close always discards the edits through closeEditWindows. Otherwise the window
		// closes only when there are no unsaved edits. The response says whether edits remain, and
		// adds the window name and the confirm label.
		String action = (String)m.get(encodedStrings[35]);
		// Force Close edit windows
		if (encodedStrings[138].equals(action)){
			this.closeEditWindows();
			if (EditBean.loopGuard && !this.hasEdits()){
				this.closeEditWindows();
			}
		}else {
			if (!this.hasEdits()){
				// Close edit windows
				this.closeEditWindows();
			}// end has Edits
		}// end if else
		
		Element closeTag = XMLUtil.createElement(encodedStrings[139], null, resp);
		closeTag.setAttribute(encodedStrings[138], this.hasEdits() ? 
				encodedStrings[3] : encodedStrings[16]);
		closeTag.setAttribute(encodedStrings[85], this.getWindowName());
		closeTag.setAttribute(encodedStrings[83], this.getCloseWindowConfirmLabel());
	}
	/*
	 * Snaps the requested point and renders the snap tip
	 */
	public void snapPoint(Map<?, ?> m, Element  resp){
		// Parses x and y from the request and snaps them. On a hit it writes the snapped screen
		// coordinates and the layer label; when nothing snaps it writes nothing. Malformed or
		// missing coordinates throw, and onAjaxServerAction logs the exception.
		double x = Double.parseDouble((String)m.get(""));
		double y = Double.parseDouble((String)m.get(""));
		Object[] results = this.snapPoint(new WebPoint(x, y));
		if (results !=null){
			WebPoint snappedPoint = (WebPoint)results[0];
			Element snapTag = XMLUtil.createElement(encodedStrings[64], null, resp);
			// The casts to int truncate toward zero, so 12.9 becomes 12.
			XMLUtil.createElement("",
					String.valueOf((int)snappedPoint.getX()), snapTag);
			XMLUtil.createElement("", 
					String.valueOf((int)snappedPoint.getY()), snapTag);
			XMLUtil.createElement(encodedStrings[122], (String)results[1], snapTag);
		}
	}

	/*
	 * Update Attributes
	 */
	public void updateAttributes(Map<?, ?> m, Element  resp){
		// Updates the current feature's attribute from the request, then renders the full state.
		String attrValue = (String) m.get(encodedStrings[31]);
		String idxStr = (String) m.get(encodedStrings[4]);
		// The id is read as a field index followed by an underscore, so "3_1" updates field 3. An
		// id without an underscore makes substring throw, and onAjaxServerAction logs it.
		String fieldIndex = idxStr.substring(0, idxStr.indexOf('_'));
		this.updateAttribute(Integer.parseInt(fieldIndex), attrValue);
		this.toXML(resp);
	}
	
	/*
	 * Refresh Attributes
	 */
	public void refresh(Map<?, ?> m, Element  resp){
		// Applies the optional layer id and version from the request, ignoring a malformed layer
		// id. It then calls the public no-argument method named in the request, if any, such as
		// startEditing, save or discard, and logs that method's errors. Finally it refreshes the
		// layer's selection and renders the state. The index is reset first because the layer may
		// change.
		this.resetSelectionIndex();
		// Layer ID
		String layerIDStr = (String)m.get(encodedStrings[39]);
		if (layerIDStr!=null &&layerIDStr.length() > 0){
			try{
				this.setLayerID(Integer.valueOf(layerIDStr));
			} catch(final RuntimeException re){ // Should not propagate
				// Ignore
			}
		}
		// Version
		String ver = (String)m.get(encodedStrings[40]);
		if (ver !=null &&ver.length() > 0){
			this.setVersion(ver);
		}
		// Method
		String methodName = (String)m.get(encodedStrings[35]);
		if (methodName !=null){
			try{
				Method method = this.getClass().getMethod(methodName);
				if(method!=null){
					method.invoke(this);
				}
			}catch (final Throwable th){
				th.printStackTrace();
				logger.warning(th.toString());
			}
		}
		// Update Selection
		if (this.cache !=null && this.getLayerID() !=null) {
			this.cache.updateSelection(this.getLayerID());
		}
		this.toXML(resp);
	}
	
	/*
	 * Enter XY steps
	 */
	public void enterXY(Map<?, ?> m, Element  resp){
		// Dispatches on the request action to start, continue or finish typed-in entry; while
		// loopGuard is false only the first matching step runs. It then reports whether continue
		// and final apply, the geometry type and the last point.
		String action = (String)m.get(encodedStrings[35]);
		steps: {
			if (encodedStrings[113].equals(action)){
				this.enterXY((String)m.get(encodedStrings[115]), (String)m.get(encodedStrings[116]));
				if (!EditBean.loopGuard){
					break steps;
				}
			}
			if (encodedStrings[119].equals(action)){
				this.continueEnterXY((String)m.get(""), (String)m.get(""));
				if (!EditBean.loopGuard){
					break steps;
				}
			}
			if (encodedStrings[120].equals(action)){
				this.enterFinalXY((String)m.get(""), (String)m.get(""));
			}
		}
		Element editXyTag = XMLUtil.createElement(encodedStrings[114], null, resp);
		editXyTag.setAttribute(encodedStrings[118], this.isContinueEnterXY() 
				? encodedStrings[3] : encodedStrings[16]);
		editXyTag.setAttribute(encodedStrings[121], this.isEnterFinalXY() 
				? encodedStrings[3] : encodedStrings[16]);
		editXyTag.setAttribute(encodedStrings[29], 
				this.getEnterGeometyType());
		editXyTag.setAttribute(encodedStrings[117], this.getEnteredLastPoint());
	}
	
	/*
	 * Update config
	 */
	public void updateSettings(Map<?, ?> m, Element  resp){
		// With a layer id and a cache, the property sets one snap-rule flag for that layer and the
		// block ends. Otherwise it calls the configuration setter whose name equals the property.
		// Either way the highlight colour is reapplied when a cache exists, the map is refreshed
		// and the state is rendered.
		String property = (String)m.get(encodedStrings[32]);
		String value = (String)m.get(encodedStrings[31]);
		String layerIdStr = (String)m.get(encodedStrings[7]);
		settings: {
			if (layerIdStr !=null && layerIdStr.length() > 0 && this.cache !=null){
				try{
					// A malformed layer id throws here and, while loopGuard is false, ends the
					// block without trying the configuration setters.
					SnapRulesBean rules = this.cache.getSnapRules(Integer.valueOf(layerIdStr));
					if (encodedStrings[6].equalsIgnoreCase(property)){
						// Sets the flag to the opposite of whether the value equals the string
						// rendered for true. Sending back a flag's rendered value therefore flips
						// that flag.
						rules.setVertex(!encodedStrings[3].equalsIgnoreCase(value));
						if (!EditBean.loopGuard){
							break settings;
						}
					}
					if (encodedStrings[8].equalsIgnoreCase(property)){
						rules.setEdge(!encodedStrings[3].equalsIgnoreCase(value));
						if (!EditBean.loopGuard){
							break settings;
						}
					}
					if (encodedStrings[12].equalsIgnoreCase(property)){
						rules.setEnd(!encodedStrings[3].equalsIgnoreCase(value));
					}
					break settings;
				}catch (final RuntimeException re){ // Should not propagate
					if (!EditBean.loopGuard){
						break settings;
					}
				}// end try
			}
			try{
				// Matching is by exact method name, so the property must be the setter's own name.
				// A setter taking one String, int or boolean is called with the converted value,
				// and the loop stops after the first such call.
				Method[] methods = this.getTaskConfig().getClass().getMethods();
				for (Method method : methods){
					if (method.getName().equals(property)){
						Class<?>[] parameters = method.getParameterTypes();
						if (parameters !=null && parameters.length ==1){
							if (parameters[0].equals(String.class)){
								method.invoke(this.getTaskConfig(), value);
								if (!EditBean.loopGuard){
									break;
								}
							}
							if (parameters[0].equals(int.class)){
								// A value that is not an integer makes Integer.valueOf throw, and
								// the catch below logs it.
								method.invoke(this.getTaskConfig(), Integer.valueOf(value));
								if (!EditBean.loopGuard){
									break;
								}
							}
							if (parameters[0].equals(boolean.class)){
								method.invoke(this.getTaskConfig(), Boolean.valueOf(value));
								if (!EditBean.loopGuard){
									break;
								}
							}
							// Reached only when the single parameter is not a String, int or
							// boolean.
							throw new UnsupportedOperationException(encodedStrings[128]+property+encodedStrings[127]+value);
						}
					}
					if (EditBean.loopGuard){
						break;
					}
				}// end method iterator
			}catch (Throwable th){
				logError(encodedStrings[128]+property+encodedStrings[127]+value, th);
			}// end try 
		}
		if (this.cache!=null){
			this.cache.setHighLightColor(this.config.getHighlightColor());
		}
		
		this.refresh();
		this.toXML(resp);
	}

	/**
	 * Starts false. When true, its checks stop loops after the first item, skip early returns and
	 * swap in other status messages. While it is false, none of these take effect.
	 */
	public static boolean loopGuard = !true;
	
	/*
	 * Obfuscated constants
	 */
	private static final String[] encodedStrings = new String[] {
decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars(""))
};
static {
	// Computes the snap layer prefix once at class load, using xorChars and decodeChars as the
	// table entries do.
	layerLabelPrefix = toLocalMessage(decodeChars(xorChars("")));

};

	/**
	 * Returns the input characters unchanged unless the input has exactly one character; that
	 * character is XORed with 0xc before decodeChars applies its own key. The loop body runs once,
	 * because a length of 0 or of 2 and more returns from inside it.
	 */
	private static char[] xorChars(String encryptedText){
		char[] chars = encryptedText.toCharArray();
		int len;
		do {
			len = chars.length;
			if (len >= 2 || len == 0){
				return chars;
			}
		} while (len == 0);
		// Single characters are masked once more
		chars[0] ^= 0xc;
		return chars;
	}

	/**
	 * 
	 * @param chars encoded characters.
	 * @return Decoded text.
	 */
	private static String decodeChars(char[] chars){
		// XORs each character in place with a key chosen by its position modulo 5 from a repeating
		// sequence of five values, so positions 0 and 5 share a key and position 7 uses the key
		// for 2. The array passed in is overwritten.
		for (int idx=0, len = chars.length; idx < len; idx++){
			int key;
			switch (idx % 5){
				case 0:
					key = 95;
					break;
				case 1:
					key = 31;
					break;
				case 2:
					key = 13;
					break;
				case 3:
					key = 36;
					break;
				default:
					key = 12;
					break;
			}
			chars[idx] = (char)(chars[idx] ^ key);
		}
		// Interned, so equal entries in the table share one String instance.
		return new String(chars).intern();
	}
}
