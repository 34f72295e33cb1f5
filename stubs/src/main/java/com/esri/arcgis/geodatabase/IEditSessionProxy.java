/* Stand-in: proxy view of IEditSession of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;
import java.io.IOException;

/**
 * Views an object as {@link IEditSession}; see {@link ProxyBase}.
 */
public class IEditSessionProxy extends ProxyBase implements IEditSession {

	private static final long serialVersionUID = 1L;

	public IEditSessionProxy(Object obj) {
		super(obj, IEditSession.class);
	}

	public void startEditing(boolean withUndoRedo) throws IOException, AutomationException {
		((IEditSession) target).startEditing(withUndoRedo);
	}

	public void stopEditing(boolean saveEdits) throws IOException, AutomationException {
		((IEditSession) target).stopEditing(saveEdits);
	}

	public boolean isEditing() throws IOException, AutomationException {
		return ((IEditSession) target).isEditing();
	}

	public void startEditOperation() throws IOException, AutomationException {
		((IEditSession) target).startEditOperation();
	}

	public void stopEditOperation() throws IOException, AutomationException {
		((IEditSession) target).stopEditOperation();
	}

	public void abortEditOperation() throws IOException, AutomationException {
		((IEditSession) target).abortEditOperation();
	}

	public void undo() throws IOException, AutomationException {
		((IEditSession) target).undo();
	}

	public void redo() throws IOException, AutomationException {
		((IEditSession) target).redo();
	}

	public boolean canUndo() throws IOException, AutomationException {
		return ((IEditSession) target).canUndo();
	}

	public boolean canRedo() throws IOException, AutomationException {
		return ((IEditSession) target).canRedo();
	}

	public boolean hasEdits() throws IOException, AutomationException {
		return ((IEditSession) target).hasEdits();
	}
}
