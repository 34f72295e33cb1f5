/*
 * Switches the data behind a map's layers and standalone tables to another named geodatabase
 * version. setVersion walks the map's layers to find each workspace that holds the named version.
 * For each such workspace not already on that version, it opens the version as a feature workspace
 * and passes it to the repoint helpers for layers, standalone tables, topology layers and network
 * layers. One EnumTableVersionChanges per workspace gathers table pairs as feature layers and
 * relationship query tables are repointed, and applyVersionChanges hands it to each relationship
 * query table. The map server's objects are refreshed once, after every workspace has been
 * processed.
 */
package com.esri.adf.web.ags.tasks;

import com.esri.adf.web.ags.data.AGSLocalMapResource;
import com.esri.arcgis.carto.IDisplayRelationshipClass;
import com.esri.arcgis.carto.IDisplayRelationshipClassProxy;
import com.esri.arcgis.carto.IDisplayTable;
import com.esri.arcgis.carto.IDisplayTableProxy;
import com.esri.arcgis.carto.IEnumLayer;
import com.esri.arcgis.carto.IFeatureLayer;
import com.esri.arcgis.carto.ILayer;
import com.esri.arcgis.carto.IMap;
import com.esri.arcgis.carto.IMapServerObjects;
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
import com.esri.arcgis.geodatabase.IDatasetComponentProxy;
import com.esri.arcgis.geodatabase.IDatasetContainer2;
import com.esri.arcgis.geodatabase.IDatasetContainer2Proxy;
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

public class EditingVersionUtil
{

    /**
     * Fixed strings looked up by index: entry 1 is the layer-filter UID value in setVersion, entry
     * 0 the one in collectTopologyAndNetworkLayers, and entry 2 goes through EditingTask.f to form
     * the not-found exception text.
     */
    private static final String [] lookupStrings = {
        "".intern(),
        "".intern(),
        "".intern()
        };
    
    /**
     * Swizzles the version underlying a set of layers. The version is identified
     * by name. If a version with the given name is not found, an exception is thrown.
     */
    public static boolean setVersion( AGSLocalMapResource resource, String versionName )
            throws Exception
    {
        // The local map server, its server context and the named map are fetched once and shared
        // by every step below, so all created objects live in the same server context.
        MapServer mapServer = resource.getLocalMapServer();
        IServerContext serverContext = resource.getServerContext();
        IMap map = ( ( IMapServerObjects ) mapServer ).getMap( resource.getMapName() );
        // The UID has to be created through the server context, not with new, so that
        // map.getLayers can use it as a layer filter inside that context.
        UID uid = ( UID ) serverContext.createObject( UID.getClsid() );
        uid.setValue( lookupStrings[1] );
        IVersion version = null;
        // The recursive flag set to true makes the enumeration include layers nested in group
        // layers. The same enumerator is later handed to repointLayers, which resets it before
        // walking it again.
        IEnumLayer enumLayers = map.getLayers( uid, true);
        ILayer nextLayer = enumLayers.next();
        // Each layer's workspace is compared only with the previous layer's, so a run of
        // consecutive layers on one workspace probes findVersion just once.
        IWorkspace previousWorkspace = null;
        List<IWorkspace> workspaceList = new ArrayList<IWorkspace>();
        
        // First pass: collect every workspace in which findVersion returns a version. No layer is
        // changed in this pass.
        while ( nextLayer != null )
        {
            // The cast assumes every layer the UID filter yields is also a dataset.
            IDataset dataset = ( IDataset ) nextLayer;
            IWorkspace workspace = dataset.getWorkspace();
            if (workspace != null)
            {
                if (!workspace.equals( previousWorkspace ))
                {
                    previousWorkspace = workspace;
                    try
                    {
                        // findVersion throwing is treated as "not in this workspace" and skipped.
                        // For example, if the version exists in W1 but W2 throws, workspaceList is
                        // [W1], version is non-null, and only W1 is repointed below.
                        VersionedWorkspace versionedWorkspace = new VersionedWorkspace( workspace );
                        version = versionedWorkspace.findVersion( versionName );
                        if (version != null)
                            workspaceList.add( workspace );
                    }
                    catch( Throwable t )
                    {
                        // The version wasn't found in this workspace - try the next
                    }
                }
            }
            nextLayer = enumLayers.next();
        }

        // version holds whatever the last successful findVersion returned, so it is null only if
        // no probed workspace produced the version. A lookup that throws leaves the earlier value
        // in place.
        if ( version == null )
        {
            throw new Exception( EditingTask.f( lookupStrings[2] ) );
        }

        // Second pass: every collected workspace gets its own fresh change collection and its own
        // version-opened feature workspace.
        for( IWorkspace workspace : workspaceList )
        {
            IVersion layerVersion = new IVersionProxy( workspace );
            // A workspace already on a version whose name matches the target is left alone, so
            // calling setVersion twice with the same name repoints nothing the second time.
            if (!layerVersion.getVersionName().equals( version.getVersionName() ))
            {
                // The version is looked up again from this specific workspace, because the version
                // kept in version may come from a different workspace.
                IFeatureWorkspace featureWorkspace = new IFeatureWorkspaceProxy( new VersionedWorkspace( workspace ).findVersion( versionName ) );
                EnumTableVersionChanges tableVersionChanges = (EnumTableVersionChanges) serverContext.createObject(EnumTableVersionChanges.getClsid());
                // Layers are repointed first, and their table pairs go into tableVersionChanges
                // before standalone tables are handled with the same collection.
                repointLayers(enumLayers, workspace, featureWorkspace, tableVersionChanges );
                repointStandaloneTables((IStandaloneTableCollection) map, workspace, featureWorkspace, tableVersionChanges);
                List<ITopologyLayer> topologyLayers = new ArrayList<ITopologyLayer>();
                List<INetworkLayer> networkLayers  = new ArrayList<INetworkLayer>();
                // Topology and network layers are gathered again for each workspace with a
                // separate UID filter. The repoint helpers then change only those whose dataset
                // lives in the current workspace.
                collectTopologyAndNetworkLayers( serverContext, map, topologyLayers, networkLayers );
                repointTopologies(topologyLayers, workspace, featureWorkspace);
                repointNetworkDatasets(networkLayers, workspace, featureWorkspace);
            }
        }

        // Runs once, after all workspaces are processed. The method returns true whenever it gets
        // this far without throwing.
        mapServer.refreshServerObjects();

        return true;
    }

    /**
     * Fills the two caller-supplied lists in place. Any layer that implements ITopologyLayer goes
     * only to topologyLayers, even if it is also a network layer.
     */
    private static void collectTopologyAndNetworkLayers( IServerContext serverContext, IMap map, List<ITopologyLayer> topologyLayers,
            List<INetworkLayer> networkLayers)
    throws Exception
    {
        UID uid = ( UID ) serverContext.createObject( UID.getClsid() );
        uid.setValue( lookupStrings[0] );
        IEnumLayer enumLayers = map.getLayers( uid, true );
        ILayer nextLayer = enumLayers.next();
        while ( nextLayer != null )
        {
            if ( nextLayer instanceof ITopologyLayer)
                topologyLayers.add(new ITopologyLayerProxy(nextLayer));
            else
                if ( nextLayer instanceof INetworkLayer)
                    networkLayers.add(new INetworkLayerProxy(nextLayer));
            nextLayer = enumLayers.next();
        }
    }
    
    /**
     * Skips network layers with no dataset and those whose dataset lives in a different workspace.
     * The others are bound to the dataset of the same name under the new version.
     */
    private static void repointNetworkDatasets( List<INetworkLayer> networkLayers, IWorkspace workspace, IFeatureWorkspace featureWorkspace)
    throws Exception
    {
        for (INetworkLayer networkLayer : networkLayers)
        {
            INetworkDataset networkDataset = networkLayer.getNetworkDataset();
            if (networkDataset == null)
                continue;
            IWorkspace networkDatasetWorkspace = ( ( IDataset ) networkDataset ).getWorkspace();
            if (!networkDatasetWorkspace.equals( workspace ))
                continue;
            networkDataset = findNetworkDataset( featureWorkspace, networkDataset );
            networkLayer.setNetworkDatasetByRef( networkDataset );
        }
    }
    
    /**
     * Opens the parent feature dataset by name in the new workspace, fetches its extension for
     * type code 19, and looks up the network dataset by its old name with the same code.
     */
    private static INetworkDataset findNetworkDataset(IFeatureWorkspace featureWorkspace, INetworkDataset networkDataset)
    throws Exception
    {
        IDataset dataset = (IDataset) networkDataset;
        
        IDatasetContainer2 datasetContainer2 = null;
        {
                IFeatureDatasetExtensionContainer extensionContainer = (IFeatureDatasetExtensionContainer) featureWorkspace.openFeatureDataset( new IDatasetComponentProxy(networkDataset).getParent().getName() );
                datasetContainer2 = new IDatasetContainer2Proxy( extensionContainer.findExtension( 19 ) );
        }
        
        // The result is cast straight to INetworkDataset, so whatever getDatasetByName returns
        // must implement that interface.
        return (INetworkDataset) datasetContainer2.getDatasetByName(19, dataset.getName());
    }
    
    /**
     * Reopens each topology by its old dataset name through the new workspace. Topologies that are
     * null or belong to another workspace are left unchanged.
     */
    private static void repointTopologies( List<ITopologyLayer> topologyLayers, IWorkspace workspace, IFeatureWorkspace featureWorkspace)
            throws Exception
    {
        for (ITopologyLayer topologyLayer : topologyLayers)
        {
            ITopology topology = topologyLayer.getTopology();
            if (topology == null)
                continue;
            IDataset topologyDataset = new IDatasetProxy(topology);
            IWorkspace topologyLayerWorkspace = topologyDataset.getWorkspace();
            if (!topologyLayerWorkspace.equals( workspace ))
                continue;
            // The new feature workspace is viewed as a topology workspace through a proxy, so
            // openTopology resolves the name within the target version.
            ITopologyWorkspace topologyWorkspace = new ITopologyWorkspaceProxy( featureWorkspace );
            topology = topologyWorkspace.openTopology( topologyDataset.getName() );
            topologyLayer.setTopologyByRef( topology );

        }

    }

    /**
     * Walks the tables by index. For each table, two independent tries first re-version any
     * relationship query table and then rebind the table itself. A ClassCastException skips only
     * the step of the block it occurs in, while other exceptions stop the whole setVersion.
     */
    private static void repointStandaloneTables( IStandaloneTableCollection collection, IWorkspace workspace,
            IFeatureWorkspace featureWorkspace, EnumTableVersionChanges tableVersionChanges)
    throws Exception
    {
        int count = collection.getStandaloneTableCount();
        for( int i = 0; i < count; i++ )
        {
            IStandaloneTable standaloneTable = collection.getStandaloneTable( i );
            // Not all StandaloneTables are Relationship classes.
            try
            {
                IDisplayTable displayTable = new IDisplayTableProxy( standaloneTable );
                // Redisplaying the relationship class happens only when applyVersionChanges
                // reports that the display table accepted the version change.
                if(applyVersionChanges( (IDataset) displayTable.getDisplayTable(), workspace, featureWorkspace, tableVersionChanges))
                {
                    showRelationshipClass( new IDisplayRelationshipClassProxy(standaloneTable), new IRelQueryTableProxy(displayTable.getDisplayTable()) );
                }
            }
            catch ( ClassCastException ignored )
            {
                // The standalone table isn't a relationship class
            }
            try
            {
                // The table's own dataset is passed through applyVersionChanges too. It is swapped
                // only when it belongs to the source workspace and a same-named feature class or
                // table opens in the new version.
                IDataset standaloneTableDataset = new IDatasetProxy(standaloneTable.getTable());

                applyVersionChanges( standaloneTableDataset, workspace, featureWorkspace, tableVersionChanges);
                if ( ( standaloneTableDataset.getWorkspace().equals( workspace ) ) )
                {
                    ITable newTable = openMatchingTable( featureWorkspace, standaloneTableDataset );
                    if ( newTable != null )
                    {
                        standaloneTable.setTableByRef( newTable );
                    }
                }
            }
            catch ( ClassCastException ignored )
            {
            }
        }
    }


    /**
     * Repoints the datasets into the given feature workspace.
     */
    @SuppressWarnings("deprecation")
	private static void repointLayers( IEnumLayer enumLayers, IWorkspace workspace, IFeatureWorkspace featureWorkspace,
            EnumTableVersionChanges tableVersionChanges ) throws Exception
    {
        // The reset is needed because setVersion's first pass has already exhausted this
        // enumerator. Without it the loop would see no layers.
        enumLayers.reset();
        ILayer nextLayer = enumLayers.next();
        while ( nextLayer != null )
        {
            IDisplayTable displayTable = null;
            try
            {
                // If the layer cannot be viewed as a display table, the trace is printed and the
                // relationship step is skipped, but the feature-layer step below still runs.
                displayTable = new IDisplayTableProxy( nextLayer );
            }
            catch( ClassCastException e)
            {
                e.printStackTrace();
            }

            if(displayTable != null)
            {
                if(applyVersionChanges( new IDatasetProxy(displayTable.getDisplayTable()), workspace, featureWorkspace, tableVersionChanges))
                {
                    showRelationshipClass( new IDisplayRelationshipClassProxy(nextLayer), new IRelQueryTableProxy(displayTable.getDisplayTable()) );
                }
            }

             try
            {
                // Event-source feature classes, whether route or XY, are rebuilt from their name
                // objects. Other feature classes are reopened by name only when they come from the
                // source workspace.
                if ( nextLayer instanceof IFeatureLayer )
                {
                    IFeatureLayer tableLayer = (IFeatureLayer) nextLayer;
                    IDatasetProxy layerDataset = new IDatasetProxy(tableLayer.getFeatureClass());
                    if ( layerDataset != null )
                    {
                    applyVersionChanges( layerDataset, workspace, featureWorkspace, tableVersionChanges);
                    if (tableLayer.getFeatureClass() instanceof IRouteEventSource || tableLayer.getFeatureClass() instanceof IXYEventSource)
                    {
                            repointFeatureLayer( tableLayer, featureWorkspace, tableVersionChanges);
                    }                        
                    else
                    {
                        if ( ( workspace.equals( layerDataset.getWorkspace() ) ) )
                        {
                            ITable newTable = openMatchingTable( featureWorkspace, layerDataset );
                            if ( newTable != null )
                            {
                                try
                                {
                                    // The old-to-new pair is recorded only after the layer accepts
                                    // the new class. Any failure in these two calls is printed and
                                    // that layer is left as it was.
                                    tableLayer.setFeatureClassByRef( new IFeatureClassProxy(newTable) );
                                    tableVersionChanges.add( new ITableProxy(layerDataset), newTable );
                                }
                                catch ( Throwable ignoredFailure )
                                {
                                    ignoredFailure.printStackTrace();
                                }
                            }
                        }
                    }
                    }
                }
            }
            catch( ClassCastException ignored)
            {
                // The layer isn't a DisplayTable
            }

            nextLayer = enumLayers.next();
        }
    }

    /**
     * Tries a feature class of the same name first and then a plain table. It returns null,
     * swallowing every error, when neither opens, and callers then leave the layer or table
     * unchanged.
     */
    private static ITable openMatchingTable( IFeatureWorkspace featureWorkspace, IDataset layerDataset )
    {
        ITable newTable = null;
        try
        {
            // Try to get a feature class.
            newTable = new ITableProxy(featureWorkspace.openFeatureClass( layerDataset.getName()) );
        }
        catch ( Throwable shouldn_t_happen )
        {
        }
        if ( newTable == null )
        {
            try
            {
                // Try to open a table (could have table data but no geometry)
                newTable = new ITableProxy(featureWorkspace.openTable( layerDataset.getName()) );
            }
            catch ( Throwable exception )
            {
                // Don't know how to open this dataset
            }
        }
        return newTable;
    }

    /**
     * Points the workspace names inside the event source's name object at the new version and then
     * opens that name to get a fresh feature class. The pair from old class to new class is
     * recorded in tableVersionChanges.
     */
    private static void repointFeatureLayer( IFeatureLayer tableLayer, IFeatureWorkspace featureWorkspace,
            ICollectionTableVersionChanges tableVersionChanges ) throws Exception
    {
        IFeatureClass fcClass = tableLayer.getFeatureClass();
        IDataset workspaceDataset = new IDatasetProxy(featureWorkspace);
        // One workspace name is built from the target feature workspace and then shared by every
        // dataset name rebound below.
        IWorkspaceNameProxy workspaceName = new IWorkspaceNameProxy(workspaceDataset.getFullName());

        IName name = ( (IDataset) fcClass ).getFullName();
        IRouteEventSourceName routeSourceName = null;
        try
        {
            // If the name is not a route event source name, the proxy constructor throws
            // ClassCastException, and the code falls through to the XY event source branch.
            routeSourceName = new IRouteEventSourceNameProxy( name);
        }
        catch(ClassCastException e)
        {
        }
        if (routeSourceName != null)
        {
            // For route events, both the event table and the route feature class must be
            // redirected, or the reopened class would mix versions.
            new IDatasetNameProxy( routeSourceName.getEventProperties() ).setWorkspaceNameByRef( workspaceName );
            IRouteLocatorName routeLocatorName = routeSourceName.getRouteLocatorName();
            new IDatasetNameProxy( routeLocatorName.getRouteFeatureClassName() ).setWorkspaceNameByRef( workspaceName );
        }
        else
         {
             // If the name is neither kind, this proxy's ClassCastException propagates up and is
             // caught by repointLayers' outer try, leaving the layer unchanged.
             IXYEventSourceName eventSourceName = new IXYEventSourceNameProxy( name);
             new IDatasetNameProxy( eventSourceName.getEventTableName() ).setWorkspaceNameByRef( workspaceName );
         }
        // Opening the name only after its workspace references are rewritten is what makes the new
        // class read from the target version.
        IFeatureClassProxy fc = new IFeatureClassProxy(name.open());
        tableLayer.setFeatureClassByRef( fc );
        tableVersionChanges.add( new ITableProxy(fcClass), new ITableProxy(fc) );
    }

    /**
     * Reapplies the query table's relationship class with the join type the display already has.
     * Every failure, and a null relationship class, leaves the display as it was.
     */
    private static void showRelationshipClass (IDisplayRelationshipClass displayRelationshipClass, IRelQueryTable relQueryTable )
    {
        try
        {
            IRelationshipClass relationshipClass = relQueryTable.getRelationshipClass();
            if (relationshipClass != null)
            {
                displayRelationshipClass.displayRelationshipClass( relationshipClass, displayRelationshipClass.getJoinType() );
            }
        }
        catch ( Throwable t )
        {
        }
    }

    /**
     * Returns true only when the dataset supports IRelQueryTableManage and versionChanged
     * completes. The table is then recorded as mapped to itself. A ClassCastException gives false,
     * but any other exception from versionChanged propagates to the caller.
     */
    private static boolean applyVersionChanges( IDataset table, IWorkspace srcWorkspace, IFeatureWorkspace dstWorkspace,
            EnumTableVersionChanges tableVersionChanges )
		throws Exception {
    
		IRelQueryTableManage relQueryTableManage = null;
		boolean applied = false;
		try
		{
			relQueryTableManage = new IRelQueryTableManageProxy(table);
			// Both workspaces are wrapped as VersionedWorkspace so the query table receives the
			// source and target versions together with the shared change collection.
			relQueryTableManage.versionChanged( new VersionedWorkspace(srcWorkspace), new VersionedWorkspace(dstWorkspace), tableVersionChanges );
			tableVersionChanges.add( new ITableProxy(table), new ITableProxy(table) );
			applied = true;
		}
		catch (ClassCastException noIdea) 
		{
    	}
    
		return applied;
	}
}
