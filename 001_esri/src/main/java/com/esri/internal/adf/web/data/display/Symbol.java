package com.esri.internal.adf.web.data.display;

import com.esri.internal.adf.web.data.display.geometry.Geometry;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 * Symbol Symbol is the interface for symbol types. It is responsible for
 * rendering vector objects to BufferedImage objects.
 * 
 */
public interface Symbol {

  /**
   * draw Draw the Symbol to the input BufferedImage and return the modified
   * BufferedImage.
   * 
   * @param image
   *            java.awt.image.BufferedImage Input BufferedImage to draw the
   *            symbol
   * @param geometry 
   *           {@link Geometry} Input Geometry to compute the symbol
   * @return BufferedImage Returns the BufferedImage with the symbol drawn.
   * @throws Exception
   *             If the symbol cannot be drawn
   */
  public BufferedImage draw(BufferedImage image, Geometry geometry)
      throws Exception;

  /**
   * setTransparency Sets the transparency property of the Symbol. This should
   * be a value between 0 and 1, where 0 is completely transparent and 1 is
   * totally opaque.
   * 
   * @param transparency
   *            double Transparency value to set
   */
  public void setTransparency(double transparency);

  /**
   * getTransparency Return the transparency property of the Symbol.
   * 
   * @return double between 0 and 1, representing transparency.
   */
  public double getTransparency();

  /**
   * setAntialiasing Set whether this Symbol will use antialiasing when drawing
   * graphics.
   * 
   * @param antialiasing
   *            boolean
   */
  public void setAntialiasing(boolean antialiasing);

  /**
   * getAntialiasing Return the antialiasing boolean value of this Symbol.
   * 
   * @return boolean
   */
  public boolean getAntialiasing();

  /**
   * Sets this Symbol's width. The symbol width is the total width in pixels of
   * the symbol when it's being drawn to a BufferedImage. 
   * 
   * @param width
   *            int Symbol width to set
   */
  public void setSymbolWidth(int width);

  /**
   * Returns this Symbol's width. The symbol width is the total width in pixels of
   * the symbol when it's being drawn to a BufferedImage. 
   * 
   * @return int Width of Symbol, in pixels
   */
  public int getSymbolWidth();

  /**
   * setBackgroundColor Sets the background color of the Symbol.
   * 
   * @param color
   *            java.awt.Color Color to set as the Symbol background color
   */
  public void setBackgroundColor(Color color);

  /**
   * getBackgroundColor Returns the background color of the symbol.
   */
  public Color getBackgroundColor();
}
