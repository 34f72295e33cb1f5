/*
 * Keeps the map's extent, image size and display flags, and reaches into the context's GIS
 * resources for its extents and tiling. init stores the context and takes the full extent from the
 * first map functionality found, along with the current extent unless one is already set; destroy
 * drops the context. The tile queries rebuild the functionality map from the context on each call
 * and look only at functionalities that report tiling as available, so their answers follow the
 * resources as they are at call time.
 */
package com.esri.adf.web.data;

import com.esri.adf.web.data.geometry.WebExtent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The map of a web context: its current extent and its image size in pixels.
 */
public class WebMap implements WebContextInitialize, Serializable
{
    private static final long serialVersionUID = 1L;

    private WebExtent currentExtent;
    private int width;
    private int height;

    public WebExtent getCurrentExtent()
    {
        return currentExtent;
    }

    public void setCurrentExtent(WebExtent currentExtent)
    {
        this.currentExtent = currentExtent;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    /**
     * Set by init and cleared by destroy; while it is null, each functionality query returns an
     * empty result or 0.
     */
    private WebContext context;
    private WebExtent fullExtent;
    private boolean init = false;
    private boolean visible = true;
    private boolean fuseGraphics = false;
    private boolean enableInfoWindow = false;
    private boolean zoomBeyondCache = false;
    private String imageUrl = "";
    /**
     * Keyed by map functionality; the getter hands out this live map, so callers fill it directly.
     */
    private Map<MapFunctionality, String> imageURLs = new LinkedHashMap<MapFunctionality, String>();

    /**
     * Takes the full extent, and the initial extent when no current extent is set, from the
     * first map functionality of the context's resources.
     */
    public void init(WebContext context)
    {
        this.context = context;
        // The order follows getAvailableFunctionalities, so the first resource offering a map
        // functionality wins, and the break stops there.
        for (GISFunctionality f : getAvailableFunctionalities().values())
        {
            if (!(f instanceof MapFunctionality))
                continue;
            fullExtent = ((MapFunctionality) f).getFullExtent();
            // A current extent set before init is kept.
            if (currentExtent == null)
                currentExtent = ((MapFunctionality) f).getInitialExtent();
            break;
        }
    }

    public void destroy()
    {
        context = null;
    }

    public WebContext getWebContext()
    {
        return context;
    }

    public WebExtent getFullExtent()
    {
        return fullExtent;
    }

    /**
     * @return the functionalities of all resources of the context, keyed "resourceId.name".
     */
    public Map<String, GISFunctionality> getAvailableFunctionalities()
    {
        Map<String, GISFunctionality> result = new LinkedHashMap<String, GISFunctionality>();
        // Keys join the resource id and the functionality name: resource "ags" with functionality
        // "map" gives "ags.map". Order follows the resources' insertion order, and a null context
        // gives an empty map.
        if (context != null)
            for (Map.Entry<String, GISResource> r : context.getResources().entrySet())
                for (Map.Entry<String, GISFunctionality> f : r.getValue().getFunctionalities().entrySet())
                    result.put(r.getKey() + "." + f.getKey(), f.getValue());
        return result;
    }

    /**
     * @return the tile functionalities whose service is tiled.
     */
    public List<TileFunctionality> getAvailableTileFunctionalities()
    {
        List<TileFunctionality> result = new ArrayList<TileFunctionality>();
        // isTilingAvailable leaves out tile functionalities whose service has no tiling.
        for (GISFunctionality f : getAvailableFunctionalities().values())
            if (f instanceof TileFunctionality && ((TileFunctionality) f).isTilingAvailable())
                result.add((TileFunctionality) f);
        return result;
    }

    /**
     * @return the tile containing the current extent's origin, per tile functionality.
     */
    public Map<TileFunctionality, ContainingTile> getContainingTiles()
    {
        Map<TileFunctionality, ContainingTile> result = new LinkedHashMap<TileFunctionality, ContainingTile>();
        // Keys keep the order of the tile functionality list.
        for (TileFunctionality f : getAvailableTileFunctionalities())
            result.put(f, f.getCurrentOriginContainingTile());
        return result;
    }

    public int getTileLevelCount()
    {
        List<TileFunctionality> tiles = getAvailableTileFunctionalities();
        // Only the first tiled functionality is read; with none, or with no LOD list, the count is
        // 0.
        return tiles.isEmpty() || tiles.get(0).getLodInfos() == null ? 0 : tiles.get(0).getLodInfos().size();
    }

    public int getCurrentTileLevel()
    {
        List<TileFunctionality> tiles = getAvailableTileFunctionalities();
        // Returns the level id of the first tiled functionality's current LOD, not a list index. 0
        // also comes back when there is no tiling or no current LOD, so 0 alone does not show that
        // a level was found.
        return tiles.isEmpty() || tiles.get(0).getCurrentLodInfo() == null ? 0 : tiles.get(0).getCurrentLodInfo().getLevelId();
    }

    public Map<MapFunctionality, String> getImageURLs()
    {
        return imageURLs;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public boolean isInit()
    {
        return init;
    }

    public void setInit(boolean init)
    {
        this.init = init;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public boolean isFuseGraphics()
    {
        return fuseGraphics;
    }

    public void setFuseGraphics(boolean fuseGraphics)
    {
        this.fuseGraphics = fuseGraphics;
    }

    public boolean isEnableInfoWindow()
    {
        return enableInfoWindow;
    }

    public void setEnableInfoWindow(boolean enableInfoWindow)
    {
        this.enableInfoWindow = enableInfoWindow;
    }

    public boolean isZoomBeyondCache()
    {
        return zoomBeyondCache;
    }

    public void setZoomBeyondCache(boolean zoomBeyondCache)
    {
        this.zoomBeyondCache = zoomBeyondCache;
    }
}
