package com.esri.adf.web.faces.renderkit.xml;

import com.esri.adf.web.data.TocModel;
import com.esri.adf.web.data.TocNode;
import com.esri.adf.web.data.TocNodeContent;
import com.esri.adf.web.faces.component.TocControl;
import com.esri.adf.web.util.XMLUtil;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.faces.render.Renderer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Renderer for the ADF TOC component.
 */
public class TocRenderer extends Renderer
{
  /** The string used to form the request-map key and request parameter name for node data. */
  public static final String NODE_KEY_SUFFIX = "_nodeKey";

  /** The string used to form the request parameter names for node operations. */
  public static final String NODE_OPERATION_SUFFIX = "_nodeOperation";

  /** The string denoting the node operation that gets posted when a node is clicked. */
  public static final String CLICK_OPERATION = "click";

  /**
   * The string denoting the node operation that gets posted when the context menu is displayed for a
   * node.
   */
  public static final String CONTEXT_MENU_OPERATION = "contextMenu";

  /**
   * The string denoting the node operation that gets posted when a node is expanded/collapsed.
   */
  public static final String EXPAND_COLLAPSE_OPERATION = "expandCollapse";

  /** The raw checkbox value denoting a checked node. */
  public static final String CHECKED_NODE_VALUE = "true";

  /** The raw checkbox value denoting an unchecked node. */
  public static final String UNCHECKED_NODE_VALUE = "false";

  /**
   * Decodes posted request data and queues a TOC event.
   */
  public void decode(FacesContext ctx, UIComponent component)
  {
    // Proceed only if the component ID matches the request-map key.
    String clientId = component.getId();
    Map requestParams = ctx.getExternalContext().getRequestParameterMap();
    if ((clientId == null) || (!clientId.equals(requestParams.get(clientId))))
    {
      return;
    }

    // Check for [component-ID]_nodeKey in the request-map.
    String nodeKey = (String) requestParams.get(clientId + NODE_KEY_SUFFIX);
    // Operation IDs: -1 none, 0 expand/collapse, 1 click, 2 context menu.
    int operation = -1;

    // Get the posted value for [component-ID]_nodeOperation and convert it to
    // an ID.
    String operationStr = (String) requestParams.get(clientId + NODE_OPERATION_SUFFIX);
    String contextMenuKey = null;
    if (operationStr != null)
    {
      if (operationStr.equals(CLICK_OPERATION))
      {
        operation = 1;
      }
      else if (operationStr.equals(EXPAND_COLLAPSE_OPERATION))
      {
        operation = 0;
      }
      else if (operationStr.equals(CONTEXT_MENU_OPERATION))
      {
        // Set the operation ID and additional context menu key parameter.
        operation = 2;
        contextMenuKey = (String) requestParams.get(clientId + contextMenuParamSuffix);
      } else
      // Otherwise just parse the posted value as an ID.
      {
        try
        {
          operation = Integer.parseInt(operationStr);
        } catch (Exception ex)
        {
          operation = -1;
        }
      }
    }

    // Find all request-map entries which start with the client ID and are an
    // checked/unchecked node, initialize a map with checked/unchecked values.
    String startString = clientId + "";
    Map checkedMap = new HashMap();
    Iterator parametersIter = ctx.getExternalContext().getRequestParameterNames();
    while (parametersIter.hasNext())
    {
      String parameterName = (String) parametersIter.next();
      if (parameterName.startsWith(startString))
      {
        String parameterValue = (String) requestParams.get(parameterName);

        if (CHECKED_NODE_VALUE.equals(parameterValue))
        {
          String key = parameterName.substring(startString.length());
          checkedMap.put(key, Boolean.TRUE);

        } else if (UNCHECKED_NODE_VALUE.equals(parameterValue))
        {
          String key = parameterName.substring(startString.length());
          checkedMap.put(key, Boolean.FALSE);
        }
      }
    }

    // Queue a TOC event for processing.
    TocControl toc = (TocControl) component;
    toc.queueTocEvent(ctx, nodeKey, operation, contextMenuKey, checkedMap);

  }

  /**
   * Renders the TOC as XML transformed with the control's stylesheet.
   */
  public void encodeEnd(FacesContext ctx, UIComponent comp) throws IOException
  {
    TocControl toc = (TocControl) comp;
    initializeTocModel(toc);
    // Generate the XML document and transform it with the XSL stylesheet.
    TocModel tocModel = toc.getTocModel();

    if (!tocModel.isVisible())
    {
      // if the TOC is not visible, don't render it
      return;
    }

    Map requestMap = ctx.getExternalContext().getRequestMap();
    Document tocDoc = XMLUtil.newDocument();

    Element tocXml = XMLUtil.createElement(tocDoc, encodedStrings[22], null, null);
    XMLUtil.createElement(tocDoc, encodedStrings[20], toc.getId(), tocXml);
    if (toc.getMapId() != null)
    {
      XMLUtil.createElement(tocDoc, encodedStrings[31], toc.getMapId(), tocXml);
    }
    XMLUtil.createCommonElements(tocDoc, tocXml, ctx, comp);
    String isPostback = "false".equals(requestMap.get(requestStateKey)) ? "false"
        : "true";
    XMLUtil.createElement(tocDoc, encodedStrings[24], isPostback, tocXml);

    // Tag rendered TOC model type
    XMLUtil.createElement(tocDoc, encodedStrings[19], tocModel.getTocModelType(), tocXml);

    // Whether the open result link is shown
    XMLUtil.createElement(tocDoc, encodedStrings[21], Boolean
        .toString(tocModel.isShowOpenResultLink()), tocXml);

    // Primary string properties
    String styleProp = toc.getStyle();
    if (styleProp != null)
    {
      XMLUtil.createElement(tocDoc, encodedStrings[29], styleProp, tocXml);
    }
    String styleClassProp = toc.getStyleClass();
    if (styleClassProp != null)
    {
      XMLUtil.createElement(tocDoc, encodedStrings[23], styleClassProp, tocXml);
    }

    // Tag rendered TOC client postback mode
    String postbackMode = Boolean.toString(toc.isClientPostBack());
    XMLUtil.createElement(tocDoc, encodedStrings[32], postbackMode, tocXml);

    // Tag rendered TOC autopostback mode
    XMLUtil.createElement(tocDoc, encodedStrings[25], Boolean.toString(toc.isAutoPostBack()),
        tocXml);

    // Tag text style
    String textStyleProp = toc.getTextStyle();
    if (textStyleProp != null)
    {
      XMLUtil.createElement(tocDoc, encodedStrings[28], textStyleProp, tocXml);
    }

    // Tag text style class
    String textStyleClassProp = toc.getTextStyleClass();
    if (textStyleClassProp != null)
    {
      XMLUtil.createElement(tocDoc, encodedStrings[33], textStyleClassProp, tocXml);
    }

    // Only tag indentWidth if different than default 10
    int indentWidth = toc.getIndentWidth();
    if (indentWidth != 10)
    {
      XMLUtil.createElement(tocDoc, encodedStrings[18], Integer.toString(indentWidth), tocXml);
    }

    // Expanded and collapsed node images
    String expandedImage = toc.getExpandedImage();
    if (expandedImage != null)
    {
      XMLUtil.createElement(tocDoc, encodedStrings[17], expandedImage, tocXml);
    }
    String collapsedImage = toc.getCollapsedImage();
    if (collapsedImage != null)
    {
      XMLUtil.createElement(tocDoc, encodedStrings[30], collapsedImage, tocXml);
    }
    String resourceImage = toc.getResourceImage();
    if (resourceImage != null)
    {
      XMLUtil.createElement(tocDoc, encodedStrings[27], resourceImage, tocXml);
    }

    // Tag whether root nodes should be expanded
    XMLUtil.createElement(tocDoc, encodedStrings[26], Boolean.toString(toc.isShowExpanded()),
        tocXml);

    Collection rootNodes = tocModel.getRootNodes();
    if (rootNodes != null)
    {
      Iterator itr = rootNodes.iterator();
      while (itr.hasNext())
      {
        Object obj = itr.next();
        if (!(obj instanceof TocNode))
        {
          continue;
        }

        TocNode node = (TocNode) obj;
        appendNodeXml(node, tocXml, tocDoc, tocModel);
      }
    }

    // transform and write to response writer
    String resultXML = XMLUtil.transform(tocDoc, toc.getXslUrl());
    ctx.getResponseWriter().write(resultXML);

    requestMap.put(requestStateKey, "false");
  }

  /**
   * Appends the XML that represents the specified node as a child of the specified parent XML node
   * 
   * @param tocNode TocNode
   * @param parentXml Element
   */
  private void appendNodeXml(TocNode tocNode, Element parentXml, Document tocDoc,
      TocModel tocModel)
  {
    // Create the node element.
    Element nodeXml = XMLUtil.createElement(tocDoc, encodedStrings[4], null, parentXml);
    // Create the node key and level elements.
    XMLUtil
        .createElement(tocDoc, encodedStrings[5], tocNode.getKey(), nodeXml);
    XMLUtil.createElement(tocDoc, encodedStrings[7], Integer.toString(tocNode
        .getLevel()), nodeXml);

    // Does this node have children? If so, record whether it is expanded.
    boolean hasChildren = false;
    Collection children = tocNode.getChildren();
    if ((children != null) && (children.size() > 0))
      hasChildren = true;
    if (hasChildren)
    {
      XMLUtil.createElement(tocDoc, encodedStrings[6], Boolean.toString(tocNode.isExpanded()),
          nodeXml);
    }

    // Create the content element with the url, checked, selected and
    // disabled values and the text.
    TocNodeContent nodeContent = tocNode.getContent();
    Element contentXml = XMLUtil.createElement(tocDoc, encodedStrings[2], null, nodeXml);
    contentXml.setAttribute(encodedStrings[14], Boolean.toString(nodeContent.isUrl()));
    if (nodeContent.isCheckable())
    {
      contentXml.setAttribute(encodedStrings[8], Boolean.toString(nodeContent.isChecked()));
    }
    contentXml.setAttribute(encodedStrings[9], Boolean
        .toString(nodeContent.isSelected()));
    contentXml.setAttribute(encodedStrings[16], Boolean
        .toString(nodeContent.isDisabled()));
    String nodeText = nodeContent.getText();
    if (nodeText != null)
    {
      // Rewrite the node text before it is added.
      nodeText = nodeText.replaceAll("", encodedStrings[1]);
      XMLUtil.createElement(tocDoc, encodedStrings[12], nodeText, contentXml);
    }

    // node image?
    String imageUrl = nodeContent.getImageUrl();
    if (imageUrl != null)
    {
      XMLUtil.createElement(tocDoc, encodedStrings[0], imageUrl, contentXml);
    }

    // Context menu items are added as item elements (value, label and
    // description) inside a menu element, only when the TocModel
    // showContextMenu mode is true.
    List menuItems = nodeContent.getContextMenuItems();
    if (tocModel.isShowContextMenu())
    {
      if (menuItems != null)
      {
        int count = menuItems.size();
        if (count > 0)
        {
          Element menuXml = XMLUtil.createElement(tocDoc, encodedStrings[13], null, contentXml);
          for (int i = 0; i < count; i++)
          {
            SelectItem item = (SelectItem) menuItems.get(i);
            Element itemXml = XMLUtil.createElement(tocDoc, encodedStrings[11], null, menuXml);
            itemXml.setAttribute(encodedStrings[3], item.getValue().toString());
            itemXml.setAttribute(encodedStrings[10], item.getLabel());
            itemXml.setAttribute(encodedStrings[15], item.getDescription());
          }
        }
      }
    }

    // Add child nodes, if any, when the node is expanded.
    if (hasChildren && tocNode.isExpanded())
    {
      if (children != null)
      {
        if (children.size() > 0)
        {
          Iterator childIter = children.iterator();
          while (childIter.hasNext())
          {
            TocNode childNode = (TocNode) childIter.next();
            appendNodeXml(childNode, parentXml, tocDoc, tocModel);
          }
        }
      }
    }

  }

  /**
   * Nothing is rendered at the start of the component.
   * 
   * @param ctx The FacesContext
   * @param comp The TOC control
   */
  public void encodeBegin(FacesContext ctx, UIComponent comp)
  {
    // no-op
  }

  /*
   * Children are not rendered separately.
   */
  public void encodeChildren(FacesContext context, UIComponent component)
  {
    // no-op
  }

  /**
   * Called just prior to rendering. Marks the TOC model as initialized the first time.
   * 
   * @param toc Toc component
   */
  private void initializeTocModel(TocControl toc)
  {
    // Make sure TocModel has been created by calling getTocModel().
    TocModel tocModel = toc.getTocModel();

    if (tocModel.isInit())
    {
      return;
    }
    tocModel.setInit(true);
  }
  private static final String contextMenuParamSuffix = fromXorChars(toXorChars(""));
  private static final String requestStateKey = TocRenderer.class.getName() + fromXorChars(toXorChars(""));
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
  chars[0] ^= 73;
  }
  return chars;
  }
  private static String fromXorChars(char[] chars) {
  for(int i = 0; i < chars.length;i++)
  {
  switch (i % 5)
  {
  case 0:
  chars[i] ^= 92;
  break;
  case 1:
  chars[i] ^= 88;
  break;
  case 2:
  chars[i] ^= 2;
  break;
  case 3:
  chars[i] ^= 4;
  break;
  default:
  chars[i] ^= 73;
  break;
  }
  }
  return new String(chars).intern();
  }

}
