package com.esri.adf.web.ags.tasks;

import com.esri.arcgis.geodatabase.IEditSession;
import com.esri.arcgis.geodatabase.IEditSessionProxy;
import com.esri.arcgis.geodatabase.IWorkspace;
import com.esri.arcgis.interop.AutomationException;

import java.io.IOException;
import java.io.Serializable;

/**
 * The edit session of one workspace: edit operations, undo and redo, save or discard.
 */
public class EditingWorkspace implements Serializable {

	private static final long serialVersionUID = 1L;

	private IEditSession editSession = null;

	public EditingWorkspace(IWorkspace workspace) {
		this.editSession = new IEditSessionProxy(workspace);
	}

	/**
	 * Starts an edit session with undo and redo, unless one runs.
	 */
	public void startEditing() throws IOException, AutomationException {
		if (!this.editSession.isEditing()) {
			this.editSession.startEditing(true);
		}
	}

	/**
	 * Ends the edit session.
	 * @param save true to keep the edits, false to discard them
	 */
	public void stopEditing(boolean save) throws IOException, AutomationException {
		if (this.editSession.isEditing()) {
			this.editSession.stopEditing(save);
		}
	}

	public boolean isEditing() throws IOException, AutomationException {
		return this.editSession.isEditing();
	}

	public void startEditOperation() throws IOException, AutomationException {
		this.editSession.startEditOperation();
	}

	public void stopEditOperation() throws IOException, AutomationException {
		this.editSession.stopEditOperation();
	}

	public void abortEditOperation() throws IOException, AutomationException {
		this.editSession.abortEditOperation();
	}

	public void undo() throws IOException, AutomationException {
		this.editSession.undo();
	}

	public void redo() throws IOException, AutomationException {
		this.editSession.redo();
	}

	public boolean hasUndos() throws IOException, AutomationException {
		return this.editSession.canUndo();
	}

	public boolean hasRedos() throws IOException, AutomationException {
		return this.editSession.canRedo();
	}

	public boolean hasEdits() throws IOException, AutomationException {
		return this.editSession.hasEdits();
	}
}
