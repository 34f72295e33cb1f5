/*
 * Draws a bitmap at each point of a geometry. Each copy is rotated by the symbol angle about its
 * centre and can be scaled to a set width. setPicture must be called before draw, because draw
 * reads the picture's size first.
 */
package com.esri.internal.adf.web.data.display;

import com.esri.internal.adf.web.data.display.geometry.Geometry;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;

/**
 * PictureMarkerSymbol Symbol for rendering point geometry as a picture
 * centred on each point. A symbol width above 0 scales the picture to that
 * width, keeping its proportions.
 */
public class PictureMarkerSymbol extends BaseSymbol {

  private BufferedImage picture = null;

  public PictureMarkerSymbol() {
    // A width of 0 means the picture is drawn at its own pixel size.
    setSymbolWidth(0);
  }

  /** {@inheritDoc} */
  @Override
  public void draw(Graphics2D g2d, Geometry geometry) throws Exception {
    g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
        (float) getTransparency()));
    g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
        getAntialiasing() ? RenderingHints.VALUE_INTERPOLATION_BILINEAR
            : RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
    int w = picture.getWidth();
    int h = picture.getHeight();
    if (getSymbolWidth() > 0) {
      // The height is scaled before the width is overwritten, because it needs the original width;
      // a 40 x 20 picture with symbol width 10 gives h = 20 * 10 / 40 = 5, truncated by integer
      // division.
      h = h * getSymbolWidth() / w;
      w = getSymbolWidth();
    }
    AffineTransform origXform = g2d.getTransform();
    PathIterator iter = geometry.getPathIterator(null);
    double[] pts = new double[2];
    while (!iter.isDone()) {
      iter.currentSegment(pts);
      g2d.translate(pts[0], pts[1]);
      g2d.rotate(Math.toRadians(getAngle()));
      // The offsets of half the width and half the height put the picture's centre on the point;
      // e.g. w 10 and h 5 give -5 and -2.
      g2d.drawImage(picture, -w / 2, -h / 2, w, h, null);
      // Restoring the saved transform after each point keeps translations and rotations from
      // adding up from one point to the next.
      g2d.setTransform(origXform);
      iter.next();
    }
    g2d.dispose();
  }

  public void setPicture(BufferedImage picture) {
    this.picture = picture;
  }
}
