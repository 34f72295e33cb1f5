package com.esri.internal.adf.web.data.display;

import com.esri.internal.adf.web.data.display.geometry.Geometry;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * BaseSymbol Common base of the symbols. It holds the properties all symbols
 * share and draws into a BufferedImage through a fresh Graphics2D, which the
 * subclasses' draw disposes.
 */
public abstract class BaseSymbol implements Symbol {

  public static boolean flowFlag;

  private double transparency = 1.0;
  private boolean antialiasing = false;
  private int symbolWidth = 8;
  private double angle = 0;
  private Color backgroundColor = null;

  /**
   * draw Draws the symbol for the geometry with the given Graphics2D and
   * disposes it.
   */
  public abstract void draw(Graphics2D g2d, Geometry geometry) throws Exception;

  /** {@inheritDoc} */
  public BufferedImage draw(BufferedImage image, Geometry geometry) throws Exception {
    draw(image.createGraphics(), geometry);
    return image;
  }

  /** {@inheritDoc} Clamped to 0..1. */
  public void setTransparency(double transparency) {
    this.transparency = Math.min(1.0, Math.max(0.0, transparency));
  }

  public double getTransparency() {
    return transparency;
  }

  public void setAntialiasing(boolean antialiasing) {
    this.antialiasing = antialiasing;
  }

  public boolean getAntialiasing() {
    return antialiasing;
  }

  public void setSymbolWidth(int width) {
    this.symbolWidth = width;
  }

  public int getSymbolWidth() {
    return symbolWidth;
  }

  public void setBackgroundColor(Color color) {
    this.backgroundColor = color;
  }

  public Color getBackgroundColor() {
    return backgroundColor;
  }

  /**
   * setAngle Sets the rotation of the symbol in degrees.
   */
  public void setAngle(double angle) {
    this.angle = angle;
  }

  public double getAngle() {
    return angle;
  }
}
