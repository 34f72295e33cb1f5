package com.esri.adf.web.faces.renderkit.xml;

import com.esri.adf.web.data.ContainingTile;
import com.esri.adf.web.data.MapFunctionality;
import com.esri.adf.web.data.ScaleBarFunctionality;
import com.esri.adf.web.data.TileFunctionality;
import com.esri.adf.web.data.WebLodInfo;
import com.esri.adf.web.data.WebMap;
import com.esri.adf.web.data.WebScaleBar;
import com.esri.adf.web.data.geometry.WebExtent;
import com.esri.adf.web.faces.component.MapControl;
import com.esri.adf.web.util.MeasureUtil;
import com.esri.adf.web.util.XMLUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.render.Renderer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Provides rendering and decoding capabilities for <code>MapControl</code>
 * components.
 */
public class MapRenderer extends Renderer
{
  /** logger. */
  private static Logger logger = Logger.getLogger(MapRenderer.class.getName());
  
  /** the key for a request.*/
  private static final String requestKey = MapRenderer.class.getName() + decode(prepareChars(""));
  
  /** the suffix MIN_X_SUFFIX. */
  public static final String MIN_X_SUFFIX   = "";
  /** the suffix MIN_Y_SUFFIX. */
  public static final String MIN_Y_SUFFIX   = "";
  /** the suffix MAX_X_SUFFIX. */
  public static final String MAX_X_SUFFIX   = "";
  /** the suffix MAX_Y_SUFFIX. */
  public static final String MAX_Y_SUFFIX   = "";  

  /** the suffix COORDS_SUFFIX. */
  public static final String COORDS_SUFFIX   = "";
  
  /** the suffix activeToolSuffix. */
  static final String activeToolSuffix = decode(prepareChars(""));

  private static final String[] strings;

  static
  {
    String[] ss = new String[42];
    ss[0] = decode(prepareChars(""));
    ss[1] = decode(prepareChars(""));
    ss[2] = decode(prepareChars(""));
    ss[3] = decode(prepareChars(""));
    ss[4] = decode(prepareChars(""));
    ss[5] = decode(prepareChars(""));
    ss[6] = decode(prepareChars(""));
    ss[7] = decode(prepareChars(""));
    ss[8] = decode(prepareChars(""));
    ss[9] = decode(prepareChars(""));
    ss[10] = decode(prepareChars(""));
    ss[11] = decode(prepareChars(""));
    ss[12] = decode(prepareChars(""));
    ss[13] = decode(prepareChars(""));
    ss[14] = decode(prepareChars(""));
    ss[15] = decode(prepareChars(""));
    ss[16] = decode(prepareChars(""));
    ss[17] = decode(prepareChars(""));
    ss[18] = decode(prepareChars(""));
    ss[19] = decode(prepareChars(""));
    ss[20] = decode(prepareChars(""));
    ss[21] = decode(prepareChars(""));
    ss[22] = decode(prepareChars(""));
    ss[23] = decode(prepareChars(""));
    ss[24] = decode(prepareChars(""));
    ss[25] = decode(prepareChars(""));
    ss[26] = decode(prepareChars(""));
    ss[27] = decode(prepareChars(""));
    ss[28] = decode(prepareChars(""));
    ss[29] = decode(prepareChars(""));
    ss[30] = decode(prepareChars(""));
    ss[31] = decode(prepareChars(""));
    ss[32] = decode(prepareChars(""));
    ss[33] = decode(prepareChars(""));
    ss[34] = decode(prepareChars(""));
    ss[35] = decode(prepareChars(""));
    ss[36] = decode(prepareChars(""));
    ss[37] = decode(prepareChars(""));
    ss[38] = decode(prepareChars(""));
    ss[39] = decode(prepareChars(""));
    ss[40] = decode(prepareChars(""));
    ss[41] = decode(prepareChars(""));
    strings = ss;
  }

  /**
   * {@inheritDoc}
   * 
   * @param context
   *          The FacesContext.
   * @param comp
   *          The MapControl.
   */
  @Override
  public void decode(FacesContext context, UIComponent comp)
  {
    //Map the request parameter to their respective variables.
    String id = comp.getId();
    Map requestMap = context.getExternalContext().getRequestParameterMap();
    String activeTool = (String)requestMap.get(id + activeToolSuffix);

    if (activeTool != null)
      ((MapControl)comp).setActiveTool(activeTool);
       
    if( id != null && id.equals(requestMap.get(id)) && activeTool != null)
      ((MapControl)comp).queueMapEvent(context);
  }

  /**
   * {@inheritDoc}
   * 
   * @param context
   *          The FacesContext.
   * @param comp
   *          The MapControl.
   */
  public void encodeBegin(FacesContext context, UIComponent comp)
  {
  }

  /**
   * {@inheritDoc}
   * 
   * @param context
   *          The FacesContext.
   * @param comp
   *          The MapControl.
   */
  public void encodeChildren(FacesContext context, UIComponent comp)
  {
  }

  /**
   * {@inheritDoc}
   * 
   * @param context
   *          The FacesContext.
   * @param comp
   *          The MapControl.
   */
  public void encodeEnd(FacesContext context, UIComponent comp)
  {
    boolean isCSDebug = ToolbarRenderer.loopControlFlag;
    MapControl mapControl = (MapControl) comp;
  
    // Initialize the WebMap object for this request.
    initWebMap(mapControl);

    // Get the WebMap object from the MapControl component.
    WebMap map = mapControl.getWebMap();

    WebExtent current_extent = map.getCurrentExtent();

    if (!map.isVisible())
      return;

    Map requestMap = context.getExternalContext().getRequestMap();

    try
    {
      Document doc = XMLUtil.newDocument();

      //Process the main element of the web map.
      Element mapElement = XMLUtil.createElement(doc, strings[20], null, null);

      //Process the event source element.
      XMLUtil.createElement(doc, strings[36], mapControl.getId(), mapElement);

      //Process the common elements of ADF web objects.
      XMLUtil.createCommonElements(doc, mapElement, context, comp);

      //Process the mode element of the web map.
      String mode = strings[0];
      Object modeParam = requestMap.get(requestKey);

      if (strings[0].equals(modeParam))
        mode = strings[0];
      else
        mode = strings[41];
      
      XMLUtil.createElement(doc, strings[33], mode, mapElement);

      //process the width of the map.
      XMLUtil.createElement(doc, strings[31], Integer
          .toString(map.getWidth()), mapElement);

      //process the height of the map.
      XMLUtil.createElement(doc, strings[24], Integer
          .toString(map.getHeight()), mapElement);

      //Process the Style of the map.
      String style = mapControl.getStyle();

      if (style != null)
      {
        style = XMLUtil.getValidStyleString(style);
        XMLUtil.createElement(doc, strings[39], style, mapElement);
      }

      // Process the StyleClass parameter.
      String styleClass = mapControl.getStyleClass();

      if (styleClass != null)
        XMLUtil.createElement(doc, strings[18], styleClass,
            mapElement);

      //Process the FuseGraphics property of the map.
      XMLUtil.createElement(doc, strings[34], Boolean
          .toString(map.isFuseGraphics()), mapElement);

      // Process the EnableInfoWindow property of the map
      XMLUtil.createElement(doc, strings[5], Boolean
          .toString(map.isEnableInfoWindow()), mapElement);

      //Process the ZoomBeyondCache property of the map
      XMLUtil.createElement(doc, strings[13], Boolean
          .toString(map.isZoomBeyondCache()), mapElement);

      // Process the tile functionalities.
      List tileFunctionalities = map.getAvailableTileFunctionalities();

      if (tileFunctionalities == null || tileFunctionalities.isEmpty())
      {
        // No tiles: render the single map image.
        Element listElement = XMLUtil.createElement(doc, strings[29], null,
            mapElement);
        Element sourceElement = XMLUtil.createElement(doc, strings[4], null,
            listElement);
        Element imageElement = XMLUtil.createElement(doc, strings[8], null,
            sourceElement);
        XMLUtil.createElement(doc, strings[3], map.getImageUrl(),
            imageElement);
      }

      if (tileFunctionalities != null && !tileFunctionalities.isEmpty() || isCSDebug)
      {
        // Get the additional details from the map
        Map availFunctionalities = map.getContainingTiles();
        Map dynamicImages = map.getImageURLs();

        // Tile level count and current tile level.
        XMLUtil.createElement(doc, strings[9], Integer
            .toString(map.getTileLevelCount()), mapElement);
        XMLUtil.createElement(doc, strings[12], Integer
            .toString(map.getCurrentTileLevel()), mapElement);

        // Get the functionalities that are available on the map.
        Map availFuncs = map.getAvailableFunctionalities();
        Element e = null;
        Element functionalityListElement = XMLUtil.createElement(doc, strings[29], null,
            mapElement);

        for (Iterator i = availFuncs.keySet().iterator(); i.hasNext();)
        {
          Object func = availFuncs.get(i.next());

          if (func instanceof TileFunctionality)
          {
            TileFunctionality tileFn = (TileFunctionality) func;
            ContainingTile cTile = (ContainingTile) availFunctionalities
                .get(tileFn);

            // Skip tile functionalities without a containing tile.
            if (cTile == null)
              continue;

            // Create and initialize the tile-resource-image-source
            e = XMLUtil.createElement(doc, strings[4],
                null, functionalityListElement);

            // Find the MapFunctionality for this resource to determine the image
            // transparency
            MapFunctionality fn = (MapFunctionality) tileFn.getResource()
                .getFunctionality(strings[20]);
            
            e.setAttribute(strings[16], String
                .valueOf(fn.getTransparency()));

            // Create and add the currentLodInfo children
            WebLodInfo currentLodInfo = tileFn
                .getCurrentLodInfo();

            Element lodInfoEle = XMLUtil.createElement(doc,
                strings[30], null, e);

            // Process the virtual cache element of the resource.
            XMLUtil.createElement(doc,
                strings[37], Boolean.toString(tileFn
                    .isUseVirtualCacheDirectory()), lodInfoEle);

            // Process the base-url element of the resource.
            XMLUtil.createElement(doc, strings[40], tileFn
                .getBaseUrl(), lodInfoEle);

            // Process the tile-image-format element of the resource.
            String format = tileFn.getTileImageFormat();

            if (format != null)
              XMLUtil.createElement(doc, strings[22], format, lodInfoEle);

            // Process the tile-width element of the resource.
            XMLUtil.createElement(doc, strings[38], Integer
                .toString(tileFn.getTileWidth()), lodInfoEle);

            // Process the tile-height element of the resource.
            XMLUtil.createElement(doc, strings[26], Integer
                .toString(tileFn.getTileHeight()), lodInfoEle);

            // Process the level-count element of the resource.
            XMLUtil.createElement(doc, strings[14], Integer
                .toString(tileFn.getLodInfos().size()), lodInfoEle);

            // Process the resource level-id.
            XMLUtil.createElement(doc, strings[12], Integer
                .toString(currentLodInfo.getLevelId()), lodInfoEle);

            // Process the tile-index element of the resource.
            XMLUtil.createElement(doc, strings[21], Integer
                .toString(cTile.getTileRow()), lodInfoEle);

            XMLUtil.createElement(doc, strings[17], Integer
                .toString(cTile.getTileColumn()), lodInfoEle);

            // Process the offset element of the resource.
            XMLUtil.createElement(doc, strings[25], Integer
                .toString(cTile.getOffsetX()), lodInfoEle);

            XMLUtil.createElement(doc, strings[7], Integer
                .toString(cTile.getOffsetY()), lodInfoEle);

            // Process the start-tile-index element of the resource.
            XMLUtil.createElement(doc, strings[2], Integer
                .toString(currentLodInfo.getStartTileRow()), lodInfoEle);

            XMLUtil.createElement(doc, strings[32], Integer
                .toString(currentLodInfo.getStartTileColumn()), lodInfoEle);

            // Process the end-tile-index element of the resource.
            XMLUtil.createElement(doc, strings[6], Integer
                .toString(currentLodInfo.getEndTileRow()), lodInfoEle);

            XMLUtil.createElement(doc, strings[10], Integer
                .toString(currentLodInfo.getEndTileColumn()), lodInfoEle);

            if (!isCSDebug)
                continue;
          }
          
          if (func instanceof MapFunctionality && dynamicImages.size() > 0)
          {
            // Add the dynamic image of this map functionality, if any.
            MapFunctionality imgfn = (MapFunctionality) func;
            String imageURL = (String) dynamicImages.get(imgfn);

            if (imageURL != null)
            {
              // Establish a Map-resource-image-source
              e = XMLUtil.createElement(doc, strings[4],
                  null, functionalityListElement);
              e.setAttribute(strings[16],String.valueOf(imgfn.getTransparency()));
              Element imageSrcEle = XMLUtil.createElement(doc, strings[8],
                  null, e);

              // process the image-url of the map.
              XMLUtil.createElement(doc, strings[3], imageURL,
                  imageSrcEle);
            }
            
            if (isCSDebug)
                break;
          }
        }
      }

    // Process the Scale Bar
    WebScaleBar wsb = mapControl.getWebScaleBar();

    if (wsb != null && wsb.isScaleBarAvailable())
    {
      // Update the scale bar when the extent has changed.
      if (current_extent != null && !current_extent.equals(map.getCurrentExtent()))
        wsb.update(map.getWebContext(), null);

      // Create the scale bar container.
      Element scaleElement = XMLUtil.createElement(doc, strings[19], null, mapElement);

      // Process if the scale is valid.
      ScaleBarFunctionality sbFn = wsb.getScaleBarFunctionality();
      scaleElement.setAttribute(strings[11], Boolean.toString(sbFn != null));

      // Process the position of the scale element.
      XMLUtil.createElement(doc, strings[28], wsb.getPosition(),
          scaleElement);

      if (sbFn != null)
      {
        // Process the image-url of the scale bar.
        XMLUtil.createElement(doc, strings[3], wsb .getImageUrl(),
            scaleElement);
      }

      if (sbFn == null || isCSDebug)
      {
        // Process the width element of the Scale Bar.
        XMLUtil.createElement(doc, strings[31], Integer.toString(wsb.getWidth()), scaleElement);

        // Process the height element of the Scale Bar.
        XMLUtil.createElement(doc, strings[24], Integer
            .toString(wsb.getHeight()), scaleElement);

        // Process the screen distance element of the Scale Bar.
        XMLUtil.createElement(doc, strings[27], Integer.toString((int) wsb.getScreenDistance()), scaleElement);

        // Process the map distance element of the Scale Bar.
        XMLUtil.createElement(doc, strings[1], Double.toString(wsb.getMapDistance()), scaleElement);

        // Process the units of length element of the Scale Bar.
        XMLUtil.createElement(doc, strings[35], MeasureUtil.getUnitsLabel(wsb.getUnits()), scaleElement);

        // Process the type of the Scale Bar element.
        XMLUtil.createElement(doc, strings[15], wsb.getType(), scaleElement);
      }
    }
   
      //Transform the web map XML.
      String xml = XMLUtil.transform(doc, mapControl.getXslUrl());
      //Generate the web map
      context.getResponseWriter().write(xml);
      //Mark the web map as rendered in the request map.
      requestMap.put(requestKey, strings[0]);
    }
    catch (Exception e)
    {
      logger.log(Level.WARNING, strings[23], e);
    }
  }

  /**
   * Initializes the <code>WebMap</code> object belonging to the
   * <code>MapControl</code> if it has not been initialized yet.
   * 
   * @param mapControl
   *          The <code>MapControl</code> whose <code>WebMap</code> is to be
   *          initialized.
   */
  private void initWebMap(MapControl mapControl)
  {
    // Retrieve the map.
    WebMap map = mapControl.getWebMap();

    // Check if the map has been initialized.
    if (map.isInit())
      return;

    int width = mapControl.getWidth();
    int height = mapControl.getHeight();

    // Initialize the map.
    map.setWidth(width);
    map.setHeight(height);
    map.setInit(true);
  }

  // First stage of decoding the obfuscated strings.
  private static char[] prepareChars(String s)
  {
    char[] cs = s.toCharArray();
    if (cs.length == 1)
    {
      cs[0] ^= 0x72;
    }
    return cs;
  }

  // Second stage of decoding the obfuscated strings.
  private static String decode(char[] cs)
  {
    if (cs.length == 0) return "";
    int i = 0;
    do
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 95;
          break;
        case 1:
          key = 124;
          break;
        case 2:
          key = 62;
          break;
        case 3:
          key = 123;
          break;
        default:
          key = 114;
          break;
      }
      cs[i] = (char) (cs[i] ^ key);
      i++;
    }
    while (i < cs.length);
    return new String(cs).intern();
  }
}
