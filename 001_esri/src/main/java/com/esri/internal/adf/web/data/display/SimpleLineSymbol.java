/*
 * Strokes a geometry's outline with the set stroke and colour, using the symbol transparency as
 * alpha. The converter sets the stroke and colour from a web line symbol.
 */
package com.esri.internal.adf.web.data.display;

import com.esri.internal.adf.web.data.display.geometry.Geometry;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;

/**
 * SimpleLineSymbol Symbol for rendering polyline geometry, and the outline of
 * polygons. A null color draws nothing.
 */
public class SimpleLineSymbol extends BaseSymbol {

  private Color color = Color.black;
  /**
   * The default is a one-unit line; the converter replaces it with a solid, dashed or dotted
   * stroke.
   */
  private Stroke stroke = new LineStroke(1);

  /** {@inheritDoc} */
  @Override
  public void draw(Graphics2D g2d, Geometry geometry) throws Exception {
    if (color != null) {
      g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
          (float) getTransparency()));
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
          getAntialiasing() ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
      g2d.setStroke(stroke);
      g2d.setColor(color);
      g2d.draw(geometry);
    }
    // The graphics passed in is disposed on both paths, including the null-colour one, so callers
    // must hand in a graphics they no longer need.
    g2d.dispose();
  }

  public void setStroke(Stroke stroke) {
    this.stroke = stroke;
  }

  public void setColor(Color color) {
    this.color = color;
  }
}
