/* Stand-in: plain in-memory replacement for the outside GIS server's versioned workspace; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.geometry.ISpatialReference;
import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;
import com.esri.arcgis.system.IName;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * One version of the in-memory geodatabase: its feature classes and its edit session. An edit session keeps
 * the state at its start (for stopEditing without saving) and one state per edit operation (for undo and redo).
 */
public class Workspace implements IWorkspace, IVersion, IFeatureWorkspace, IEditSession, IDataset, Serializable {

	private static final long serialVersionUID = 1L;

	private final Geodatabase geodatabase;

	private final String versionName;

	final Map<String, FeatureClass> classes = new LinkedHashMap<String, FeatureClass>();

	private boolean editing;

	private Map<FeatureClass, TreeMap<Integer, FeatureClass.Row>> sessionStart;

	private Map<FeatureClass, TreeMap<Integer, FeatureClass.Row>> operationStart;

	private final Deque<Map<FeatureClass, TreeMap<Integer, FeatureClass.Row>>> undos = new ArrayDeque<Map<FeatureClass, TreeMap<Integer, FeatureClass.Row>>>();

	private final Deque<Map<FeatureClass, TreeMap<Integer, FeatureClass.Row>>> redos = new ArrayDeque<Map<FeatureClass, TreeMap<Integer, FeatureClass.Row>>>();

	Workspace(Geodatabase geodatabase, String versionName) {
		this.geodatabase = geodatabase;
		this.versionName = versionName;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getPath() {
		return geodatabase.getName() + "/" + versionName;
	}

	public String getName() {
		return getPath();
	}

	public IWorkspace getWorkspace() {
		return this;
	}

	/** The name of this workspace; it opens this workspace. */
	public IName getFullName() {
		return new IWorkspaceName() {
			public Object open() {
				return Workspace.this;
			}
		};
	}

	Geodatabase getGeodatabase() {
		return geodatabase;
	}

	int nextOid(String className) {
		return geodatabase.nextOid(className);
	}

	/** Adds an empty feature class to this version. */
	public FeatureClass createFeatureClass(String name, Fields fields, int shapeType, ISpatialReference sr) {
		FeatureClass fc = new FeatureClass(this, name, fields, shapeType, sr);
		classes.put(name.toUpperCase(), fc);
		return fc;
	}

	public IFeatureClass openFeatureClass(String name) throws AutomationException {
		FeatureClass fc = classes.get(name.toUpperCase());
		if (fc == null) {
			throw error("no feature class " + name + " in " + versionName);
		}
		return fc;
	}

	/** The tables of the in-memory geodatabase are its feature classes. */
	public ITable openTable(String name) throws AutomationException {
		return (ITable) openFeatureClass(name);
	}

	/**
	 * Every name fails in this stub, which holds no relationship classes; the real feature
	 * workspace opens a relationship class that exists.
	 */
	public IRelationshipClass openRelationshipClass(String name) throws AutomationException {
		throw error("no relationship class " + name + " in " + versionName);
	}

	/**
	 * Every name fails in this stub, which holds no feature datasets; the real feature workspace
	 * opens a feature dataset that exists.
	 */
	public IDataset openFeatureDataset(String name) throws AutomationException {
		throw error("no feature dataset " + name + " in " + versionName);
	}

	/**
	 * The withUndoRedo argument is ignored in this stub, so every session keeps undo and redo; the
	 * real workspace edit interface turns undo and redo off when it is false.
	 */
	public void startEditing(boolean withUndoRedo) throws AutomationException {
		if (editing) {
			throw error("the workspace is already being edited");
		}
		editing = true;
		sessionStart = state();
		operationStart = null;
		undos.clear();
		redos.clear();
	}

	public void stopEditing(boolean saveEdits) throws AutomationException {
		if (!editing) {
			throw error("the workspace is not being edited");
		}
		if (!saveEdits) {
			restore(sessionStart);
		}
		editing = false;
		sessionStart = null;
		operationStart = null;
		undos.clear();
		redos.clear();
	}

	public boolean isEditing() {
		return editing;
	}

	public void startEditOperation() throws AutomationException {
		if (!editing || operationStart != null) {
			throw error(editing ? "an edit operation is already open" : "the workspace is not being edited");
		}
		operationStart = state();
	}

	/** Closes the operation; one that changed nothing is not kept for undo. */
	public void stopEditOperation() throws AutomationException {
		if (operationStart == null) {
			throw error("no edit operation is open");
		}
		if (!operationStart.equals(state())) {
			undos.push(operationStart);
			redos.clear();
		}
		operationStart = null;
	}

	public void abortEditOperation() throws AutomationException {
		if (operationStart == null) {
			throw error("no edit operation is open");
		}
		restore(operationStart);
		operationStart = null;
	}

	public void undo() throws AutomationException {
		if (undos.isEmpty() || operationStart != null) {
			throw error("nothing to undo");
		}
		redos.push(state());
		restore(undos.pop());
	}

	public void redo() throws AutomationException {
		if (redos.isEmpty() || operationStart != null) {
			throw error("nothing to redo");
		}
		undos.push(state());
		restore(redos.pop());
	}

	public boolean canUndo() {
		return !undos.isEmpty();
	}

	public boolean canRedo() {
		return !redos.isEmpty();
	}

	public boolean hasEdits() {
		return editing && !sessionStart.equals(state());
	}

	private Map<FeatureClass, TreeMap<Integer, FeatureClass.Row>> state() {
		Map<FeatureClass, TreeMap<Integer, FeatureClass.Row>> s = new HashMap<FeatureClass, TreeMap<Integer, FeatureClass.Row>>();
		for (FeatureClass fc : classes.values()) {
			s.put(fc, new TreeMap<Integer, FeatureClass.Row>(fc.rows));
		}
		return s;
	}

	private void restore(Map<FeatureClass, TreeMap<Integer, FeatureClass.Row>> s) {
		for (FeatureClass fc : classes.values()) {
			fc.rows = new TreeMap<Integer, FeatureClass.Row>(s.get(fc));
		}
	}

	private AutomationException error(String text) {
		return new AutomationException(0x80004005L, "Workspace", text);
	}

	@Override
	public boolean equals(Object obj) {
		return this == ProxyBase.unwrap(obj);
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(this);
	}

	@Override
	public String toString() {
		return getPath();
	}
}
