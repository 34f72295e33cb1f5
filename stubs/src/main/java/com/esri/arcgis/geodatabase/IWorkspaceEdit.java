/* Stand-in: interface IWorkspaceEdit of the in-memory GIS server stand-in; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import java.io.IOException;

/**
 * Edit session of a workspace: edit operations, undo and redo. The has* methods answer in the first element of the array.
 */
public interface IWorkspaceEdit {
	void startEditing(boolean withUndoRedo) throws IOException, AutomationException;

	void stopEditing(boolean saveEdits) throws IOException, AutomationException;

	boolean isBeingEdited() throws IOException, AutomationException;

	void startEditOperation() throws IOException, AutomationException;

	void stopEditOperation() throws IOException, AutomationException;

	void abortEditOperation() throws IOException, AutomationException;

	void undoEditOperation() throws IOException, AutomationException;

	void redoEditOperation() throws IOException, AutomationException;

	void hasUndos(boolean[] result) throws IOException, AutomationException;

	void hasRedos(boolean[] result) throws IOException, AutomationException;

	void hasEdits(boolean[] result) throws IOException, AutomationException;
}
