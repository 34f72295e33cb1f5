package com.esri.adf.web.data;

/**
 * Defines the interface for accessing the functionality to produce
 * a scale bar image.
 */
public interface ScaleBarFunctionality  extends GISFunctionality
{
  /**
   * The name of this scale bar functionality object.
   */
  public final String FUNCTIONALITY_NAME = "scaleBar";
  
  /**
   * Exports the scale bar image.
   * @return Image data in the format of a byte array.
   */
  public byte[] exportImage();
}
