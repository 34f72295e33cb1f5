/*
 * Draws one font character at each point of a geometry. The character's outline is built once per
 * draw from the font and the graphics' font render context, then filled at every point. Each copy
 * is rotated by the symbol angle about the outline's centre, and the graphics is disposed at the
 * end.
 */
package com.esri.internal.adf.web.data.display;

import com.esri.internal.adf.web.data.display.geometry.Geometry;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;

/**
 * TrueTypeMarkerSymbol Symbol for rendering point geometry as one character
 * of a font, centred on each point.
 */
public class TrueTypeMarkerSymbol extends BaseSymbol {

  private Font font = new Font(Font.DIALOG, Font.PLAIN, 12);
  /**
   * Holds a Unicode code point rather than a char, so characters beyond the basic plane can be
   * drawn; Character.toChars throws IllegalArgumentException for an invalid code point.
   */
  private int character = 'o';
  private Color color = Color.black;

  /** {@inheritDoc} */
  @Override
  public void draw(Graphics2D g2d, Geometry geometry) throws Exception {
    g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
        (float) getTransparency()));
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
        getAntialiasing() ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
    g2d.setColor(color);
    Shape glyph = font.createGlyphVector(g2d.getFontRenderContext(),
        new String(Character.toChars(character))).getOutline();
    // A glyph outline sits on its baseline rather than round its origin, so the centre of its
    // bounds is what gets moved onto the point.
    Rectangle2D b = glyph.getBounds2D();
    AffineTransform origXform = g2d.getTransform();
    PathIterator iter = geometry.getPathIterator(null);
    double[] pts = new double[2];
    while (!iter.isDone()) {
      iter.currentSegment(pts);
      g2d.translate(pts[0], pts[1]);
      g2d.rotate(Math.toRadians(getAngle()));
      // This runs after the rotate, so the shift happens in the rotated frame and the character
      // turns about its own centre instead of its baseline origin.
      g2d.translate(-b.getCenterX(), -b.getCenterY());
      g2d.fill(glyph);
      // Each point starts again from the saved transform, so angles and offsets don't pile up.
      g2d.setTransform(origXform);
      iter.next();
    }
    g2d.dispose();
  }

  public void setFont(Font font) {
    this.font = font;
  }

  /**
   * setCharacter Sets the code of the character drawn.
   */
  public void setCharacter(int character) {
    this.character = character;
  }

  public void setColor(Color color) {
    this.color = color;
  }
}
