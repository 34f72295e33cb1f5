/*
 * Drives the edit bean end to end, as the map page would. Each test builds a web context holding
 * the bean, fires map tool events whose shapes are converted to screen coordinates, and calls the
 * bean's editing actions. It then reads the stored feature classes of a version straight from the
 * edited workspace to check what was written. The sample data starts with four wells, four roads
 * and three parcels, which is where the expected counts come from. Helpers build shapes from x,y
 * lists and fetch stored vertices and parts by object id.
 */
package com.esri.adf.web.ags.data.edit.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;

import com.esri.adf.web.ags.data.AGSLocalMapResource;
import com.esri.adf.web.ags.data.edit.Attribute;
import com.esri.adf.web.ags.data.edit.action.MergeFeatures;
import com.esri.adf.web.data.GISResource;
import com.esri.adf.web.data.WebContext;
import com.esri.adf.web.data.WebGraphics;
import com.esri.adf.web.data.WebMap;
import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.data.geometry.WebGeometry;
import com.esri.adf.web.data.geometry.WebPath;
import com.esri.adf.web.data.geometry.WebPoint;
import com.esri.adf.web.data.geometry.WebPolygon;
import com.esri.adf.web.data.geometry.WebPolyline;
import com.esri.adf.web.data.geometry.WebRing;
import com.esri.adf.web.data.geometry.WebSpatialReference;
import com.esri.adf.web.faces.event.ClientActionArgs;
import com.esri.adf.web.faces.event.MapEvent;
import com.esri.arcgis.geodatabase.Geodatabase;
import com.esri.arcgis.geodatabase.IDatasetProxy;
import com.esri.arcgis.geodatabase.IFeatureClass;
import com.esri.arcgis.geodatabase.IFeatureCursor;
import com.esri.arcgis.geodatabase.IFeatureWorkspaceProxy;
import com.esri.arcgis.geodatabase.IVersionProxy;
import com.esri.arcgis.geodatabase.IWorkspace;
import com.esri.arcgis.geodatabase.VersionedWorkspace;
import com.esri.arcgis.geometry.IGeometryCollectionProxy;
import com.esri.arcgis.geometry.IPoint;
import com.esri.arcgis.geometry.IPointCollection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UICommand;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import org.junit.Test;

/**
 * The editing jobs through the edit bean held by a web context with a local map resource over the
 * stand-in server's sample data (map 1000 x 1000 pixels over 1000 x 1000 m, so 1 pixel is 1 m).
 */
public class EditBeanTest {

	/**
	 * Every shape and the map extent carry the sample's spatial reference.
	 */
	private static final WebSpatialReference SR = WebSpatialReference.getWebSpatialReference(Geodatabase.SAMPLE_WKID);

	/**
	 * The counter is static, so it keeps rising across the tests of one run and each test gets a
	 * fresh server object name.
	 */
	private static int servers = 0;

	private WebContext context;
	private WebMap map;
	private EditBean bean;

	/* the web context as the example application holds it: resource "map0", the edit bean as attribute "editor" */
	private void start(ConfigBean config) {
		start(config, "edit-test-" + servers++); // own sample data per test
	}

	private void start(ConfigBean config, String serverObjectName) {
		AGSLocalMapResource resource = new AGSLocalMapResource();
		resource.setServerObjectName(serverObjectName);
		Map<String, GISResource> resources = new LinkedHashMap<String, GISResource>();
		resources.put("map0", resource);
		this.map = new WebMap();
		// The extent and pixel size together fix the screen-to-map scale that every expected
		// coordinate relies on.
		this.map.setCurrentExtent(new WebExtent(0, 0, 1000, 1000, SR));
		this.map.setWidth(1000);
		this.map.setHeight(1000);
		// The config points at the key "map0" registered in the resources map just above.
		config.setResourceId("map0");
		this.bean = new EditBean();
		this.bean.setTaskConfig(config);
		Map<String, Object> attributes = new LinkedHashMap<String, Object>();
		attributes.put("map", this.map);
		attributes.put("graphics", new WebGraphics());
		attributes.put("editor", this.bean);
		this.context = new WebContext();
		this.context.setResources(resources);
		this.context.setAttributes(attributes);
		// init runs last, once the resources and attributes it works with are in place.
		this.context.init();
	}

	/* starts with the example's settings (one version, so editing starts at once) and picks the layer */
	private void edit(int layerId) {
		ConfigBean config = new ConfigBean();
		// Naming a single version skips the version choice, unlike the bare ConfigBean in the
		// first test, which opens on the "version" window.
		config.setVersions("DBO.EDIT");
		start(config);
		this.bean.setLayerID(layerId);
	}

	/* a map tool event carrying the shape, given in map units */
	private MapEvent event(WebGeometry mapGeometry) {
		mapGeometry.setSpatialReference(SR);
		// Events carry screen coordinates, as a browser map tool sends them, so the map shape is
		// converted using this.map.
		final WebGeometry screen = mapGeometry.fromMapGeometry(this.map);
		ClientActionArgs args = new ClientActionArgs() {
			private static final long serialVersionUID = 1L;

			public void init() {
			}

			public WebGeometry getWebGeometry() {
				return screen;
			}
		};
		// The FacesContext is a deep-stub mock, so any chain of getters called on it returns mocks
		// rather than null.
		return new MapEvent(new UICommand(), mock(FacesContext.class, RETURNS_DEEP_STUBS), this.context, null, null, args);
	}

	private static WebPolyline line(double... xy) {
		WebPath path = new WebPath();
		// The varargs are read as x,y pairs; an odd count would index past the end.
		for (int i = 0; i < xy.length; i += 2) {
			path.addPoint(new WebPoint(xy[i], xy[i + 1]));
		}
		WebPolyline line = new WebPolyline();
		line.addPath(path);
		return line;
	}

	private static WebPolygon polygon(double... xy) {
		WebRing ring = new WebRing();
		// The ring is left open as given; the add tests check that the stored ring is closed.
		for (int i = 0; i < xy.length; i += 2) {
			ring.addPoint(new WebPoint(xy[i], xy[i + 1]));
		}
		WebPolygon polygon = new WebPolygon();
		polygon.addRing(ring);
		return polygon;
	}

	/* the stored feature class of a version, found from the workspace the editor works on */
	private IFeatureClass stored(String version, String name) throws Exception {
		// The version is looked up from the workspace of the bean's first cached layer, so the
		// check reads the same geodatabase the bean edits.
		IWorkspace edited = new IDatasetProxy(this.bean.getCache().getFeatureLayer(0).getFeatureClass()).getWorkspace();
		return new IFeatureWorkspaceProxy(new VersionedWorkspace(edited).findVersion(version)).openFeatureClass(name);
	}

	private int count(String version, String name) throws Exception {
		// A null filter returns every feature, so the count covers the whole class; nextFeature
		// returns null once the cursor is exhausted.
		IFeatureCursor cursor = stored(version, name).search(null, false);
		int count = 0;
		while (cursor.nextFeature() != null) {
			count++;
		}
		return count;
	}

	private int count(String name) throws Exception {
		return count("DBO.EDIT", name);
	}

	private IPoint vertex(String name, int oid, int index) throws Exception {
		// Casting the stored shape to a point collection works for lines and polygons; index 0 is
		// the first vertex.
		return ((IPointCollection) stored("DBO.EDIT", name).getFeature(oid).getShape()).getPoint(index);
	}

	private static void assertAt(double x, double y, IPoint p) throws Exception {
		// Coordinates make a round trip through screen space, so they are compared within 1e-9
		// rather than exactly.
		assertEquals(x, p.getX(), 1e-9);
		assertEquals(y, p.getY(), 1e-9);
	}

	private WebPoint screen(double x, double y) {
		// Gives the screen position of a map point, since snapPoint takes screen input and its
		// result is converted back to map units.
		return new WebPoint(x, y, SR).fromMapGeometry(this.map);
	}

	@Test
	public void startListsTheVersionsAndLoadsTheLayersOfTheChosenOne() throws Exception {
		start(new ConfigBean());
		List<Object> versions = new ArrayList<Object>();
		for (SelectItem item : this.bean.getVersions()) {
			versions.add(item.getValue());
		}
		assertEquals("[DBO.EDIT, DBO.DEFAULT]", versions.toString());
		assertEquals("version", this.bean.getWindowName());
		this.bean.setVersion("DBO.EDIT");
		this.bean.startEditing();
		assertEquals("edit", this.bean.getWindowName());
		// Layers are keyed by their index in map order, and the first one, Wells, is chosen by
		// default.
		assertEquals("{0=Wells, 1=Roads, 2=Parcels}", this.bean.getLayers().toString());
		assertEquals(Integer.valueOf(0), this.bean.getLayerID());
		// Checks that the roads layer too, not only the first layer, now reads from the chosen
		// version.
		assertEquals("DBO.EDIT", new IVersionProxy(new IDatasetProxy(this.bean.getCache().getFeatureLayer(1)
				.getFeatureClass()).getWorkspace()).getVersionName());
	}

	/* two sessions on one server object, as the example opens it for each browser session */
	@Test
	public void twoSessionsEditEachInItsOwnVersion() throws Exception {
		// Both contexts share the server object name "two-sessions", so both sessions edit one
		// sample database.
		start(new ConfigBean(), "two-sessions");
		EditBean first = this.bean;
		WebContext firstContext = this.context;
		first.setVersion("DBO.EDIT");
		first.startEditing();
		start(new ConfigBean(), "two-sessions");
		this.bean.setVersion("DBO.DEFAULT");
		this.bean.startEditing();
		this.bean.addPoint(event(new WebPoint(600, 600)));
		EditBean second = this.bean;
		// The first bean's context is put back before it edits, because event() builds on
		// this.context and this.map.
		this.bean = first;
		this.context = firstContext;
		this.bean.addPoint(event(new WebPoint(700, 700)));
		// Each version gains only its own session's point, going from four wells to five.
		assertEquals(5, count("DBO.EDIT", "Wells"));
		assertEquals(5, count("DBO.DEFAULT", "Wells"));
		// The second point gets object id 6 although DBO.EDIT holds five wells, so ids come from
		// one sequence across versions.
		assertAt(700, 700, (IPoint) stored("DBO.EDIT", "Wells").getFeature(6).getShape());
		// Each bean keeps an undo history of its own.
		assertTrue(first.isUndoable());
		assertTrue(second.isUndoable());
	}

	@Test
	public void selectBrowseReadAndUpdateAnAttribute() throws Exception {
		edit(0);
		// This extent takes in three of the four wells.
		this.bean.select(event(new WebExtent(0, 0, 400, 450)));
		assertEquals(3, this.bean.getSeleciontSize());
		this.bean.lastOID();
		// Browsing moves through the selection: last gives 3, two steps back and one forward end
		// at 2, and firstOID later gives 1.
		assertEquals(3, this.bean.getCurrentOID());
		this.bean.preOID();
		this.bean.preOID();
		this.bean.nextOID();
		assertEquals(2, this.bean.getCurrentOID());
		Attribute[] attributes = this.bean.getAttributes();
		assertEquals("OBJECTID NAME DEPTH STATUS DRILLED", names(attributes));
		assertTrue(attributes[0].isReadOnly());
		assertEquals("Well 2", attributes[1].getValue());
		// The index 3 is the same field index that getValue(3) reads below, and the text is parsed
		// into the number 31.5.
		this.bean.updateAttribute(3, "31.5");
		assertEquals(31.5, stored("DBO.EDIT", "Wells").getFeature(2).getValue(3));
		// The default version keeps the old value, so the change stayed in DBO.EDIT.
		assertEquals(30.0, stored("DBO.DEFAULT", "Wells").getFeature(2).getValue(3));
		this.bean.firstOID();
		assertEquals(1, this.bean.getCurrentOID());
	}

	private static String names(Attribute[] attributes) {
		StringBuilder names = new StringBuilder();
		for (Attribute attribute : attributes) {
			// The separator goes only between names, so there is no leading space.
			names.append(names.length() == 0 ? "" : " ").append(attribute.getName());
		}
		return names.toString();
	}

	@Test
	public void anUnreadableValueLeavesTheFeatureAndNothingToUndo() throws Exception {
		edit(0);
		// A small box round (100, 100) selects well 1 only.
		this.bean.select(event(new WebExtent(90, 90, 110, 110)));
		// "deep" can't be parsed as a number, so the update is refused: the value stays 42.5 and
		// no undo step is recorded.
		this.bean.updateAttribute(3, "deep");
		assertEquals(42.5, stored("DBO.EDIT", "Wells").getFeature(1).getValue(3));
		assertFalse(this.bean.isUndoable());
	}

	@Test
	public void addAPointAPolylineAndAPolygon() throws Exception {
		edit(0);
		// The new well gets object id 5, the next after the four sample wells, and becomes the
		// current feature.
		this.bean.addPoint(event(new WebPoint(600, 600)));
		assertEquals(5, count("Wells"));
		assertEquals(5, this.bean.getCurrentOID());
		assertAt(600, 600, (IPoint) stored("DBO.EDIT", "Wells").getFeature(5).getShape());
		// Adds go to the bean's current layer, so the layer is switched before each add.
		this.bean.setLayerID(1);
		this.bean.addPolyline(event(line(0, 0, 100, 100, 200, 100)));
		assertEquals(5, count("Roads"));
		assertAt(200, 100, vertex("Roads", 5, 2));
		this.bean.setLayerID(2);
		this.bean.addPolygon(event(polygon(0, 0, 0, 50, 50, 50, 50, 0)));
		assertEquals(4, count("Parcels"));
		assertAt(0, 0, vertex("Parcels", 4, 4)); // closed
	}

	@Test
	public void moveCopyAndDeleteAFeature() throws Exception {
		edit(0);
		this.bean.select(event(new WebExtent(90, 90, 110, 110)));
		// Move shifts the selection by the line's start-to-end vector, here (30, 40).
		this.bean.move(event(line(100, 100, 130, 140)));
		assertAt(130, 140, (IPoint) stored("DBO.EDIT", "Wells").getFeature(1).getShape());
		// Copying by the vector (0, 100) makes a new feature 5 with the same attribute values, so
		// its name is still "Well 1".
		this.bean.copyPoint(event(line(130, 140, 130, 240)));
		assertEquals(5, count("Wells"));
		assertAt(130, 240, (IPoint) stored("DBO.EDIT", "Wells").getFeature(5).getShape());
		assertEquals("Well 1", stored("DBO.EDIT", "Wells").getFeature(5).getValue(2));
		// The selection is deleted and cleared, so five wells become four.
		this.bean.delete();
		assertEquals(4, count("Wells"));
		assertFalse(this.bean.isSelected());
	}

	@Test
	public void mergeTwoLinesAndSplitALineAndAPolygon() throws Exception {
		edit(1);
		// This box catches two roads, which merge into one new feature with object id 5: 4 - 2 + 1
		// = 3 roads.
		this.bean.select(event(new WebExtent(90, 890, 410, 1000)));
		assertEquals(2, this.bean.getSeleciontSize());
		this.bean.mergePolyline();
		assertEquals(3, count("Roads"));
		assertEquals(5, this.bean.getCurrentOID());
		assertEquals(3, ((IPointCollection) stored("DBO.EDIT", "Roads").getFeature(5).getShape()).getPointCount());

		this.bean.select(event(new WebExtent(0, 490, 100, 510)));
		// A click 3 pixels off the line still splits it. The split point is placed on the line at
		// (250, 500) as vertex 1 of road 1, and both halves end up selected.
		this.bean.splitLine(event(new WebPoint(250, 503)));
		assertEquals(4, count("Roads"));
		assertEquals(2, this.bean.getSeleciontSize());
		assertAt(250, 500, vertex("Roads", 1, 1));

		this.bean.setLayerID(2);
		this.bean.select(event(new WebExtent(650, 150, 850, 350)));
		// A horizontal line across the parcel cuts it in two: three parcels become four, and both
		// pieces are selected.
		this.bean.splitPolygon(event(line(550, 250, 950, 250)));
		assertEquals(4, count("Parcels"));
		assertEquals(2, this.bean.getSeleciontSize());
	}

	@Test
	public void showVerticesThenAddMoveAndDeleteAVertex() throws Exception {
		edit(2);
		this.bean.select(event(new WebExtent(150, 650, 250, 750)));
		// The vertex graphics track the stored point count: five here, six after adding a vertex
		// and five again after deleting one.
		this.bean.showVertices();
		assertTrue(this.bean.isReshapeable());
		assertEquals(5, this.context.getWebGraphics().getGraphics().size());
		// A click 3 pixels off an edge is put onto the edge at (200, 600) as the new vertex 4.
		this.bean.addVertex(event(new WebPoint(200, 603)));
		assertEquals(6, this.context.getWebGraphics().getGraphics().size());
		assertAt(200, 600, vertex("Parcels", 1, 4));
		this.bean.moveVertex(event(line(200, 602, 200, 552))); // by the line's vector
		assertAt(200, 550, vertex("Parcels", 1, 4));
		this.bean.deleteVertex(event(new WebPoint(200, 550)));
		assertEquals(5, ((IPointCollection) stored("DBO.EDIT", "Parcels").getFeature(1).getShape()).getPointCount());
		assertEquals(5, this.context.getWebGraphics().getGraphics().size());
	}

	@Test
	public void snapAPointToANearbyVertexOrEdge() throws Exception {
		edit(0);
		// Snap rules are per layer in map order, so index 2 is Parcels, and wells get snapped to
		// parcel vertices and edges.
		SnapRulesBean parcels = this.bean.getSnapRules()[2];
		parcels.setVertex(true);
		parcels.setEdge(true);
		// With both rules on, the vertex at (300, 600) wins over the edge it lies on.
		WebPoint snapped = ((WebPoint) this.bean.snapPoint(screen(302, 604))[0]).toMapGeometry(this.map); // vertex first
		assertEquals(300, snapped.getX(), 1e-9);
		assertEquals(600, snapped.getY(), 1e-9);
		parcels.setVertex(false);
		// With vertex snapping off, the edge pulls the point onto y = 600.
		snapped = ((WebPoint) this.bean.snapPoint(screen(200, 604))[0]).toMapGeometry(this.map);
		assertEquals(600, snapped.getY(), 1e-9);
		// addPoint snaps too, so the well is stored on the edge at (203, 600).
		this.bean.addPoint(event(new WebPoint(203, 596)));
		assertAt(203, 600, (IPoint) stored("DBO.EDIT", "Wells").getFeature(5).getShape());
	}

	@Test
	public void undoRedoSaveAndDiscard() throws Exception {
		edit(0);
		this.bean.addPoint(event(new WebPoint(600, 600)));
		assertTrue(this.bean.isUndoable());
		// Undo takes out the unsaved well, and redo brings it back.
		this.bean.undo();
		assertEquals(4, count("Wells"));
		assertTrue(this.bean.isRedoable());
		this.bean.redo();
		assertEquals(5, count("Wells"));
		// Saving clears the pending edits but still writes only to DBO.EDIT.
		this.bean.save();
		assertFalse(this.bean.hasEdits());
		this.bean.addPoint(event(new WebPoint(700, 700)));
		assertEquals(6, count("Wells"));
		// Discard drops only the edits made after the last save: the saved well stays, the later
		// one goes, and DBO.DEFAULT keeps its four wells throughout.
		this.bean.discard();
		assertEquals(5, count("Wells"));
		assertEquals(4, count("DBO.DEFAULT", "Wells"));
	}

	/* merging while no feature is selected stores no new feature */
	@Test
	public void mergeWithNothingSelectedStoresNothing() throws Exception {
		edit(1);
		// The merge action runs through the cache directly on layer 1, with no select call before
		// it.
		this.bean.getCache().process(this.context, new MergeFeatures(), 1, true, null);
		assertEquals(4, count("Roads"));
	}

	/* each ring of a polygon and each path of a line is stored as a part of its own */
	@Test
	public void addAPolygonWithTwoRingsAndALineWithTwoPaths() throws Exception {
		edit(2);
		WebPolygon shape = polygon(0, 0, 0, 50, 50, 50, 50, 0);
		// The second ring is taken from a throwaway polygon, giving the new parcel two rings.
		shape.addRing(polygon(100, 0, 100, 50, 150, 50, 150, 0).getRing(0));
		this.bean.addPolygon(event(shape));
		assertEquals(5, part("Parcels", 4, 1).getPointCount()); // closed
		this.bean.setLayerID(1);
		WebPolyline line = line(0, 0, 100, 0);
		// The second path is borrowed the same way, giving the new road two parts.
		line.addPath(line(0, 100, 100, 100).getPath(0));
		this.bean.addPolyline(event(line));
		assertEquals(2, part("Roads", 5, 1).getPointCount());
	}

	private IPointCollection part(String name, int oid, int index) throws Exception {
		// The stored shape is read as a geometry collection so that each ring or path can be
		// fetched by part index.
		return (IPointCollection) new IGeometryCollectionProxy(stored("DBO.EDIT", name).getFeature(oid).getShape()).getGeometry(index);
	}

	/* the session is stored and read back (as a web server does), then a point is snapped */
	@Test
	public void snapAfterTheSessionIsReadBack() throws Exception {
		edit(0);
		this.bean.getSnapRules()[2].setVertex(true);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The bean goes through Java serialization and back, so it and its snap rules must be
		// serializable; the read-back bean must still apply the vertex rule set before writing.
		new ObjectOutputStream(bytes).writeObject(this.bean);
		this.bean = (EditBean) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		WebPoint snapped = ((WebPoint) this.bean.snapPoint(screen(302, 604))[0]).toMapGeometry(this.map);
		assertEquals(300, snapped.getX(), 1e-9);
		assertEquals(600, snapped.getY(), 1e-9);
	}
}
