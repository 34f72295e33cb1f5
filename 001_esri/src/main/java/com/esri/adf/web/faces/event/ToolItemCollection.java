package com.esri.adf.web.faces.event;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Collection of tool items. The collection is part of the event system.
 * Thread local variables are used to manage tool collections per map, per
 * thread.
 */
public class ToolItemCollection implements Serializable {
    private static final long serialVersionUID = 1L;

    private static Logger logger = Logger.getLogger(ToolItemCollection.class.getName());

    private String name = null;

    private String description = null;

    private Hashtable<String, ToolItem> toolItems = null;

    /**
     * Key of the tool currently active.
     */
    String activeToolKey;

    private static InheritableThreadLocal<Map<String, ToolItemCollection>> threadMaps = new InheritableThreadLocal<Map<String, ToolItemCollection>>();

    private static final String logPrefix = "".intern();

    public ToolItemCollection() {
        this.toolItems = new Hashtable<String, ToolItem>();
    }

    /**
     * Get the ToolItemCollection corresponding to a map, creating and storing
     * a new one if none exists yet.
     * 
     * @param name name of the ToolItemCollection, also the name of the map component
     * @return the ToolItemCollection for the map.
     */
    public static ToolItemCollection getMapToolItemCollection(String name) {
        ToolItemCollection toolc = currentThreadMap().get(name);
        if (toolc == null) {
            toolc = new ToolItemCollection();
            toolc.name = name;

            setMapToolItemCollection(name, toolc);
        }
        return toolc;
    }

    /**
     * Store a ToolItemCollection for a map.
     * 
     * @param mapName name of the map, corresponding map id.
     * @param toolc ToolItemCollection for the map.
     */
    public static void setMapToolItemCollection(String mapName, ToolItemCollection toolc) {
        currentThreadMap().put(mapName, toolc);
    }


    /**
     * Reset the tool collections.
     */
    public static void resetToolItemCollections() {
        Map<String, ToolItemCollection> threadMap = currentThreadMap();
        Iterator itr = threadMap.keySet().iterator();
        String key;
        while (itr.hasNext()) {
            key = (String)itr.next();
            threadMap.put(key, null);
        }
    }

    private static Map<String, ToolItemCollection> currentThreadMap() {
        Map<String, ToolItemCollection> threadMap = threadMaps.get();
        if (threadMap == null) {
            threadMap = new HashMap(1);
            threadMaps.set(threadMap);
        }
        return threadMap;
    }

    /**
     * Set the current active tool, set to null
     * to turn off.
     * @param tool ToolItem representing the tool to be activated.
     */
    public void setActiveTool(ToolItem tool){
        activeToolKey = (tool == null) ? null : tool.getKey();
    }
    
    /**
     * Set the current active tool, set to null
     * to turn off.
     * @param toolKey key of ToolItem representing the tool to be activated.
     */
    public void setActiveTool(String toolKey){
        activeToolKey = toolKey;
    }

    /**
     * Get the current active tool.
     * @return current active tool, null if no tool is active.
     */
    public ToolItem getActiveTool(){
        return this.getToolItem(activeToolKey);
    }
    
    /**
     * Get the map tool item collection name/id.
     * @return the reference name.
     */
    public String getName() {
        return this.name;
    }

    /**
     * @return Descriptive name
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * Get the ToolItem (container for tool and action) specified by key.
     * 
     * @param key Key for the tool.
     * @return The ToolItem for the tool.
     */
    public ToolItem getToolItem(String key) {
        return (key == null) ? null : toolItems.get(key);
    }

    /**
     * Get the collection of tool items.
     * @return Collection of tools.
     */
    public Collection<ToolItem> getToolItems(){
        return toolItems.values();    
    }
    
    /**
     * Get the ToolAction for a specified tool key.
     * @param key Tools key value.
     * @return ToolAction for this tool.
     */
    public ToolAction getToolAction(String key) {
        return this.getToolItem(key).getToolAction();
    }
    
    /**
     * Add a ToolItem to the collection.
     * @param toolItem the ToolItem to add, stored under its key.
     */
    public void add(ToolItem toolItem){
        if (logger.isLoggable(Level.FINE)){
            logger.fine(logPrefix + toolItem + "");
        }
        toolItems.put(toolItem.getKey(), toolItem);
    }
}
