package com.esri.internal.adf.web.data.display;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;

/**
 * LineStroke The stroke of a line symbol: a width and an optional dash
 * pattern, with round caps and joins.
 */
public class LineStroke implements Stroke {

  private final float lineWidth;
  private final BasicStroke stroke;

  public LineStroke(float lineWidth) {
    this(lineWidth, null);
  }

  /**
   * @param lineWidth the width in pixels
   * @param dash the lengths of the dashes and gaps, or null for a solid line
   */
  public LineStroke(float lineWidth, float[] dash) {
    this.lineWidth = lineWidth;
    this.stroke = new BasicStroke(lineWidth, BasicStroke.CAP_ROUND,
        BasicStroke.JOIN_ROUND, 10f, dash, 0f);
  }

  public float getLineWidth() {
    return lineWidth;
  }

  public Shape createStrokedShape(Shape shape) {
    return stroke.createStrokedShape(shape);
  }
}
