package com.esri.internal.adf.web.data.display;

import com.esri.internal.adf.web.data.display.geometry.Geometry;
import com.esri.internal.adf.web.data.display.geometry.Polygon;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

/**
 * SimplePolygonSymbol Symbol for rendering polygon geometry. It fills the
 * polygon interior and draws its outline.
 */
public class SimplePolygonSymbol extends SimpleLineSymbol {

  /**
   * Fill_Type_Solid
   */
  public static final String Fill_Type_Solid = "solid";

  /**
   * Fill_Type_Horizontal
   */
  public static final String Fill_Type_Horizontal = "horizontal";

  /**
   * Fill_Type_Vertical
   */
  public static final String Fill_Type_Vertical = "vertical";

  /**
   * Fill_Type_Bdiagonal
   */
  public static final String Fill_Type_Bdiagonal = "bdiagonal";

  /**
   * Fill_Type_Fdiagonal
   */
  public static final String Fill_Type_Fdiagonal = "fdiagonal";

  /**
   * Fill_Type_Cross
   */
  public static final String Fill_Type_Cross = "cross";

  /**
   * Fill_Type_Diagcross
   */
  public static final String Fill_Type_Diagcross = "diagcross";

  /**
   * Fill_Type_Lightgray
   */
  public static final String Fill_Type_Lightgray = "lightgray";

  /**
   * Fill_Type_Gray
   */
  public static final String Fill_Type_Gray = "gray";

  /**
   * Fill_Type_Darkgray
   */
  public static final String Fill_Type_Darkgray = "darkgray";

  /**
   * Fill_Type_Transparent
   */
  public static final String Fill_Type_Transparent = "transparent";

  /**
   * DEFAULT_FILLTRANSPARENCY
   */
  public static final double DEFAULT_FILLTRANSPARENCY = 1.0;

  /**
   * DEFAULT_FILLINTERVAL
   */
  public static final int DEFAULT_FILLINTERVAL = 6;

  /**
   * DEFAULT_FILLTYPE
   */
  public static final int DEFAULT_FILLTYPE = 0;

  /**
   * Used as the AlphaComposite alpha for the fill. It is kept within 0..1 by setFillTransparency,
   * and 1.0 is opaque.
   */
  private double fillTransparency = DEFAULT_FILLTRANSPARENCY;
  private int fillInterval = DEFAULT_FILLINTERVAL;
  /**
   * Follows the width of the last LineStroke passed to setStroke. A value of 0 skips the outline
   * in draw.
   */
  private int lineWidth = 1;
  private Paint paint = FillStyle.getPaint(DEFAULT_FILLTYPE);

  /**
   * setPaint Set the paint for the polygon symbol. The fill Color of Symbol is
   * based on the paint for the symbol.
   * 
   * @param paint
   *            java.awt.Paint Paint for filling interior of symbol.
   */
  public void setPaint(Paint paint) {
    this.paint = paint;
    // A null paint also sets fill transparency to 0. Setting a paint later does not bring back the
    // earlier transparency.
    if (this.paint == null) {
      setFillTransparency(0.0);
    }
  }
  
  /**
   * getPaint Return the paint for the polygon symbol.
   * 
   * @return java.awt.Paint
   */
  public Paint getPaint() {
    return paint;
  }

  /** {@inheritDoc}
   * @see com.esri.internal.adf.web.data.display.SimpleLineSymbol#draw(java.awt.Graphics2D,
   *      com.esri.internal.adf.web.data.display.geometry.Geometry)
   */
  @Override
  public void draw(Graphics2D g2d, Geometry geometry) throws Exception {

    // Only the fill uses the rotation below. The transform is restored before the outline is
    // drawn.
    AffineTransform origXform = g2d.getTransform();

    // set transparency
    g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
        (float) getFillTransparency()));

    if (getAntialiasing()) {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_ON);
      // With BaseSymbol.flowFlag set, antialiasing is turned back off even when it was requested.
      if (BaseSymbol.flowFlag) {
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_OFF);
      }
    } else {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    // position graphic object to correct rotation.
    AffineTransform rotation = new AffineTransform();
    // draw accepts only this package's Polygon geometry. Any other Geometry type throws
    // ClassCastException here.
    Polygon poly = (Polygon) geometry;
    Rectangle r = poly.getBounds();

    // The pivot is the bounds center truncated to int. Bounds with x 10 and width 5 give a pivot x
    // of 12.
    rotation.rotate(Math.toRadians(getAngle()), (int) (r.getX() + r.getWidth() / 2),
        (int) (r.getY() + r.getHeight() / 2));
    g2d.transform(rotation);

    // fill polygon interior
    fill(g2d, geometry);

    g2d.setTransform(origXform);

    // draw polygon outline
    if (lineWidth > 0) {
      super.draw(g2d, geometry);
    }

    g2d.setTransform(origXform);

    // Disposes the Graphics2D that was passed in, so callers must not reuse it.
    g2d.dispose();
  }

  protected void fill(Graphics2D g2d, Shape shape) {
    // set fill paint and fill interior of polygon
    if (paint != null) {
      g2d.setPaint(paint);
      g2d.fill(shape);
    }
  }

  /**
   * setFillTransparency Set the fill transparency, clamped to 0..1.
   * 
   * @param transparency
   *            double
   */
  public void setFillTransparency(double transparency) {
    // Clamps to 0..1. For example, -0.5 becomes 0.0 and 1.7 becomes 1.0.
    if (transparency < 0.0) {
      transparency = 0.0;
    }
    if (transparency > 1.0) {
      transparency = 1.0;
    }
    this.fillTransparency = transparency;
  }

  /**
   * getFillTransparency
   * 
   * @return double
   */
  public double getFillTransparency() {
    return fillTransparency;
  }

  /**
   * setFillInterval
   * 
   * @param fillInterval
   *            int
   */
  public void setFillInterval(int fillInterval) {
    this.fillInterval = fillInterval;
  }

  /**
   * getFillInterval
   * 
   * @return int
   */
  public int getFillInterval() {
    return fillInterval;
  }

  /** {@inheritDoc}
   * @see com.esri.internal.adf.web.data.display.SimpleLineSymbol#setStroke(java.awt.Stroke)
   */
  @Override
  public void setStroke(Stroke stroke) {
    if (stroke instanceof LineStroke) {
      // Truncated to int, so a width of 0.5 becomes 0 and suppresses the outline. A Stroke of any
      // other type leaves lineWidth unchanged.
      lineWidth = (int) ((LineStroke) stroke).getLineWidth();
    }

    super.setStroke(stroke);
  }

}
