package com.esri.internal.adf.web.data.display;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

/**
 * FillStyle Makes the paint of a polygon fill from its fill type. The int
 * types follow the order of the SimplePolygonSymbol.Fill_Type_* names.
 */
public class FillStyle {

  private static final String[] TYPES = { SimplePolygonSymbol.Fill_Type_Solid,
      SimplePolygonSymbol.Fill_Type_Horizontal, SimplePolygonSymbol.Fill_Type_Vertical,
      SimplePolygonSymbol.Fill_Type_Bdiagonal, SimplePolygonSymbol.Fill_Type_Fdiagonal,
      SimplePolygonSymbol.Fill_Type_Cross, SimplePolygonSymbol.Fill_Type_Diagcross,
      SimplePolygonSymbol.Fill_Type_Lightgray, SimplePolygonSymbol.Fill_Type_Gray,
      SimplePolygonSymbol.Fill_Type_Darkgray, SimplePolygonSymbol.Fill_Type_Transparent };

  /**
   * getPaint The black paint of a fill type, with the default interval.
   */
  public static Paint getPaint(int fillType) {
    return getPaint(fillType, Color.black, SimplePolygonSymbol.DEFAULT_FILLINTERVAL);
  }

  /**
   * getPaint The paint of a named fill type; an unknown name fills solid.
   */
  public static Paint getPaint(String fillType, Color color, int interval) {
    int type = 0;
    for (int i = 0; i < TYPES.length; i++) {
      if (TYPES[i].equalsIgnoreCase(fillType)) {
        type = i;
      }
    }
    return getPaint(type, color, interval);
  }

  /**
   * getPaint The paint of a fill type: the color itself, hatch lines in the
   * color every interval pixels, a lighter shade of it, or null (transparent).
   */
  public static Paint getPaint(int fillType, Color color, int interval) {
    if (color == null) {
      return null;
    }
    switch (fillType) {
    case 7:
      return shade(color, 64);
    case 8:
      return shade(color, 128);
    case 9:
      return shade(color, 192);
    case 10:
      return null;
    default:
      break;
    }
    if (fillType < 1 || fillType > 6) {
      return color;
    }
    int n = Math.max(interval, 1);
    BufferedImage tile = new BufferedImage(n, n, BufferedImage.TYPE_INT_ARGB);
    int rgb = color.getRGB();
    for (int i = 0; i < n; i++) {
      if (fillType == 1 || fillType == 5) {
        tile.setRGB(i, 0, rgb); // horizontal
      }
      if (fillType == 2 || fillType == 5) {
        tile.setRGB(0, i, rgb); // vertical
      }
      if (fillType == 3 || fillType == 6) {
        tile.setRGB(n - 1 - i, i, rgb); // bottom left to top right
      }
      if (fillType == 4 || fillType == 6) {
        tile.setRGB(i, i, rgb); // top left to bottom right
      }
    }
    return new TexturePaint(tile, new Rectangle(0, 0, n, n));
  }

  private static Color shade(Color color, int alpha) {
    return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
  }
}
