/* Stand-in: interface of the edit session of a workspace of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * Edit session of a workspace: edit operations, undo and redo.
 */
public interface IEditSession {
	void startEditing(boolean withUndoRedo) throws IOException, AutomationException;

	void stopEditing(boolean saveEdits) throws IOException, AutomationException;

	boolean isEditing() throws IOException, AutomationException;

	void startEditOperation() throws IOException, AutomationException;

	void stopEditOperation() throws IOException, AutomationException;

	void abortEditOperation() throws IOException, AutomationException;

	void undo() throws IOException, AutomationException;

	void redo() throws IOException, AutomationException;

	boolean canUndo() throws IOException, AutomationException;

	boolean canRedo() throws IOException, AutomationException;

	boolean hasEdits() throws IOException, AutomationException;
}
