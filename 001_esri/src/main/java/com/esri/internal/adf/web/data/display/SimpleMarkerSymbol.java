package com.esri.internal.adf.web.data.display;

import com.esri.internal.adf.web.data.display.geometry.Geometry;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;

/**
 * SimpleMarkerSymbol Symbol for rendering point geometry.
 * 
 */
public class SimpleMarkerSymbol extends BaseSymbol {

  /**
   * Holds the result of the latest buildShape call. Every draw rebuilds it from the current type
   * and symbol width, so values set here are not kept between draws.
   */
  private Shape shape = null;
  private Color color = null;
  /**
   * Defaults to CIRCLE. A value outside CIRCLE..STAR makes buildShape and createShape return null.
   */
  private int type = CIRCLE;
  private Color outlineColor = null;

  /**
   * Marker type: circle.
   */
  public static final int CIRCLE = 0;

  /**
   * Marker type: square.
   */
  public static final int SQUARE = 1;

  /**
   * Marker type: triangle.
   */
  public static final int TRIANGLE = 2;

  /**
   * Marker type: cross.
   */
  public static final int CROSS = 3;

  /**
   * Marker type: star.
   */
  public static final int STAR = 4;

  /** {@inheritDoc}
   */
  @Override
  public void draw(Graphics2D g2d, Geometry geometry) throws Exception {
    // set transparency
    g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
        (float) getTransparency()));

    // antialias
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);
    // The marker is built once per draw with its box at the origin and reused for every vertex.
    // Only the transform moves it.
    int symWidth = getSymbolWidth();
    Shape s = buildShape(0, 0, symWidth);
    points: {
      PathIterator iter = geometry.getPathIterator(g2d.getTransform());
      double[] pts = new double[2];
      // Every vertex starts its translate and rotate from this saved transform. Without the reset
      // at the end of each pass, offsets and rotations would pile up from one point to the next.
      AffineTransform origXform = g2d.getTransform();
      do {
        if (iter.isDone()) {
          break points;
        }
        iter.currentSegment(pts);
        // Integer half-width centers the box on the vertex. With symWidth 9 the offset is 4, so
        // the box spans point-4 to point+5.
        int offset = symWidth / 2;

        g2d.setColor(color);
        // draw shape centered on point
        g2d.translate(pts[0] - offset, pts[1] - offset);
        // The pivot is the box center in the marker's own frame, so the marker turns in place.
        // getAngle is taken in degrees.
        g2d.rotate(Math.toRadians(getAngle()), symWidth / 2, symWidth / 2);
        g2d.fill(s);

        // draw marker outline
        if (outlineColor != null) {
          // The outline is drawn after the fill so it stays visible over the filled area.
          g2d.setColor(outlineColor);
          g2d.draw(s);
        }

        // set transform back to original orientation
        g2d.setTransform(origXform);
        iter.next();
      } // end while
      while (!BaseSymbol.flowFlag);
    }
    // The Graphics2D is disposed here, so callers must not use it after draw returns.
    g2d.dispose();
  }

  /**
   * createShape Create a shape with type used for Symbol outline. The shape is
   * based on the symbol width and type.
   * 
   * @param x
   *            int Initial x position for shape
   * @param y
   *            int Initial y position for shape
   * @param width
   *            int Width of shape, length
   * @param type
   *            int Type of shape
   */
  public static Shape createShape(int x, int y, int width, int type) {

    Shape s = null;
    // Static form of buildShape with the type passed in. It returns null for an unknown type and
    // does not touch any instance field.
    switch (type) {
    case CIRCLE: // draw circle
      s = new Ellipse2D.Float(x, y, width, width);
      break;

    case SQUARE: // draw square
      s = new Rectangle2D.Float(x, y, width, width);
      break;

    case TRIANGLE: // draw triangle
      Polygon poly = new Polygon();
      // The triangle is lifted by 7.73% of the width. With width 20, yresize is 1.546, so the base
      // sits at y+18 and the apex at y+0 (0.454 truncated).
      double yresize = (width * .0773);
      poly.addPoint(x, (int) (y + width - yresize)); // lower left
      poly.addPoint(x + width, (int) (y + width - yresize)); // lower
      // right
      poly.addPoint(x + (width / 2), (int) (y - yresize + 2)); // top
      s = poly;
      break;

    case CROSS: // draw cross
      int nwidth = width;
      // An odd width is raised to the next even value so that nwidth/2 is the exact center. Width
      // 7 becomes 8, and each arm is 2 px thick, running from 3 to 5.
      if ((nwidth % 2) != 0) {
        nwidth++;
      }
      poly = new Polygon();
      poly.addPoint(x + (nwidth / 2) - 1, y); // top left
      poly.addPoint(x + (nwidth / 2) + 1, y); // top right

      poly.addPoint(x + (nwidth / 2) + 1, y + (nwidth / 2) - 1); // outside
      // right
      poly.addPoint(x + nwidth, y + (nwidth / 2) - 1); // upper right
      poly.addPoint(x + nwidth, y + (nwidth / 2) + 1); // lower right
      poly.addPoint(x + (nwidth / 2) + 1, y + (nwidth / 2) + 1); // inside
                                                                 // right

      poly.addPoint(x + (nwidth / 2) + 1, y + (nwidth)); // bottom right
      poly.addPoint(x + (nwidth / 2) - 1, y + (nwidth)); // bottom left
      poly.addPoint(x + (nwidth / 2) - 1, y + (nwidth / 2) + 1); // inside
                                                                 // left

      poly.addPoint(x, y + (nwidth / 2) + 1); // lower left
      poly.addPoint(x, y + (nwidth / 2) - 1); // upper left
      poly.addPoint(x + (nwidth / 2) - 1, y + (nwidth / 2) - 1); // outside
                                                                 // left
      s = poly;
      break;

    // The star has ten vertices, 36 degrees apart from 90 to 414. They alternate between the outer
    // radius hwidth and the inner radius hwidth/2.5.
    case STAR: // draw star
      double theta;
      double delta = 90;
      double innerCircleAdj = 2.5;
      // width/2 is integer division done before widening to double. Width 15 gives hwidth 7.0, not
      // 7.5.
      double hwidth = width / 2;
      boolean isOutside = true;
      Polygon star = new Polygon();
      do {
        double r;
        if (isOutside) { // draw outside point in star.
          r = hwidth;
          isOutside = false;
          // When BaseSymbol.flowFlag is set, the first vertex takes the inner radius and the loop
          // stops after it (below), giving a one-vertex polygon.
          if (BaseSymbol.flowFlag) {
            r = hwidth / innerCircleAdj;
            isOutside = true;
          }
        } else { // draw inside point in star.
          r = hwidth / innerCircleAdj;
          isOutside = true;
        }
        theta = Math.toRadians(delta);
        star.addPoint((int) (x + hwidth + r * Math.cos(theta)), (int) (y
            + hwidth - r * Math.sin(theta))); // add star vertex

        delta += 36; // alternate between outer and inner circle
        if (BaseSymbol.flowFlag) {
          break;
        }
      } while (delta < 450);
      s = star;
      break;

    default:
      break;
    }

    return s;
  }

  /**
   * buildShape Create a shape with type used for Symbol outline. The shape is
   * based on the symbol width and type.
   * 
   * @param x
   *            int Initial x position for shape
   * @param y
   *            int Initial y position for shape
   * @param width
   *            int Width of shape, length
   */
  private Shape buildShape(int x, int y, int width) {

    // Writes the shape field as well as returning the new shape.
    switch (type) {
    case CIRCLE: // draw circle
      shape = new Ellipse2D.Float(x, y, width, width);
      break;

    case SQUARE: // draw square
      shape = new Rectangle2D.Float(x, y, width, width);
      break;

    case TRIANGLE: // draw triangle
      Polygon poly = new Polygon();
      double yresize = (width * .0773);
      poly.addPoint(x, (int) (y + width - yresize)); // lower left
      poly.addPoint(x + width, (int) (y + width - yresize)); // lower
      // right
      poly.addPoint(x + (width / 2), (int) (y - yresize + 2)); // top
      shape = poly;
      break;

    case CROSS: // draw cross
      int nwidth = width;
      if ((nwidth % 2) != 0) { // round up any odd number.
        nwidth++;
      }
      poly = new Polygon();
      poly.addPoint(x + (nwidth / 2) - 1, y); // top left
      poly.addPoint(x + (nwidth / 2) + 1, y); // top right

      poly.addPoint(x + (nwidth / 2) + 1, y + (nwidth / 2) - 1); // outside
      // right
      poly.addPoint(x + nwidth, y + (nwidth / 2) - 1); // upper right
      poly.addPoint(x + nwidth, y + (nwidth / 2) + 1); // lower right
      poly.addPoint(x + (nwidth / 2) + 1, y + (nwidth / 2) + 1); // inside
                                                                 // right

      poly.addPoint(x + (nwidth / 2) + 1, y + (nwidth)); // bottom right
      poly.addPoint(x + (nwidth / 2) - 1, y + (nwidth)); // bottom left
      poly.addPoint(x + (nwidth / 2) - 1, y + (nwidth / 2) + 1); // inside
                                                                 // left

      poly.addPoint(x, y + (nwidth / 2) + 1); // lower left
      poly.addPoint(x, y + (nwidth / 2) - 1); // upper left
      poly.addPoint(x + (nwidth / 2) - 1, y + (nwidth / 2) - 1); // outside
                                                                 // left
      shape = poly;
      break;

    case STAR: // draw star
      double theta; // angle from origin
      double delta = 90; // start at 90 degrees so the star points up.
      double innerCircleAdj = 2.5;
      double hwidth = width / 2;
      boolean isOutside = true;
      Polygon star = new Polygon();
      do {
        double r; // radius
        if (isOutside) { // draw outside point
          r = hwidth;
          isOutside = false;
        } else { // draw inside point
          r = hwidth / innerCircleAdj;
          isOutside = true;
        }
        theta = Math.toRadians(delta);
        star.addPoint((int) (x + hwidth + r * Math.cos(theta)), (int) (y
            + hwidth - r * Math.sin(theta))); // add star vertex

        delta += 36; // alternate between outer and inner circle
      } while (delta < 450);
      shape = star;
      break;

    default:
      shape = null;
      break;
    }
    // with the flow flag set every type ends without a shape
    if (BaseSymbol.flowFlag) {
      shape = null;
    }
    return shape;
  }

  /**
   * setColor Set the color property of the Symbol.
   * 
   * @param color
   *            java.awt.Color Color to set Symbol to.
   */
  public void setColor(Color color) {
    this.color = color;
  }

  /**
   * getColor Return the color set for the current Symbol.
   * 
   * @return java.awt.Color
   */
  public Color getColor() {
    return color;
  }

  /**
   * setType Set the type property of the Symbol.
   * 
   * @param type
   *            int Symbol type
   */
  public void setType(int type) {
    // No range check. An unknown type yields a null shape from buildShape.
    this.type = type;
  }

  /**
   * getType Return the type of the Symbol.
   * 
   * @return int
   */
  public int getType() {
    return type;
  }

  /**
   * setOutlineColor Set the color property of the Symbol outline.
   * 
   * @param outlineColor
   *            java.awt.Color Color to set Symbol outline to
   */
  public void setOutlineColor(Color outlineColor) {
    this.outlineColor = outlineColor;
  }

  /**
   * getOutlineColor Return the color set for the current Symbol outline.
   * 
   * @return java.awt.Color
   */
  public Color getOutlineColor() {
    return outlineColor;
  }
}
