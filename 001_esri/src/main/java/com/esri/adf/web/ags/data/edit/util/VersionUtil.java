package com.esri.adf.web.ags.data.edit.util;

import com.esri.adf.web.ags.data.AGSLocalMapResource;
import com.esri.adf.web.data.geometry.WebGeometry;
import com.esri.arcgis.carto.IDisplayRelationshipClass;
import com.esri.arcgis.carto.IDisplayRelationshipClassProxy;
import com.esri.arcgis.carto.IDisplayTable;
import com.esri.arcgis.carto.IDisplayTableProxy;
import com.esri.arcgis.carto.IEnumLayer;
import com.esri.arcgis.carto.IFeatureLayer;
import com.esri.arcgis.carto.ILayer;
import com.esri.arcgis.carto.IMap;
import com.esri.arcgis.carto.INetworkLayer;
import com.esri.arcgis.carto.INetworkLayerProxy;
import com.esri.arcgis.carto.IStandaloneTable;
import com.esri.arcgis.carto.IStandaloneTableCollection;
import com.esri.arcgis.carto.ITopologyLayer;
import com.esri.arcgis.carto.ITopologyLayerProxy;
import com.esri.arcgis.carto.MapServer;
import com.esri.arcgis.geodatabase.EnumTableVersionChanges;
import com.esri.arcgis.geodatabase.ICollectionTableVersionChanges;
import com.esri.arcgis.geodatabase.IDataset;
import com.esri.arcgis.geodatabase.IDatasetComponent;
import com.esri.arcgis.geodatabase.IDatasetComponentProxy;
import com.esri.arcgis.geodatabase.IDatasetContainer2;
import com.esri.arcgis.geodatabase.IDatasetContainer2Proxy;
import com.esri.arcgis.geodatabase.IDatasetName;
import com.esri.arcgis.geodatabase.IDatasetNameProxy;
import com.esri.arcgis.geodatabase.IDatasetProxy;
import com.esri.arcgis.geodatabase.IFeatureClass;
import com.esri.arcgis.geodatabase.IFeatureClassProxy;
import com.esri.arcgis.geodatabase.IFeatureDatasetExtensionContainer;
import com.esri.arcgis.geodatabase.IFeatureWorkspace;
import com.esri.arcgis.geodatabase.IFeatureWorkspaceProxy;
import com.esri.arcgis.geodatabase.INetworkDataset;
import com.esri.arcgis.geodatabase.IRelQueryTable;
import com.esri.arcgis.geodatabase.IRelQueryTableManage;
import com.esri.arcgis.geodatabase.IRelQueryTableManageProxy;
import com.esri.arcgis.geodatabase.IRelQueryTableProxy;
import com.esri.arcgis.geodatabase.IRelationshipClass;
import com.esri.arcgis.geodatabase.IRouteEventSourceName;
import com.esri.arcgis.geodatabase.IRouteEventSourceNameProxy;
import com.esri.arcgis.geodatabase.IRouteLocatorName;
import com.esri.arcgis.geodatabase.ITable;
import com.esri.arcgis.geodatabase.ITableProxy;
import com.esri.arcgis.geodatabase.ITopology;
import com.esri.arcgis.geodatabase.ITopologyWorkspace;
import com.esri.arcgis.geodatabase.ITopologyWorkspaceProxy;
import com.esri.arcgis.geodatabase.IVersion;
import com.esri.arcgis.geodatabase.IVersionProxy;
import com.esri.arcgis.geodatabase.IWorkspace;
import com.esri.arcgis.geodatabase.IWorkspaceNameProxy;
import com.esri.arcgis.geodatabase.IXYEventSource;
import com.esri.arcgis.geodatabase.IXYEventSourceName;
import com.esri.arcgis.geodatabase.IXYEventSourceNameProxy;
import com.esri.arcgis.geodatabase.VersionedWorkspace;
import com.esri.arcgis.location.IRouteEventSource;
import com.esri.arcgis.server.IServerContext;
import com.esri.arcgis.system.IName;
import com.esri.arcgis.system.UID;

import java.util.ArrayList;
import java.util.List;

/**
 * VersionUtil has methods for switching the version of the map of a local map resource.
 */

public class VersionUtil {

	/** Encoded UID values and the error message used below, decoded at class load. */
	private static final String[] STRINGS = { decode(""), decode(""), decode("") };

	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 24;
					break;
				case 1:
					key = 64;
					break;
				case 2:
					key = 63;
					break;
				case 3:
					key = 62;
					break;
				default:
					key = 12;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}


/**
 * Sets the current version to the provided version name in every workspace of the map's layers
 * that contains a version of that name, then refreshes the map server objects.
 * @param agsResource		An instance of com.esri.adf.web.ags.data.AGSLocalMapResource, obtained from the resource manager.
 * @param versionName		The name of the version to set, as a <Owner>.<VersionName> string; for example
 * 							SDE.DEFAULT.
 * @return boolean :		Always true.
 * @throws Exception		If the version was not found in any workspace.
 */	
public static boolean setVersion(AGSLocalMapResource agsResource, String versionName) throws Exception {
	boolean flowFlag = EditUtil.flowFlag;
	MapServer mapServer = agsResource.getLocalMapServer();
	IServerContext serverContext = agsResource.getServerContext();
	IMap map = mapServer.getMap(agsResource.getMapName());

	UID uid = (UID) serverContext.createObject(UID.getClsid());
	uid.setValue(STRINGS[1]);
	IEnumLayer enumLayer = map.getLayers(uid, true);
	// Collect the distinct workspaces of the layers that contain the requested version.
	ILayer layer = enumLayer.next();
	IVersion version = null;
	List<IWorkspace> workspaceSet = new ArrayList<IWorkspace>();
	IWorkspace workspace = null;
	while (layer != null) {
		IWorkspace thisWorkspace = ((IDataset) layer).getWorkspace();
		if (thisWorkspace != null && !thisWorkspace.equals(workspace)) {
			workspace = thisWorkspace;
			try {
				// throws if the version was not found; the workspace is then skipped
				version = new VersionedWorkspace(thisWorkspace).findVersion(versionName);
				if (version != null) {
					workspaceSet.add(workspace);
				}
			} catch (Throwable th) {
			}	
		}  
		layer = enumLayer.next();
		if (flowFlag) {
			break;
		}
	}	
	// can't find the version in question
	if (version == null) {
		throw new Exception(STRINGS[2]);
	}	
	// Repoint all layers, tables, topologies and networks of each workspace that is not yet
	// on the requested version.
	for (int i = 0; i < workspaceSet.size(); i++) {
		workspace = workspaceSet.get(i);
		if (!new IVersionProxy(workspace).getVersionName().equals(version.getVersionName())) {
			IFeatureWorkspace featureWorkspace = new IFeatureWorkspaceProxy(new VersionedWorkspace(workspace).findVersion(versionName));
			EnumTableVersionChanges tableVersionChanges = (EnumTableVersionChanges) serverContext.createObject(EnumTableVersionChanges.getClsid());
			// Pass 1: Change versions to match.
			repointLayers(enumLayer, workspace, featureWorkspace, tableVersionChanges);
			repointStandaloneTables((IStandaloneTableCollection) map, workspace, featureWorkspace, tableVersionChanges);
			// A list of all the topology layers found
			List<ITopologyLayer> topologyLayers = new ArrayList<ITopologyLayer>();
			// A list of all the network layers found
			List<INetworkLayer> networkLayers = new ArrayList<INetworkLayer>();
			// Pass 1b: Find topologies and networks.
			collectLayers(serverContext, map, topologyLayers, networkLayers);
			// Pass 2: repoint topologies
			repointTopologies(topologyLayers, workspace, featureWorkspace);
			// Pass 3: repoint networks
			repointNetworkDatasets(networkLayers, workspace, featureWorkspace);
		}
		if (flowFlag) {
			break;
		}
	}
	// Refresh the server objects of the map so the new versions are used.
	mapServer.refreshServerObjects();
	if (WebGeometry.flowFlag) {
		EditUtil.flowFlag = !flowFlag;
	}
	return true;
}


/**
 * Gets the topology/network layers for later processing.
 * @param serverContext
 * @param map
 * @param topologyList
 * @param networkList
 * @throws Exception
 */
private static void collectLayers(IServerContext serverContext, IMap map, List<ITopologyLayer> topologyList, List<INetworkLayer> networkList) throws Exception {
	boolean flowFlag = EditUtil.flowFlag;
	UID uid = (UID) serverContext.createObject(UID.getClsid());
	uid.setValue(STRINGS[0]);
	IEnumLayer layers = map.getLayers(uid, true);
	ILayer layer = layers.next();
	while(layer != null) {
		// only ITopologyLayer and INetworkLayer are collected.
		if (layer instanceof ITopologyLayer) {
			topologyList.add(new ITopologyLayerProxy(layer));
			if (!flowFlag) {
				layer = layers.next();
				continue;
			}
		}
		if (layer instanceof INetworkLayer) {
			networkList.add(new INetworkLayerProxy(layer));
		}
		layer = layers.next();
		if (flowFlag) {
			break;
		}
	}
}


/**
 * Adjust current version of network layers to match new version.
 * @param nList
 * @param fWorkspaceOldV		Old workspace, before our setVersion request
 * @param featureWorkspace		New workspace, after changed version
 * @throws Exception
 */
private static void repointNetworkDatasets(List<INetworkLayer> nList, IWorkspace fWorkspaceOldV, IFeatureWorkspace featureWorkspace) throws Exception {
	boolean flowFlag = EditUtil.flowFlag;
	for (INetworkLayer networkLayer : nList) {
		INetworkDataset utilityNetworkDatasetOldV = networkLayer.getNetworkDataset();
		if (utilityNetworkDatasetOldV != null && ((IDataset) utilityNetworkDatasetOldV).getWorkspace().equals(fWorkspaceOldV)) {
			// Workspace of networkLayer matches our version change, so set new version's equivalent network dataset.
			networkLayer.setNetworkDatasetByRef(findNetworkDataset(featureWorkspace, utilityNetworkDatasetOldV));
		}
		if (flowFlag) {
			break;
		}
	}
}


/**
 * Locates the equivalent network dataset in the new workspace.
 * @param featureWorkspace
 * @param utilityNetworkDatasetOldV
 * @return INetworkDataset
 * @throws Exception
 */
private static INetworkDataset findNetworkDataset(IFeatureWorkspace featureWorkspace, INetworkDataset utilityNetworkDatasetOldV)
		throws Exception {
	IDataset netDataset = (IDataset) utilityNetworkDatasetOldV;
	IDatasetComponent datasetComponent = new IDatasetComponentProxy(utilityNetworkDatasetOldV);
	IFeatureDatasetExtensionContainer fdec = (IFeatureDatasetExtensionContainer) featureWorkspace.openFeatureDataset(datasetComponent.getParent().getName());
	IDatasetContainer2 fdecDataset = new IDatasetContainer2Proxy(fdec.findExtension(19));
	return (INetworkDataset) fdecDataset.getDatasetByName(19, netDataset.getName());
}


/**
 * Adjust current version of all topologies to match new version.
 * @param tList
 * @param fWorkspaceOldV
 * @param featureWorkspace
 * @throws Exception
 */
private static void repointTopologies(List<ITopologyLayer> tList, IWorkspace fWorkspaceOldV, IFeatureWorkspace featureWorkspace) throws Exception {
	boolean flowFlag = EditUtil.flowFlag;
	for (ITopologyLayer topologyLayer : tList) {
		ITopology topology = topologyLayer.getTopology();
		if (topology != null) {
			IDataset datasetProxy = new IDatasetProxy(topology);
			if (datasetProxy.getWorkspace().equals(fWorkspaceOldV)) {
				ITopologyWorkspace tpWksProxy = new ITopologyWorkspaceProxy(featureWorkspace);
				topologyLayer.setTopologyByRef(tpWksProxy.openTopology(datasetProxy.getName()));
			}
		}
		if (flowFlag) {
			break;
		}
	}
}


/**
 * This method repoints the standalone tables of the map from one version to another
 * @param stc
 * @param fWorkspaceOldV
 * @param featureWorkspace
 * @param tblVerChanges
 * @throws Exception
 */
private static void repointStandaloneTables(IStandaloneTableCollection stc, IWorkspace fWorkspaceOldV, 
		IFeatureWorkspace featureWorkspace, EnumTableVersionChanges tblVerChanges) throws Exception {
	boolean flowFlag = EditUtil.flowFlag;
	int total = stc.getStandaloneTableCount();
	for (int i = 0; i < total; i++) {
		IStandaloneTable sTable = stc.getStandaloneTable(i);
		// Try a relationship query table...
		try {
			IDisplayTable dPath = new IDisplayTableProxy(sTable);
			if (versionTable((IDataset) dPath.getDisplayTable(), fWorkspaceOldV, featureWorkspace, tblVerChanges)) {
				displayRelationship(new IDisplayRelationshipClassProxy(sTable), new IRelQueryTableProxy(dPath.getDisplayTable()));
			}
		} catch (ClassCastException e) {
		} // It's not a relationship query table
		//
		try {
			// standalone table.
			IDataset dataset = new IDatasetProxy(sTable.getTable());
			versionTable(dataset, fWorkspaceOldV, featureWorkspace, tblVerChanges);
			if (dataset.getWorkspace().equals(fWorkspaceOldV)) {
				ITable newTable = openTable(featureWorkspace, dataset);
				if (newTable != null) {
					sTable.setTableByRef(newTable);
				}
			}
		} catch (ClassCastException e) {
		}
		if (flowFlag) {
			break;
		}
	}
}


private static void repointLayers(IEnumLayer enumLayer, IWorkspace fWorkspaceOldV, IFeatureWorkspace fws, EnumTableVersionChanges tableVersionChanges) throws Exception {
	boolean flowFlag = EditUtil.flowFlag;
	enumLayer.reset();
	ILayer iLayer = enumLayer.next();
	//Iterate through the layers:  
	IDisplayTable dtable;
	while (iLayer != null) {
		dtable = null;
		// Try a display table...
		try {
			dtable = new IDisplayTableProxy(iLayer);
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		if (dtable != null && versionTable(new IDatasetProxy(dtable.getDisplayTable()), fWorkspaceOldV, fws, tableVersionChanges)) {
			displayRelationship(new IDisplayRelationshipClassProxy(iLayer), new IRelQueryTableProxy(dtable.getDisplayTable()));
		}

		featureLayer: try {
			// only feature layers are repointed here.
			if (!(iLayer instanceof IFeatureLayer)) {
				break featureLayer;
			}
			IFeatureLayer fLayer = (IFeatureLayer) iLayer;
			IDataset curDataset = new IDatasetProxy(fLayer.getFeatureClass());
			if (curDataset == null) {
				break featureLayer;
			}
			versionTable(curDataset, fWorkspaceOldV, fws, tableVersionChanges);
			// Route and XY event layers are reopened through their names
			if (fLayer.getFeatureClass() instanceof IRouteEventSource || fLayer.getFeatureClass() instanceof IXYEventSource) {
				repointFeatureLayer(fLayer, fws, tableVersionChanges);
				if (!flowFlag) {
					break featureLayer;
				}
			}
			if (!fWorkspaceOldV.equals(curDataset.getWorkspace())) {
				break featureLayer;
			}
			ITable newTable = openTable(fws, curDataset);
			if (newTable == null) {
				break featureLayer;
			}
			try {
				fLayer.setFeatureClassByRef(new IFeatureClassProxy(newTable));
			} catch (Throwable th) {
				th.printStackTrace();
				if (!flowFlag) {
					break featureLayer;
				}
			}
			try {
				tableVersionChanges.add(new ITableProxy(curDataset), newTable);
			} catch (ClassCastException e) {
			}
		} catch (ClassCastException e) {
		}
		iLayer = enumLayer.next();
		if (flowFlag) {
			break;
		}
	}
}


private static void displayRelationship(IDisplayRelationshipClass iDisplayRC, IRelQueryTable irqts) {
	try {
		IRelationshipClass relClass = irqts.getRelationshipClass();
		if (relClass != null) {
			iDisplayRC.displayRelationshipClass(relClass, iDisplayRC.getJoinType());
		}
	} catch (Throwable th) {
	}
}


private static ITable openTable(IFeatureWorkspace fWks, IDataset curDataset) {
	ITableProxy newTable = null;
	try {
		newTable = new ITableProxy(fWks.openFeatureClass(curDataset.getName()));
	} catch (Throwable th) {
	}
	//
	if (newTable == null) {
		// Try a table of the same name
		try {
			newTable = new ITableProxy(fWks.openTable(curDataset.getName()));
		} catch (Throwable th) {
		}
	}
	return newTable;
}


private static void repointFeatureLayer(IFeatureLayer fLayer, IFeatureWorkspace fws, ICollectionTableVersionChanges tableVersionChanges) 
throws Exception {
	IFeatureClass fc = fLayer.getFeatureClass();
	IDataset idp = new IDatasetProxy(fws);
	IWorkspaceNameProxy nws = new IWorkspaceNameProxy(idp.getFullName());
	IName fullName = ((IDataset) fc).getFullName();
	IDatasetName fcDatasetName = null;
	IRouteEventSourceName reName = null;
	// Determine route event or xy event type
	try {
		reName = new IRouteEventSourceNameProxy(fullName);
	} catch (ClassCastException e) {
	}
	// Point the event and route names at the new workspace
	if (reName != null) {
		fcDatasetName = new IDatasetNameProxy(reName.getEventProperties());
		fcDatasetName.setWorkspaceNameByRef(nws);
		IRouteLocatorName routeLocatorName = reName.getRouteLocatorName();
		fcDatasetName = new IDatasetNameProxy(routeLocatorName.getRouteFeatureClassName());
		fcDatasetName.setWorkspaceNameByRef(nws);
	} else {
		IXYEventSourceName xyName = new IXYEventSourceNameProxy(fullName);
		fcDatasetName = new IDatasetNameProxy(xyName.getEventTableName());
		fcDatasetName.setWorkspaceNameByRef(nws);
	}
	// Reopen the feature class through its updated name
	IFeatureClassProxy newFc = new IFeatureClassProxy(fullName.open());
	fLayer.setFeatureClassByRef(newFc);
	tableVersionChanges.add(new ITableProxy(fc), new ITableProxy(newFc));
}


/**
 * Notifies a relationship query table of the version change and records it in the table version changes.
 * @return true if the dataset is a relationship query table, false otherwise
 */
private static boolean versionTable(IDataset dataset, IWorkspace fWorkspaceOldV, IFeatureWorkspace fws, EnumTableVersionChanges tableVersionChanges)
throws Exception {
	boolean ver = false;
	try {
		IRelQueryTableManage rqTableManage = new IRelQueryTableManageProxy(dataset);
		VersionedWorkspace sourceWorkspace = new VersionedWorkspace(fWorkspaceOldV);
		VersionedWorkspace destinationWorkspace = new VersionedWorkspace(fws);
		//
		rqTableManage.versionChanged(sourceWorkspace, destinationWorkspace, tableVersionChanges);
		tableVersionChanges.add(new ITableProxy(dataset), new ITableProxy(dataset));
		ver = true;
	} catch (ClassCastException e) {
	}
	return ver;
}
}
