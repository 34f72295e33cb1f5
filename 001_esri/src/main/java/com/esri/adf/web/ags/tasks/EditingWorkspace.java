package com.esri.adf.web.ags.tasks;

import com.esri.arcgis.geodatabase.IWorkspace;
import com.esri.arcgis.geodatabase.IWorkspaceEdit;
import com.esri.arcgis.geodatabase.IWorkspaceEditProxy;
import com.esri.arcgis.interop.AutomationException;

import java.io.IOException;
import java.io.Serializable;

/**
 * The edit session of one workspace: edit operations, undo and redo, save or discard.
 */
public class EditingWorkspace implements Serializable {

	private static final long serialVersionUID = 1L;

	private IWorkspaceEdit workspaceEdit = null;

	public EditingWorkspace(IWorkspace workspace) {
		this.workspaceEdit = new IWorkspaceEditProxy(workspace);
	}

	/**
	 * Starts an edit session with undo and redo, unless one runs.
	 */
	public void startEditing() throws IOException, AutomationException {
		if (!this.workspaceEdit.isBeingEdited()) {
			this.workspaceEdit.startEditing(true);
		}
	}

	/**
	 * Ends the edit session.
	 * @param save true to keep the edits, false to discard them
	 */
	public void stopEditing(boolean save) throws IOException, AutomationException {
		if (this.workspaceEdit.isBeingEdited()) {
			this.workspaceEdit.stopEditing(save);
		}
	}

	public boolean isEditing() throws IOException, AutomationException {
		return this.workspaceEdit.isBeingEdited();
	}

	public void startEditOperation() throws IOException, AutomationException {
		this.workspaceEdit.startEditOperation();
	}

	public void stopEditOperation() throws IOException, AutomationException {
		this.workspaceEdit.stopEditOperation();
	}

	public void abortEditOperation() throws IOException, AutomationException {
		this.workspaceEdit.abortEditOperation();
	}

	public void undo() throws IOException, AutomationException {
		this.workspaceEdit.undoEditOperation();
	}

	public void redo() throws IOException, AutomationException {
		this.workspaceEdit.redoEditOperation();
	}

	public boolean hasUndos() throws IOException, AutomationException {
		boolean[] result = new boolean[1];
		this.workspaceEdit.hasUndos(result);
		return result[0];
	}

	public boolean hasRedos() throws IOException, AutomationException {
		boolean[] result = new boolean[1];
		this.workspaceEdit.hasRedos(result);
		return result[0];
	}

	public boolean hasEdits() throws IOException, AutomationException {
		boolean[] result = new boolean[1];
		this.workspaceEdit.hasEdits(result);
		return result[0];
	}
}
