package com.esri.adf.web.data;

import java.io.InputStream;

/**
 * Defines the interface for accessing the functionality to interact with
 * an overview map.
 */
public interface OverviewFunctionality extends GISFunctionality
{

  /**
   * The name of this overview functionality object.
   */
  public final String FUNCTIONALITY_NAME = "overview";

  /**
   * Exports the overview image.
   * @return Image data in the format of an InputStream.
   */
  public InputStream exportImage();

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
  public void setDisabled(boolean disabled);
  
}
