/* Stand-in: plain in-memory replacement for the outside GIS server's versioned-workspace view; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Views a workspace as a versioned geodatabase: finds its versions by name and lists them.
 * Throws ClassCastException for an object that is no stand-in workspace.
 */
public class VersionedWorkspace implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Workspace workspace;

	public VersionedWorkspace(Object workspace) {
		this.workspace = (Workspace) ProxyBase.unwrap(workspace);
	}

	/**
	 * The version of that name (any case); it is also that version's workspace.
	 * @throws AutomationException if there is none
	 */
	public IVersion findVersion(String versionName) throws AutomationException {
		return workspace.getGeodatabase().getVersion(versionName);
	}

	/** All versions of the geodatabase; each is also that version's workspace. */
	public List<IVersion> getVersions() {
		return new ArrayList<IVersion>(workspace.getGeodatabase().getVersions());
	}
}
