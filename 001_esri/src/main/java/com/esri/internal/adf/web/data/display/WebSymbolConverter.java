/*
 * Turns each kind of web symbol into the matching drawing symbol by copying its settings. Colour
 * strings are parsed through toColor, and every converter ends with setCommon for transparency and
 * antialiasing. A scale bar symbol becomes a polygon symbol with a solid fill. Picture markers
 * load their image here, so that converter alone declares Exception.
 */
package com.esri.internal.adf.web.data.display;

import com.esri.adf.web.data.symbol.WebPictureMarkerSymbol;
import com.esri.adf.web.data.symbol.WebScalebarSymbol;
import com.esri.adf.web.data.symbol.WebSimpleLineSymbol;
import com.esri.adf.web.data.symbol.WebSimpleMarkerSymbol;
import com.esri.adf.web.data.symbol.WebSimplePolygonSymbol;
import com.esri.adf.web.data.symbol.WebSymbol;
import com.esri.adf.web.data.symbol.WebTrueTypeMarkerSymbol;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * WebSymbolConverter Converts web symbols to display symbols.
 */
public class WebSymbolConverter {

  /**
   * The array position of a name is the type number handed to SimpleMarkerSymbol, so CIRCLE is 0
   * and STAR is 4; reordering the entries changes the shape drawn.
   */
  private static final String[] MARKER_TYPES = { WebSimpleMarkerSymbol.CIRCLE,
      WebSimpleMarkerSymbol.SQUARE, WebSimpleMarkerSymbol.TRIANGLE,
      WebSimpleMarkerSymbol.CROSS, WebSimpleMarkerSymbol.STAR };

  public static SimpleMarkerSymbol convertSimpleMarkerSymbol(WebSimpleMarkerSymbol webSymbol) {
    SimpleMarkerSymbol symbol = new SimpleMarkerSymbol();
    int type = -1;
    // Matching ignores case, and the loop keeps the last match. A null marker type matches
    // nothing, since equalsIgnoreCase(null) returns false.
    for (int i = 0; i < MARKER_TYPES.length; i++) {
      if (MARKER_TYPES[i].equalsIgnoreCase(webSymbol.getMarkerType())) {
        type = i;
      }
    }
    // An unknown or null marker type fails here instead of getting a default shape.
    if (type < 0) {
      throw new IllegalArgumentException("marker type " + webSymbol.getMarkerType());
    }
    symbol.setType(type);
    symbol.setColor(toColor(webSymbol.getColor()));
    symbol.setOutlineColor(toColor(webSymbol.getOutlineColor()));
    symbol.setSymbolWidth(webSymbol.getWidth());
    symbol.setAngle(webSymbol.getAngle());
    setCommon(symbol, webSymbol);
    return symbol;
  }

  public static SimpleLineSymbol convertSimpleLineSymbol(WebSimpleLineSymbol webSymbol) {
    SimpleLineSymbol symbol = new SimpleLineSymbol();
    float width = webSymbol.getWidth();
    float[] dash = null;
    // Dash lengths scale with line width: width 2 gives 8 on and 4 off, and DOT gives 2 on and 4
    // off. Any other line type leaves dash null, which is a solid line.
    if (WebSimpleLineSymbol.DASH.equalsIgnoreCase(webSymbol.getLineType())) {
      dash = new float[] { 4 * width, 2 * width };
    } else if (WebSimpleLineSymbol.DOT.equalsIgnoreCase(webSymbol.getLineType())) {
      dash = new float[] { width, 2 * width };
    }
    symbol.setStroke(new LineStroke(width, dash));
    symbol.setColor(toColor(webSymbol.getColor()));
    setCommon(symbol, webSymbol);
    return symbol;
  }

  public static SimplePolygonSymbol convertSimplePolygonSymbol(WebSimplePolygonSymbol webSymbol) {
    SimplePolygonSymbol symbol = new SimplePolygonSymbol();
    symbol.setFillTransparency(webSymbol.getFillTransparency());
    symbol.setFillInterval(webSymbol.getFillInterval());
    // The fill paint is built from the fill type, colour and interval; the boundary colour and
    // width make the outline.
    symbol.setPaint(FillStyle.getPaint(webSymbol.getFillType(),
        toColor(webSymbol.getFillColor()), webSymbol.getFillInterval()));
    symbol.setColor(toColor(webSymbol.getBoundaryColor()));
    symbol.setStroke(new LineStroke(webSymbol.getBoundaryWidth()));
    setCommon(symbol, webSymbol);
    return symbol;
  }

  public static TrueTypeMarkerSymbol convertTrueTypeMarkerSymbol(WebTrueTypeMarkerSymbol webSymbol) {
    TrueTypeMarkerSymbol symbol = new TrueTypeMarkerSymbol();
    symbol.setFont(new Font(webSymbol.getFontName(), Font.PLAIN, webSymbol.getFontSize()));
    symbol.setCharacter(webSymbol.getCharacterIndex());
    symbol.setColor(toColor(webSymbol.getFontColor()));
    symbol.setAngle(webSymbol.getAngle());
    setCommon(symbol, webSymbol);
    return symbol;
  }

  /**
   * convertPictureMarkerSymbol Reads the picture from the symbol's bytes, or
   * else from its URL.
   */
  public static PictureMarkerSymbol convertPictureMarkerSymbol(WebPictureMarkerSymbol webSymbol)
      throws Exception {
    PictureMarkerSymbol symbol = new PictureMarkerSymbol();
    // Embedded bytes take precedence, and the URL is read only when no bytes are given.
    BufferedImage picture = webSymbol.getPicture() != null
        ? ImageIO.read(new ByteArrayInputStream(webSymbol.getPicture()))
        : ImageIO.read(new URL(webSymbol.getUrl()));
    // ImageIO.read returns null rather than throwing when no reader knows the format, so that case
    // is turned into an exception here.
    if (picture == null) {
      throw new IllegalArgumentException("unreadable picture");
    }
    symbol.setPicture(picture);
    symbol.setSymbolWidth(webSymbol.getWidth());
    symbol.setAngle(webSymbol.getAngle());
    setCommon(symbol, webSymbol);
    return symbol;
  }

  /**
   * convertScalebarSymbol A scale bar's bars are drawn as solid filled
   * polygons.
   */
  public static SimplePolygonSymbol convertScalebarSymbol(WebScalebarSymbol webSymbol) {
    SimplePolygonSymbol symbol = new SimplePolygonSymbol();
    // A Color is itself a Paint, so the bars get a plain solid fill.
    symbol.setPaint(toColor(webSymbol.getFillColor()));
    symbol.setColor(toColor(webSymbol.getOutlineColor()));
    setCommon(symbol, webSymbol);
    return symbol;
  }

  /**
   * Every converter calls this last, so transparency and antialiasing always come from the web
   * symbol.
   */
  private static void setCommon(BaseSymbol symbol, WebSymbol webSymbol) {
    symbol.setTransparency(webSymbol.getTransparency());
    symbol.setAntialiasing(webSymbol.isAntialiasing());
  }

  /**
   * toColor Parses a "red,green,blue" or "red,green,blue,alpha" colour; null
   * or empty gives null.
   */
  static Color toColor(String rgb) {
    // Blank text also counts as no colour; for a line symbol a null colour means nothing is drawn.
    if (rgb == null || rgb.trim().length() == 0) {
      return null;
    }
    String[] parts = rgb.split(",");
    // Missing parts keep these defaults, so "255,0" gives red 255, green 0, blue 0 and opaque
    // alpha 255; parts past the fourth are ignored.
    int[] c = { 0, 0, 0, 255 };
    for (int i = 0; i < parts.length && i < 4; i++) {
      // Text that isn't a number throws NumberFormatException, and a value outside 0..255 makes
      // the Color constructor throw IllegalArgumentException.
      c[i] = Integer.parseInt(parts[i].trim());
    }
    return new Color(c[0], c[1], c[2], c[3]);
  }
}
