package com.esri.adf.web.data;

import com.esri.adf.web.data.geometry.WebExtent;

import java.io.InputStream;

/**
 * Defines the interface for accessing the functionality to interact with
 * a map service.
 */
public interface MapFunctionality extends GISFunctionality
{
  /**
   * The name of this map functionality object.
   */
  public final String FUNCTIONALITY_NAME = "map";

  /**
   * Exports the map image.
   *
   * @return Image data in the format of an InputStream.
   */
  public InputStream exportImage();

  /**
   * Gets the current extent of the map corresponding to what is being displayed.
   *
   * @return The current extent of the map corresponding to what is being displayed.
   */
  public WebExtent getCurrentExtent();

  /**
   * Sets the current extent of the map.
   *
   * @param extent The current extent of the map.
   */
  public void setCurrentExtent( WebExtent extent );

  /**
   * Gets the full extent of the MapService.
   *
   * @return The full extent of the MapService.
   */
  public WebExtent getFullExtent();

  /**
   * Gets the initial extent of the map.
   *
   * @return The initial extent of the map.
   */
  public WebExtent getInitialExtent();

  /**
   * Gets The decimal representation of the map scale.
   *
   * @return The decimal representation of the map scale.
   */
  public double getMapScale();

  /**
   * Returns the disabled state.
   *
   * @return The disabled state.
   */
  public boolean isDisabled();

  /**
   * Sets the disabled state.
   *
   * @param disabled The disabled state.
   */
  public void setDisabled( boolean disabled );

  /**
   * Sets the transparency of the layer.
   * @param transparency Value that describes the transparency of the layer.
   */
  public void setTransparency(double transparency);

  /**
   * Returns the transparency of the layer.
   * @return Value that describes the transparency of the layer.
   */
  public double getTransparency();
}
