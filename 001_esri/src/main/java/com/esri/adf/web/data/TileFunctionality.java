package com.esri.adf.web.data;

import com.esri.adf.web.data.geometry.WebPoint;

import java.util.List;

public interface TileFunctionality extends GISFunctionality {
  /**
   * The name of this tile functionality object.
   */
  public final String FUNCTIONALITY_NAME = "tile";
  
  /**
   * Retrieves information on whether the MapService supports Tiling.
   * @return true if the MapService supports Tiling.
   */
  public boolean isTilingAvailable();

  /**
   * Returns whether a virtual cache directory is used.
   * @return true if a virtual cache directory is used.
   */
  public boolean isUseVirtualCacheDirectory();

  /**
   * Computes which single tile origin contains the entire current extent of the map image instance.
   */
  public void computeCurrentOriginContainingTile();

  /**
   * Retrieves the current single origin tile information that contains the current
   * extent of the map image instance.
   * @return the current single origin tile information that contains the current extent of the
   * map image instance.
   */
  public ContainingTile getCurrentOriginContainingTile();

  /**
   * Returns the list of WebLodInfo objects.
   * 
   * @return the list of WebLodInfo objects.
   */
  public List<WebLodInfo> getLodInfos();

  /**
   * Gets the current level of detail for the MapService.
   * 
   * @return the current level of detail for the MapService.
   */
  public WebLodInfo getCurrentLodInfo();

  /**
   * Sets the current level of detail for the MapService.
   * 
   * @param level a 0-based index value of the level of detail to set the map to display.
   */
  public void zoomToLevel(int level);
  
  /**
   * Gets the origin of the MapService.
   */
  public WebPoint getOrigin();
  
  /**
   * Gets the base url of the MapService.
   */
  public String getBaseUrl();
  
  /**
   * Gets the tile width of the MapService.
   */
  public int getTileWidth();
  
  /**
   * Gets the tile height of the MapService.
   */
  public int getTileHeight();
  
  /**
   * Gets the tile image format of the MapService.
   */
  public String getTileImageFormat();
  
  /**
   * Configure this functionality based on information for {@code candidate}.
   * @param candidate the tile settings to apply to this functionality.
   */
  public void applyCandidateTileInfo(CandidateTileInfo candidate);
}
