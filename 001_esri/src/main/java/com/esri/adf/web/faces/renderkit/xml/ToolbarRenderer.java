package com.esri.adf.web.faces.renderkit.xml;

import com.esri.adf.web.faces.component.ToolControl;
import com.esri.adf.web.faces.component.ToolbarControl;
import com.esri.adf.web.faces.component.ToolbarItem;
import com.esri.adf.web.faces.event.ToolItem;
import com.esri.adf.web.faces.event.ToolItemCollection;
import com.esri.adf.web.util.XMLUtil;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.render.Renderer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Renderer for the ADF ToolBar component.
 */
public class ToolbarRenderer extends Renderer
{
  /** Logger */
  private static Logger logger = Logger.getLogger(ToolbarRenderer.class.getName());

  /**
   * Nothing is decoded for the toolbar.
   * 
   * @param ctx The FacesContext
   * @param component The toolbar control
   */
  public void decode(FacesContext ctx, UIComponent component)
  {
    // no-op
  }

  /*
   * Nothing is rendered at the start of the component.
   */
  public void encodeBegin(FacesContext ctx, UIComponent component)
  {
    // no-op.
  }

  /*
   * Children are not rendered separately.
   */
  public void encodeChildren(FacesContext context, UIComponent component)
  {
    // no-op
  }

  /**
   * Called at the end of rendering. Writes the transformed toolbar XML to the response writer.
   * 
   * @param ctx The FacesContext of the JSF request.
   * @param component The representative UIComponent.
   */
  public void encodeEnd(FacesContext ctx, UIComponent component) throws IOException
  {
    ToolbarControl tb = (ToolbarControl) component;

    // Get the request map and the selected tool value.
    Map requestMap = ctx.getExternalContext().getRequestMap();
    String toolValue = null;
    // Fall back to the stylesheet resource on the class path.
    URL xslUrl = tb.getXslUrl();
    if (xslUrl == null)
    {
      xslUrl = getClass().getClassLoader().getResource(encodedStrings[12]);
    }
    if (xslUrl == null)
    {
      logger.log(Level.SEVERE, encodedStrings[13]);
      return;
    }

    Document toolbarDoc = XMLUtil.newDocument();
    Element toolbarXml = XMLUtil.createElement(toolbarDoc, encodedStrings[11], null, null);

    // Create the toolbar ID element.
    XMLUtil.createElement(toolbarDoc, encodedStrings[0], tb.getId(), toolbarXml);
    String mapId = tb.getMapId();
    if (mapId != null)
    {
      XMLUtil.createElement(toolbarDoc, encodedStrings[17], mapId, toolbarXml);
    }
    XMLUtil.createCommonElements(toolbarDoc, toolbarXml, ctx, component);

    // Tag whether this is a postback request
    String isPostback = encodedStrings[4].equals(requestMap.get(requestStateKey)) ? encodedStrings[4]
        : encodedStrings[16];
    XMLUtil.createElement(toolbarDoc, encodedStrings[1], isPostback, toolbarXml);

    // Set the style and style class.
    if (tb.getStyle() != null)
    {
      XMLUtil.createElement(toolbarDoc, encodedStrings[9], tb.getStyle(), toolbarXml);
    }
    if (tb.getStyleClass() != null)
    {
      XMLUtil.createElement(toolbarDoc, encodedStrings[18], tb.getStyleClass(),
          toolbarXml);
    }
    if (tb.getOrientation() != null)
    {
      XMLUtil.createElement(toolbarDoc, encodedStrings[10], tb
          .getOrientation(), toolbarXml);
    }
    if (tb.getDefaultStyle() != null)
    {
      XMLUtil.createElement(toolbarDoc, encodedStrings[8], tb.getDefaultStyle(),
          toolbarXml);
    }
    if (tb.getHoverStyle() != null)
    {
      XMLUtil.createElement(toolbarDoc, encodedStrings[3], tb.getHoverStyle(),
          toolbarXml);
    }
    if (tb.getDisabledStyle() != null)
    {
      XMLUtil.createElement(toolbarDoc, encodedStrings[19], tb
          .getDisabledStyle(), toolbarXml);
    }
    if (tb.getSelectedStyle() != null)
    {
      XMLUtil.createElement(toolbarDoc, encodedStrings[14], tb
          .getSelectedStyle(), toolbarXml);
    }
    XMLUtil.createElement(toolbarDoc, encodedStrings[7], tb.getTextPosition(),
        toolbarXml);
    XMLUtil.createElement(toolbarDoc, encodedStrings[6], tb.getToolbarStyle(),
        toolbarXml);

    int count = tb.getChildCount();

    // Get currently selected tool for this map 
    ToolItemCollection toolCollection = ToolItemCollection.getMapToolItemCollection(tb.getMapId());
    ToolItem selectedTool = toolCollection.getActiveTool();
    String selectedToolId = selectedTool == null ? null : selectedTool.getKey();

    // Create the button element, if the toolbar has children.
    if (count > 0)
    {
      Element buttonsXml = XMLUtil.createElement(toolbarDoc, encodedStrings[2], null, toolbarXml);
      for (int i = 0; i < count; i++)
      {
        List kids = tb.getChildren();
        Object o = kids.get(i);

        ToolbarItem childItem = null;

        // Remember the active tool when it is one of this toolbar's
        // ToolControl children.
        if (o instanceof ToolControl)
        {
          ToolControl childTool = (ToolControl) o;
          final boolean isActiveTool = selectedToolId != null
              && selectedToolId.equals(childTool.getId());
          if (isActiveTool)
          {
            toolValue = selectedToolId;
          }
        }

        if (!(o instanceof ToolbarItem))
        {
          continue;
        }

        childItem = (ToolbarItem) o;

        // Generate the XML for this item.
        try
        {
          Element childXml = childItem.generateXML();
          if (childXml != null)
          {
            Node newNode = toolbarDoc.importNode(childXml, true);
            if (newNode != null)
            {
              buttonsXml.appendChild(newNode);
            }
          }
        } catch (Exception ex)
        {
          logger.log(Level.WARNING, encodedStrings[15] + childItem, ex);
        }
      }
    }

    if (toolValue != null)
    {
      // Pass the selected tool as a known toolbar element
      XMLUtil.createElement(toolbarDoc, encodedStrings[5], toolValue, toolbarXml);
    }
    String resultXML = XMLUtil.transform(toolbarDoc, xslUrl);

    // Write the output and then record the request state.
    ctx.getResponseWriter().write(resultXML);
    requestMap.put(requestStateKey, encodedStrings[4]);
  }
  private static final String requestStateKey = ToolbarRenderer.class.getName() + fromXorChars(toXorChars(""));
  public static boolean loopControlFlag;
  private static final String[] encodedStrings = new String[] {
          fromXorChars(toXorChars("")),
          fromXorChars(toXorChars("")),
          fromXorChars(toXorChars("")),
          fromXorChars(toXorChars("")),
          fromXorChars(toXorChars("")),
          fromXorChars(toXorChars("")),
          fromXorChars(toXorChars("")),
          fromXorChars(toXorChars("")),
          fromXorChars(toXorChars("")),
          fromXorChars(toXorChars("")),
          fromXorChars(toXorChars("")),
          fromXorChars(toXorChars("")),
          fromXorChars(toXorChars("")),
          fromXorChars(toXorChars("")),
          fromXorChars(toXorChars("")),
          fromXorChars(toXorChars("")),
          fromXorChars(toXorChars("")),
          fromXorChars(toXorChars("")),
          fromXorChars(toXorChars("")),
          fromXorChars(toXorChars("")),};
  
  private static char[] toXorChars(String s) {
  char[] chars = s.toCharArray();
  // Only a single-character string gets this extra XOR.
  if (chars.length == 1)
  {
  chars[0] ^= 32;
  }
  return chars;
  }
  private static String fromXorChars(char[] chars) {
  for(int i = 0; i < chars.length;i++)
  {
  switch (i % 5)
  {
  case 0:
  chars[i] ^= 115;
  break;
  case 1:
  chars[i] ^= 1;
  break;
  case 2:
  chars[i] ^= 24;
  break;
  case 3:
  chars[i] ^= 34;
  break;
  default:
  chars[i] ^= 32;
  break;
  }
  }
  return new String(chars).intern();
  }
}
