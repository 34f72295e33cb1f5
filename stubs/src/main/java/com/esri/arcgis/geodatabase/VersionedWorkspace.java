/* Stand-in: plain in-memory replacement for the outside GIS server's versioned-workspace view; written from this project's callers. */
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.interop.AutomationException;
import com.esri.arcgis.interop.ProxyBase;

import java.io.Serializable;
import java.util.Iterator;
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

	public IEnumVersionInfo getVersions() {
		final List<Workspace> all = workspace.getGeodatabase().getVersions();
		return new IEnumVersionInfo() {
			private final Iterator<Workspace> it = all.iterator();

			public IVersionInfo next() {
				if (!it.hasNext()) {
					return null;
				}
				final String name = it.next().getVersionName();
				return new IVersionInfo() {
					public String getVersionName() {
						return name;
					}
				};
			}
		};
	}
}
