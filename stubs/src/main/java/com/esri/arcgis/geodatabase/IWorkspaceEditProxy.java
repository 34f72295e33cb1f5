/* Stand-in: proxy view of IWorkspaceEdit of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;
import java.io.IOException;

/**
 * Views an object as {@link IWorkspaceEdit}; see {@link ProxyBase}.
 */
public class IWorkspaceEditProxy extends ProxyBase implements IWorkspaceEdit {

	private static final long serialVersionUID = 1L;

	public IWorkspaceEditProxy(Object obj) {
		super(obj, IWorkspaceEdit.class);
	}

	public void startEditing(boolean withUndoRedo) throws IOException, AutomationException {
		((IWorkspaceEdit) target).startEditing(withUndoRedo);
	}

	public void stopEditing(boolean saveEdits) throws IOException, AutomationException {
		((IWorkspaceEdit) target).stopEditing(saveEdits);
	}

	public boolean isBeingEdited() throws IOException, AutomationException {
		return ((IWorkspaceEdit) target).isBeingEdited();
	}

	public void startEditOperation() throws IOException, AutomationException {
		((IWorkspaceEdit) target).startEditOperation();
	}

	public void stopEditOperation() throws IOException, AutomationException {
		((IWorkspaceEdit) target).stopEditOperation();
	}

	public void abortEditOperation() throws IOException, AutomationException {
		((IWorkspaceEdit) target).abortEditOperation();
	}

	public void undoEditOperation() throws IOException, AutomationException {
		((IWorkspaceEdit) target).undoEditOperation();
	}

	public void redoEditOperation() throws IOException, AutomationException {
		((IWorkspaceEdit) target).redoEditOperation();
	}

	public void hasUndos(boolean[] result) throws IOException, AutomationException {
		((IWorkspaceEdit) target).hasUndos(result);
	}

	public void hasRedos(boolean[] result) throws IOException, AutomationException {
		((IWorkspaceEdit) target).hasRedos(result);
	}

	public void hasEdits(boolean[] result) throws IOException, AutomationException {
		((IWorkspaceEdit) target).hasEdits(result);
	}
}
