/*
 * Renders a TaskControl as XML transformed by an XSL stylesheet, and applies posted values to the
 * task object. decode copies the posted window properties into the request map for encodeEnd to
 * read. It then looks for a posted action and queues a task event for it; otherwise it requires
 * the map's posted tool id to belong to this control before going on. After that it copies each
 * parameter descriptor's request value into the task, building a DOM for composite descriptors.
 * encodeEnd writes ids, request state, the selected tool, style, windowing flags and the XML of
 * the task, parameter, action, tool and layout descriptors, marking the request afterwards under
 * stateKey.
 */
package com.esri.adf.web.faces.renderkit.xml;

import com.esri.adf.web.data.geometry.WebGeometry;
import com.esri.adf.web.data.tasks.CompositeTaskParamDescriptorModel;
import com.esri.adf.web.data.tasks.TaskActionDescriptorModel;
import com.esri.adf.web.data.tasks.TaskInfo;
import com.esri.adf.web.data.tasks.TaskLayout;
import com.esri.adf.web.data.tasks.TaskParamDescriptorModel;
import com.esri.adf.web.data.tasks.TaskToolDescriptorModel;
import com.esri.adf.web.data.tasks.TaskUtils;
import com.esri.adf.web.faces.component.TaskControl;
import com.esri.adf.web.faces.event.ToolItem;
import com.esri.adf.web.faces.event.ToolItemCollection;
import com.esri.adf.web.util.XMLUtil;

import java.io.IOException;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.Renderer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Handles the rendering of a Task control.
 */
public class TaskRenderer extends Renderer
{

  /**
   * Element names, attribute names, suffixes and fixed values used by decode, buildParamElements
   * and encodeEnd, looked up by index.
   */
  private static final String[] strings = { unmask(toMaskedChars("")),
      unmask(toMaskedChars("")), unmask(toMaskedChars("")),
      unmask(toMaskedChars("")), unmask(toMaskedChars("")),
      unmask(toMaskedChars("")), unmask(toMaskedChars("")),
      unmask(toMaskedChars("")), unmask(toMaskedChars("")),
      unmask(toMaskedChars("")), unmask(toMaskedChars("")),
      unmask(toMaskedChars("")), unmask(toMaskedChars("")),
      unmask(toMaskedChars("")), unmask(toMaskedChars("")),
      unmask(toMaskedChars("")), unmask(toMaskedChars("")),
      unmask(toMaskedChars("")), unmask(toMaskedChars("")),
      unmask(toMaskedChars("")), unmask(toMaskedChars("")),
      unmask(toMaskedChars("")), unmask(toMaskedChars("")) };

  /**
   * Request-map key that starts with this class's name; encodeEnd uses it to tell the first render
   * in a request from later ones.
   */
  private static final String stateKey = TaskRenderer.class.getName()
      + unmask(toMaskedChars(""));
  /**
   * Suffix for the task param id
   */
  public static final String PARAM_NAME = "_param_";

  /**
   * Suffix for the task action id
   */
  public static final String ACTION_NAME = "_action_";

  /**
   * Suffix for the task tool id
   */
  public static final String TOOL_NAME = "_tool_";

  /**
   * WINDOW PROPERTIES
   * */
  public static final String WINDOW_PROPERTIES = "taskWinProp";

  public void encodeBegin(FacesContext context, UIComponent component)
  {
  }

  public void encodeChildren(FacesContext context, UIComponent component)
  {
  }

  public void decode(FacesContext context, UIComponent component)
  {
    boolean loopControlFlag = ToolbarRenderer.loopControlFlag;
    String componentId = component.getId();
    ExternalContext externalContext = context.getExternalContext();
    Map requestParams = externalContext.getRequestParameterMap();
    // This runs before the TaskInfo check, so the window properties reach encodeEnd even when
    // decoding stops early.
    externalContext.getRequestMap().put(WINDOW_PROPERTIES,
        requestParams.get(WINDOW_PROPERTIES));
    TaskControl tc = (TaskControl) component;
    Object theTask = tc.getTask();
    TaskInfo ti = tc.getTaskInfo();
    // Without TaskInfo, no action, tool or parameter is decoded.
    if (ti == null) return;

    // Get the value for this component from the simple request parameter map
    String postbackControl = (String) requestParams.get(componentId);

    // True when the id-named parameter is missing or differs from the id, that is, when this
    // control did not name itself as the postback source.
    boolean processAction = componentId == null
        || !componentId.equals(postbackControl);
    boolean processTool = processAction;

    if (processAction)
    {
      TaskActionDescriptorModel[] actionDesc = ti.getActionDescriptors();
      String actionName = null;
      for (int i = 0; actionDesc != null && i < actionDesc.length; i++)
      {
        actionName = actionDesc[i].getName();
        // Because && binds tighter than ||, an action matches when its plain parameter is present,
        // or when both of its two suffixed parameters are present. The first match wins.
        if (requestParams.get(componentId + ACTION_NAME + actionName) != null
            || requestParams.get(componentId + ACTION_NAME
                + actionName
                + strings[3]) != null
            && requestParams.get(componentId + ACTION_NAME
                + actionName
                + strings[2]) != null)
        {
          break;
        }
        // Reset so that, after a loop with no match, actionName is null rather than the last
        // descriptor's name.
        actionName = null;
      }

      if (actionName != null)
      {
        tc.queueTaskEvent(context, theTask, TaskUtils
            .getActionDescriptor(actionName, ti));
        // A matched action skips the tool check, so parameters are always decoded along with the
        // queued event.
        processTool = false;
      }
    }

    if (processTool)
    {
      // A task with no tool descriptors and no matched action stops here, leaving its parameters
      // unset.
      if (ti.getToolDescriptors() == null)
      {
        return;
      }

      String postbackParamsMultiMap = (String) requestParams.get(tc
          .getMapId()
          + strings[5]);
      // Parameters are decoded only when the map's posted tool id begins with this control's id
      // plus the tool suffix; otherwise decoding ends.
      if ((postbackParamsMultiMap == null || !postbackParamsMultiMap
          .startsWith(componentId + TOOL_NAME)))
      {
        return;
      }

    }

    // Set here the values of the parameters in the Task.
    TaskParamDescriptorModel[] desc = ti.getParamDescriptors();
    String paramName = null;
    for (int i = 0; desc != null && i < desc.length; i++)
    {
      paramName = desc[i].getName();

      // A composite descriptor receives a DOM built from every request parameter whose name starts
      // with its full parameter id.
      if (desc[i] instanceof CompositeTaskParamDescriptorModel)
      {
        ((CompositeTaskParamDescriptorModel) desc[i])
            .decodeXML(theTask, buildParamElements(componentId
                + PARAM_NAME + paramName, requestParams,
                context.getExternalContext()
                    .getRequestParameterValuesMap()));
      }
      else
      {
        Object value = requestParams.get(componentId + PARAM_NAME
            + paramName);

        // A missing value is skipped, except for descriptors with the renderer type in strings[4];
        // those are always set and receive null when the parameter is absent.
        if (value != null
            || desc[i].getRendererType().equals(strings[4]))
        {
          desc[i].setParamValue(theTask, (String) value);
        }
      }
    }

    if (WebGeometry.flipped)
    {
      ToolbarRenderer.loopControlFlag = !loopControlFlag;
    }
  }

  /**
   * Collects the request parameters that start with compDescId under one new element. The child's
   * name is the text after a separator, and an optional attribute value follows a second
   * separator. When the parameter has a multi-value array, one child is made per value, so
   * repeated fields become repeated elements.
   */
  private Element buildParamElements(String compDescId,
      Map<String, String> requestParams, Map<String, String[]> reqParamMap)
  {

    // Now construct the dom from the simple request parameter map
    Document doc = XMLUtil.newDocument();
    Element paramsElement = XMLUtil.createElement(doc, strings[1], null, null);

    // Parse through the children of the complex element
    for (String childName : requestParams.keySet())
    {
      // Skips parameters that belong to other descriptors or other controls.
      if (!childName.startsWith(compDescId))
      {
        continue;
      }

      int pos = childName.indexOf("");

      if (pos == -1)
      {
        continue;
      }

      // The text before the separator is the shared id prefix, so only the rest names the child
      // element.
      String elmName = childName.substring(pos + 1);
      String elmValue = requestParams.get(childName);
      String attribName = null;

      String values[] = reqParamMap.get(childName);
      if (values == null)
      {
        Element childElm = null;
        pos = elmName.indexOf("");
        if (pos != -1)
        {
          attribName = elmName.substring(pos + 1);
          elmName = elmName.substring(0, pos);
        }
        childElm = XMLUtil
            .createElement(elmName, elmValue, paramsElement);
        if (attribName != null)
        {
          // The attribute name is fixed by strings[0]; only its value comes from the parameter
          // name.
          childElm.setAttribute(strings[0], attribName);
        }
      }
      else
      {
        pos = elmName.indexOf("");
        if (pos != -1)
        {
          attribName = elmName.substring(pos + 1);
          elmName = elmName.substring(0, pos);
        }
        for (int i = 0; i < values.length; i++)
        {
          Element childElm = XMLUtil.createElement(elmName, values[i],
              paramsElement);
          if (attribName != null)
          {
            childElm.setAttribute(strings[0], attribName);
          }
        }
      }
    }

    return paramsElement;

  }

  public void encodeEnd(FacesContext context, UIComponent component)
      throws IOException
  {
    TaskControl tc = (TaskControl) component;
    Map requestMap = context.getExternalContext().getRequestMap();
    Object theTask = tc.getTask();
    TaskInfo ti = tc.getTaskInfo();

    // With both a task and TaskInfo, the full XML is built; otherwise the else branch builds a
    // reduced document.
    if (theTask != null && ti != null)
    {

      // Check if task has been disabled via the TaskDescriptor
      if (ti.getTaskDescriptor().isDisabled())
      {
        return;
      }

      // Generate Task XML
      Document doc = XMLUtil.newDocument();
      Element paramsElement = XMLUtil.createElement(doc, strings[6], null,
          null);
      XMLUtil.createElement(doc, strings[14], tc.getId(), paramsElement);
      String mapId = tc.getMapId();
      XMLUtil.createElement(doc, strings[19], mapId, paramsElement);

      XMLUtil.createCommonElements(doc, paramsElement, context, component);

      // Set request state
      String reqState = (strings[11]
          .equals(requestMap.get(stateKey)) ? strings[11]
              : strings[22]);
      XMLUtil
          .createElement(doc, strings[20], reqState, paramsElement);

      ToolItemCollection tic = ToolItemCollection.getMapToolItemCollection(tc
          .getMapId());

      ToolItem toolItem = tic.getActiveTool();
      String activeToolKey = toolItem == null ? null : toolItem.getKey();
      String selectedToolKey = null;

      TaskParamDescriptorModel[] desc = ti.getParamDescriptors();
      TaskToolDescriptorModel[] toolDesc = ti.getToolDescriptors();
      TaskActionDescriptorModel[] actionDesc = ti.getActionDescriptors();
      TaskLayout[] taskLayouts = ti.getTaskLayout();

      if (toolDesc != null)
      {
        // The map's active tool counts as selected only if its key equals this control's id, the
        // tool suffix and one of this task's tool names. A tool from another task leaves no
        // selection.
        for (int i = 0; i < toolDesc.length; i++)
        {
          if (activeToolKey != null
              && activeToolKey.equals(tc.getId() + TOOL_NAME
                  + toolDesc[i].getName()))
          {
            selectedToolKey = activeToolKey;
          }
        }
      }
      if (selectedToolKey != null)
      {
        XMLUtil.createElement(doc, strings[7], selectedToolKey,
            paramsElement);
      }

      String styleString = tc.getStyle();
      if (styleString != null)
      {
        XMLUtil.createElement(doc, strings[16], styleString, paramsElement);
      }

      String styleClassString = tc.getStyleClass();
      if (styleClassString != null)
      {
        XMLUtil.createElement(doc, strings[18], styleClassString,
            paramsElement);
      }

      XMLUtil.createElement(doc, strings[17], Boolean.toString(tc
          .isClientPostBack()), paramsElement);

      // Reads the value decode stored, so it depends on decode having run in the same request.
      XMLUtil.createElement(doc, strings[21], (String) requestMap.get(WINDOW_PROPERTIES), paramsElement);
      XMLUtil.createElement(doc, strings[12], Boolean.toString(tc
          .isWindowingSupport()), paramsElement);
      Element taskElement = ti.getTaskDescriptor().generateXML(theTask);
      if (taskElement != null)
      {
        // DOM requires nodes from another document to be imported before they are appended; a deep
        // import copies the descriptor's whole subtree.
        Node taskNode = doc.importNode(taskElement, true);
        if (taskNode != null)
        {
          paramsElement.appendChild(taskNode);
        }
      }

      // Generate the XML from the parameter descriptors
      if (desc != null)
      {
        // The parameters container is created whenever the array exists, even if every entry is
        // null or yields no XML.
        Element parameters = XMLUtil.createElement(doc, strings[9], null,
            paramsElement);
        for (int i = 0; i < desc.length; i++)
        {
          // Null descriptors are skipped, so a sparse array does not stop the rest from rendering.
          if (desc[i] == null)
          {
            continue;
          }
          Element paramDescElm = desc[i].generateXML(theTask);
          if (paramDescElm != null)
          {
            Node node = doc.importNode(paramDescElm, true);
            if (node != null)
            {
              parameters.appendChild(node);
            }
          }
        }
      }

      // Generate the XML from the action descriptors
      if (actionDesc != null)
      {
        // Action XML is grouped under its own container, in array order.
        Element actions = XMLUtil.createElement(doc, strings[13], null,
            paramsElement);
        for (int i = 0; i < actionDesc.length; i++)
        {
          if (actionDesc[i] == null)
          {
            continue;
          }
          Element actionDescElm = actionDesc[i].generateXML(theTask);
          if (actionDescElm != null)
          {
            Node node = doc.importNode(actionDescElm, true);
            if (node != null)
            {
              actions.appendChild(node);
            }
          }
        }
      }

      // Generate the XML from the tool descriptors
      if (toolDesc != null)
      {
        // Tool XML is grouped the same way, each descriptor producing its own element from the
        // task.
        Element tools = XMLUtil.createElement(doc, strings[15], null,
            paramsElement);
        for (int i = 0; i < toolDesc.length; i++)
        {
          if (toolDesc[i] == null)
          {
            continue;
          }
          Element toolXML = toolDesc[i].generateXML(theTask);
          if (toolXML != null)
          {
            Node node = doc.importNode(toolXML, true);
            if (node != null)
            {
              tools.appendChild(node);
            }
          }
        }
      }

      // Generate the XML for the Task_Layout
      if (taskLayouts != null)
      {
        // Layout entries come from TaskInfo and are rendered against the same task object.
        Element taskLayout = XMLUtil.createElement(doc, strings[10], null,
            paramsElement);
        for (int i = 0; i < taskLayouts.length; i++)
        {
          if (taskLayouts[i] == null)
          {
            continue;
          }
          Element layoutXML = taskLayouts[i].generateXML(theTask);
          if (layoutXML != null)
          {
            Node node = doc.importNode(layoutXML, true);
            if (node != null)
            {
              taskLayout.appendChild(node);
            }
          }
        }
      }

      // Render XSL transformation of dom
      ResponseWriter writer = context.getResponseWriter();
      // The transform runs on the whole document after every section is appended.
      writer.write(XMLUtil.transform(doc, tc.getXslUrl()));
      // The marker is set only after the write succeeds.
      requestMap.put(stateKey, strings[11]);

    }
    else
    {

      // Task or task info not set
      Document doc = XMLUtil.newDocument();
      Element paramsElement = XMLUtil.createElement(doc, strings[6], null,
          null);

      XMLUtil.createElement(doc, strings[14], tc.getId(), paramsElement);
      // Writes the fixed value strings[22] under strings[8] in place of task content.
      XMLUtil.createElement(doc, strings[8], strings[22], paramsElement);

      String styleString = tc.getStyle();
      if (styleString != null)
      {
        XMLUtil.createElement(doc, strings[16], styleString, paramsElement);

      }

      String styleClassString = tc.getStyleClass();
      if (styleClassString != null)
      {
        XMLUtil.createElement(doc, strings[18], styleClassString,
            paramsElement);
      }
      // Window properties and the windowing flag are added in this branch too, as in the full
      // branch.
      XMLUtil.createElement(doc, strings[21], (String) requestMap.get(WINDOW_PROPERTIES), paramsElement);
      XMLUtil.createElement(doc, strings[12], Boolean.toString(tc
          .isWindowingSupport()), paramsElement);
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
    chars[0] ^= 0x18;
    return chars;
  }

  // Second step of decoding an obfuscated string literal
  private static String unmask(char[] chars)
  {
    if (chars.length == 0) return "";
    int i = 0;
    do
    {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 49;
        break;
      case 1:
        key = 79;
        break;
      case 2:
        key = 67;
        break;
      case 3:
        key = 31;
        break;
      default:
        key = 24;
        break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    while (i < chars.length);
    return new String(chars).intern();
  }

}
