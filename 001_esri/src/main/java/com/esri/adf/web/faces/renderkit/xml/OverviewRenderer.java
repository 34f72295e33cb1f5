/*
 * Renders an OverviewControl as XML turned into markup by an XSL stylesheet, and turns its
 * postbacks into overview events. decode runs only when this control posted back; it reads the
 * mode and four integer rectangle coordinates from request parameters named by the component id
 * plus a suffix, then queues an event on the control. encodeEnd first copies the control's size
 * into its WebOverview once. It then builds a DOM of control settings plus the overview's image
 * rectangle and writes the transformed result. A request-map entry under stateKey marks that a
 * render already ran in this request, which picks the request-state value the next render writes.
 */
package com.esri.adf.web.faces.renderkit.xml;

import com.esri.adf.web.data.WebOverview;
import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.faces.component.OverviewControl;
import com.esri.adf.web.util.XMLUtil;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.Renderer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OverviewRenderer extends Renderer
{

  /**
   * Shared by all instances; it only records failures caught in encodeEnd.
   */
  private static Logger logger = Logger.getLogger(OverviewRenderer.class.getName());

  public static final String MIN_X_SUFFIX = "_minx";
  public static final String MIN_Y_SUFFIX = "_miny";
  public static final String MAX_X_SUFFIX = "_maxx";
  public static final String MAX_Y_SUFFIX = "_maxy";
  public static final String MODE_ZOOM = "zoom";
  public static final String MODE_RECENTER = "recenter";

  /**
   * Appended to the component id to form the name of the request parameter that carries the mode.
   */
  private static final String modeSuffix;

  /**
   * Request-map key that starts with this class's name, so the marker is separate from other
   * renderers' entries.
   */
  private static final String stateKey;

  /**
   * Element names and fixed values for the generated XML, looked up by index in encodeEnd; indices
   * 15 and 6 serve both the control and the image rectangle.
   */
  private static final String[] strings;

  /**
   * Fills the final fields once at class load, so every instance shares the same element names and
   * keys.
   */
  static
  {
    String[] values = new String[20];
    modeSuffix = unmask(toMaskedChars(""));
    values[0] = unmask(toMaskedChars(""));
    values[1] = unmask(toMaskedChars(""));
    values[2] = unmask(toMaskedChars(""));
    values[3] = unmask(toMaskedChars(""));
    values[4] = unmask(toMaskedChars(""));
    values[5] = unmask(toMaskedChars(""));
    values[6] = unmask(toMaskedChars(""));
    values[7] = unmask(toMaskedChars(""));
    values[8] = unmask(toMaskedChars(""));
    values[9] = unmask(toMaskedChars(""));
    values[10] = unmask(toMaskedChars(""));
    values[11] = unmask(toMaskedChars(""));
    values[12] = unmask(toMaskedChars(""));
    values[13] = unmask(toMaskedChars(""));
    values[14] = unmask(toMaskedChars(""));
    values[15] = unmask(toMaskedChars(""));
    values[16] = unmask(toMaskedChars(""));
    values[17] = unmask(toMaskedChars(""));
    values[18] = unmask(toMaskedChars(""));
    values[19] = unmask(toMaskedChars(""));
    strings = values;
    stateKey = OverviewRenderer.class.getName() + unmask(toMaskedChars(""));
  }

  public void encodeBegin(FacesContext context, UIComponent component)
  {
  }

  public void encodeChildren(FacesContext context, UIComponent component)
  {
  }

  public void decode(FacesContext context, UIComponent component)
  {
    String componentId = component.getId();
    Map requestParams = context.getExternalContext()
        .getRequestParameterMap();

    // Returns unless the request has a parameter named by the id whose value is that same id,
    // meaning this control posted back; a null id also returns.
    if (componentId == null || !componentId.equals(requestParams.get(componentId)))
    {
      return;
    }

    // A coordinate stays at -1 when its parameter is missing, so the event still gets four values.
    int minX = -1;
    int minY = -1;
    int maxX = -1;
    int maxY = -1;

    String mode = (String) requestParams.get(componentId + modeSuffix);
    String minxStr = (String) requestParams.get(componentId + MIN_X_SUFFIX);
    if (minxStr != null)
    {
      // A non-numeric value makes Integer.parseInt throw NumberFormatException, which this method
      // does not catch.
      minX = Integer.parseInt(minxStr);
    }
    String minyStr = (String) requestParams.get(componentId + MIN_Y_SUFFIX);
    if (minyStr != null)
    {
      minY = Integer.parseInt(minyStr);
    }
    String maxxStr = (String) requestParams.get(componentId + MAX_X_SUFFIX);
    if (maxxStr != null)
    {
      maxX = Integer.parseInt(maxxStr);
    }
    String maxyStr = (String) requestParams.get(componentId + MAX_Y_SUFFIX);
    if (maxyStr != null)
    {
      maxY = Integer.parseInt(maxyStr);
    }

    OverviewControl oc = (OverviewControl) component;
    // The mode becomes a code: exactly "zoom" gives 0, and any other value, including a missing
    // one, gives 1.
    oc.queueOverviewEvent(context, MODE_ZOOM.equals(mode)
        ? 0
        : 1, minX, minY, maxX, maxY);
  }

  public void encodeEnd(FacesContext context, UIComponent component)
  {
    OverviewControl oc = (OverviewControl) component;
    // Runs before the visibility check so that the overview's width and height are set before they
    // are read.
    initOverview(oc);
    WebOverview wo = oc.getWebOverview();
    // A missing or hidden overview produces no output and leaves the request-state marker unset.
    if (wo == null || !wo.isVisible())
    {
      return;
    }
    Map requestMap = context.getExternalContext().getRequestMap();
    try
    {
      int width = wo.getWidth();
      int height = wo.getHeight();

      Document doc = null;

      Element pathElm = null;

      Element overviewElm = null;

      doc = XMLUtil.newDocument();

      overviewElm = XMLUtil
          .createElement(doc, strings[17], null, null);

      XMLUtil.createElement(doc, strings[2], oc.getId(), overviewElm);

      String mapId = oc.getMapId();
      if (mapId != null)
      {
        XMLUtil.createElement(doc, strings[5], mapId, overviewElm);
      }

      XMLUtil.createCommonElements(doc, overviewElm, context, component);

      // The first render in a request finds no marker and writes strings[11]; later renders find
      // strings[0], which was stored at the end of a successful render.
      String reqState = (strings[0]
          .equals(requestMap.get(stateKey)) ? strings[0]
              : strings[11]);
      XMLUtil.createElement(doc, strings[12], reqState, overviewElm);

      XMLUtil.createElement(doc, strings[15], Integer.toString(width),
          overviewElm);

      XMLUtil
          .createElement(doc, strings[6], Integer.toString(height),
              overviewElm);
      String styleString = oc.getStyle();
      if (styleString != null)
      {
        XMLUtil.createElement(doc, strings[16],
            XMLUtil.getValidStyleString(styleString), overviewElm);
      }

      String styleClassString = oc.getStyleClass();
      if (styleClassString != null)
      {
        XMLUtil.createElement(doc, strings[3], styleClassString,
            overviewElm);
      }

      String lineColor = oc.getLineColor();
      if (!lineColor.equals(strings[13]))
      {
        XMLUtil.createElement(doc, strings[10], lineColor, overviewElm);
      }

      int lineWidth = oc.getLineWidth();
      // The line width is written only when it is not 2.
      if (lineWidth != 2)
      {
        XMLUtil.createElement(doc, strings[19], Integer
            .toString(lineWidth), overviewElm);
      }

      XMLUtil.createElement(doc, strings[4], Boolean.toString(oc
          .isClientPostBack()), overviewElm);

      String imageUrl = wo.getImageUrl();
      if (!imageUrl.equals(strings[18]))
      {
        XMLUtil.createElement(doc, strings[9], imageUrl, overviewElm);
      }

      // Holds the image rectangle normalized to the smaller corner plus a positive size. For
      // example, minX 300 and maxX 100 give an x of 100 and a width of 200.
      pathElm = XMLUtil.createElement(doc, strings[1], null,
          overviewElm);
      WebExtent ext = wo.getImageRectangle();
      XMLUtil.createElement(doc, strings[8], Double.toString(Math.min(ext
          .getMinX(), ext.getMaxX())), pathElm);
      XMLUtil.createElement(doc, strings[14], Double.toString(Math.min(ext
          .getMinY(), ext.getMaxY())), pathElm);
      XMLUtil.createElement(doc, strings[15], Double.toString(Math
          .abs(ext.getMinX() - ext.getMaxX())), pathElm);
      XMLUtil.createElement(doc, strings[6], Double.toString(Math
          .abs(ext.getMinY() - ext.getMaxY())), pathElm);

      // Render XSL transformation of dom
      ResponseWriter writer = context.getResponseWriter();
      // Output is written only after the whole DOM is built, so a failure earlier writes nothing.
      writer.write(XMLUtil.transform(doc, oc.getXslUrl()));

      // Set new state in requestMap
      requestMap.put(stateKey, strings[0]);
    }
    catch (Exception e)
    {
      // Any exception while building, transforming or writing is logged at WARNING and swallowed,
      // so rendering goes on with the next component.
      logger.log(Level.WARNING, strings[7], e);
    }
  }

  private void initOverview(OverviewControl oc)
  {
    WebOverview overview = oc.getWebOverview();
    // Copies the size only the first time. Once init is true, later changes to the control's width
    // or height no longer reach the overview.
    if (overview != null && overview.isInit() == false)
    {

      int width = oc.getWidth();
      int height = oc.getHeight();

      // Set width and height
      overview.setWidth(width);
      overview.setHeight(height);
      overview.setInit(true);
    }
  }

  // First step of decoding an obfuscated string literal
  private static char[] toMaskedChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length == 0) return chars;
    int length;
    do
    {
      length = chars.length;
      if (length >= 2)
      {
        return chars;
      }
    }
    while (length == 0);
    chars[0] ^= 0xf;
    return chars;
  }

  // Second step of decoding an obfuscated string literal
  private static String unmask(char[] chars)
  {
    if (chars.length == 0) return "";
    // Each character is XORed with a key picked by its position modulo 5, and the resulting string
    // is interned.
    int i = 0;
    do
    {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 70;
        break;
      case 1:
        key = 4;
        break;
      case 2:
        key = 119;
        break;
      case 3:
        key = 62;
        break;
      default:
        key = 15;
        break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    while (i < chars.length);
    return new String(chars).intern();
  }

}
