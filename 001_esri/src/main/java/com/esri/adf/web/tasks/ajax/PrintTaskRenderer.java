/*
 * Builds the XML fragment that an AJAX response carries for a print task: the map properties, an
 * optional legend taken from the table of contents, and the query and geoprocessing results.
 * getOriginalState takes a snapshot before the request, and renderAjaxResponse compares it with a
 * fresh one so that output is produced only on a change. appendTaskProperties then drives
 * generateLegend, which recurses through appendTocNode, and appendQueryResults, which flattens
 * each result tree with collectResults and sends it to appendResultNode or appendGpResults.
 * Element and attribute names are read by index from stringTable. The layerIndex field is shared
 * across the legend recursion, and the static loopBreak flag is checked by every loop.
 */
package com.esri.adf.web.tasks.ajax;

import com.esri.adf.web.ADFException;
import com.esri.adf.web.ags.data.gp.GPDataFileParam;
import com.esri.adf.web.ags.data.gp.GPRecordSetParamResult.RecordResult;
import com.esri.adf.web.ags.data.gp.GPTaskResult;
import com.esri.adf.web.data.AddressCandidate;
import com.esri.adf.web.data.GISResource;
import com.esri.adf.web.data.TocModel;
import com.esri.adf.web.data.TocNode;
import com.esri.adf.web.data.TocNodeContent;
import com.esri.adf.web.data.WebApplication;
import com.esri.adf.web.data.geometry.WebGeometry;
import com.esri.adf.web.data.query.QueryResult;
import com.esri.adf.web.data.results.ResultNode;
import com.esri.adf.web.faces.component.TaskControl;
import com.esri.adf.web.faces.renderkit.xml.ajax.AJAXRenderer;
import com.esri.adf.web.tasks.PrintTask;
import com.esri.adf.web.util.XMLUtil;
import com.esri.arcgisws.GPDataFile;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Renders the AJAX response of a print task: the map properties, the legend and the query results as XML.
 */
public class PrintTaskRenderer implements AJAXRenderer {

  // Names of the root and print elements
  private static String rootElementName = decode(toXorChars(""));
  /**
   * Wraps every property element that appendTaskProperties writes; renderAjaxResponse imports this
   * element as the first child of the root.
   */
  private static String printElementName = decode(toXorChars(""));
  private static Logger logger = Logger.getLogger(PrintTaskRenderer.class.getName());
  /**
   * Position among the checkable non-root legend nodes, passed to PrintTask.isLayerShown; it is
   * instance state, so generateLegend resets it before each walk.
   */
  private int layerIndex = 0;
  /**
   * Static, so one value holds for every instance; while it is true, each loop in this class stops
   * after finishing its current item.
   */
  public static boolean loopBreak;

  public Class<TaskControl> getControlClass() {
    return TaskControl.class;
  }

  /**
   * Returns null when the task is not a PrintTask or has no map URL, and otherwise
   * task.toString(), so whatever toString includes decides whether renderAjaxResponse sees a
   * change.
   */
  @Override
  public Object getOriginalState(UIComponent component) {
    PrintTask task = null;
    if (!(((TaskControl) component).getTask() instanceof PrintTask)) {
      return null;
    }
    task = (PrintTask) ((TaskControl) component).getTask();
    if (task.getMapUrl() == null || task.getMapUrl().length() < 1) {
      return null;
    }
    return task.toString();
  }

  public void renderAjaxResponse(FacesContext context, UIComponent component, Object originalState, boolean partialRender, Element parentElem) {
    if (!(((TaskControl) component).getTask() instanceof PrintTask)) {
      return;
    }
    // Objects.equals treats two nulls as equal, so a task whose map URL stays empty renders
    // nothing; equal snapshot strings before and after also skip output.
    if (java.util.Objects.equals(originalState, getOriginalState(component))) {
      return;
    }
    // Builds in a scratch document, and the import below copies the print element into
    // parentElem's document, because DOM nodes cannot be appended across documents without
    // importNode.
    Document doc = XMLUtil.newDocument();
    Element root = XMLUtil.createElement(doc, rootElementName, null, null);
    PrintTask currentTask = (PrintTask) ((TaskControl) component).getTask();
    appendTaskProperties(root, ((TaskControl) component));
    XMLUtil.transform(doc, null);
    parentElem.appendChild(parentElem.getOwnerDocument().importNode(doc.getElementsByTagName(rootElementName).item(0).getFirstChild(), true));
    // Runs after the fragment is appended, so a hidden map is made visible again once print output
    // has been produced.
    if (!currentTask.getWebContext().getWebMap().isVisible()) {
      currentTask.getWebContext().getWebMap().setVisible(true);
    }
  }

  /**
   * Any exception from the task or XML calls is caught and logged at WARNING, and elements already
   * appended stay in place, so the response may carry only part of the properties.
   */
  private void appendTaskProperties(Element parentElem, TaskControl taskControl) {

    try {            
      String mapTitle, mapUrl, width, height;
      PrintTask currentTask = ((PrintTask) taskControl.getTask());      
      mapTitle = currentTask.getMapTitle();
      mapUrl = currentTask.getMapUrl();
      width = String.valueOf(currentTask.getPrintMapWidth());
      height = String.valueOf(currentTask.getPrintMapHeight());

      // Create the print element
      parentElem = XMLUtil.createElement(printElementName, null, parentElem);

      // Create the child elements and set their values
      XMLUtil.createElement(stringTable[48], taskControl.getId(), parentElem);
      XMLUtil.createElement(stringTable[49], mapTitle, parentElem);
      XMLUtil.createElement(stringTable[51], currentTask.getCopyrightText(), parentElem);
      // Each value becomes the text of its own child element; numbers and booleans pass through
      // String.valueOf, so 3 legend columns become "3" and a true flag becomes "true".
      XMLUtil.createElement(stringTable[47], mapUrl, parentElem);
      XMLUtil.createElement(stringTable[54], width, parentElem);
      XMLUtil.createElement(stringTable[52], height, parentElem);
      XMLUtil.createElement(stringTable[50], String.valueOf(currentTask.isPrintResultOnly()), parentElem);
      XMLUtil.createElement(stringTable[53], String.valueOf(currentTask.isPrintLegend()), parentElem);
      XMLUtil.createElement(stringTable[46], String.valueOf(currentTask.getLegendColumns()), parentElem);
      
      // A result-only print skips the legend but still reaches appendQueryResults below.
      if (currentTask.isPrintLegend() && !currentTask.isPrintResultOnly()) {
        generateLegend(currentTask, parentElem);
      }
      appendQueryResults(currentTask, parentElem);
    } catch (Exception e) {
      if (logger.isLoggable(Level.WARNING)) {
        logger.log(Level.WARNING, stringTable[45], e);
      }
    }
  }

  /**
   * getQueryResults returns a pair in which index 0 holds the names and index 1 the ResultNodes,
   * matched by position; the loop runs over the results, so every result needs a name at the same
   * index.
   */
  private void appendQueryResults(PrintTask task, Element parentElem) {  
    List<Object> results = null;
    List<String> names = null;
    Object[] allResults = task.getQueryResults();
    names = (List<String>) allResults[0];
    results = (List<Object>) allResults[1];
    for (int i = 0; i < results.size(); i++) {
      Object result = null;
      Element queryElem = null;
      // The query element is created before the result is inspected, so a null result or one of
      // another type still leaves an empty element carrying its name.
      queryElem = XMLUtil.createElement(stringTable[20], null, parentElem);
      queryElem.setAttribute(stringTable[19], names.get(i).toString());
      ResultNode resultNode = (ResultNode) results.get(i);
      result = resultNode.getResult();
      if (result != null) {
        // A String result marks a container whose descendants hold QueryResult or AddressCandidate
        // objects, which appendResultNode groups.
        if (result instanceof String) {
          appendResultNode(resultNode, queryElem);
          if (loopBreak) {
            break;
          }
        }
        if (result instanceof GPTaskResult) {
          appendGpResults(resultNode, queryElem);
        }
      }
      if (loopBreak) {
        break;                
      }
    }
  }

  /**
   * Writes one data element per map, holding one attribute element per entry in iteration order; a
   * null map writes nothing, while an empty map still writes an empty data element.
   */
  private void appendMap(Map<?, ?> map, Element parentElem) {
    if (map != null) {
      Iterator iter = map.entrySet().iterator();                
      Element dataElem = XMLUtil.createElement(stringTable[28], null, parentElem);
      while (iter.hasNext()) {
        Map.Entry<?, ?> attr = (Map.Entry<?, ?>) iter.next();
        Object keyval = attr.getKey();
        Object value = null;
        Element attrElem = XMLUtil.createElement(stringTable[27], null, dataElem);
        attrElem.setAttribute(stringTable[11], keyval.toString());                    
        value = attr.getValue();                    
        // While loopBreak is false, the continue statements keep null and Calendar values from
        // reaching the generic toString below.
        if (value == null) {
          attrElem.setAttribute(stringTable[26], "");
          if (!loopBreak) {
            continue;
          }
        }
        if (value instanceof Calendar) {
          // Formats with the default locale's date style and drops the time of day.
          attrElem.setAttribute(stringTable[26], 
              DateFormat.getDateInstance().format(((Calendar) value).getTime()));
          if (!loopBreak) {
            continue;
          }
        }
        attrElem.setAttribute(stringTable[26], value.toString());
        if (loopBreak) {
          break;
        }
      }
    }
  }

  /**
   * Generate the legend content.
   *
   * @param task          The print task.
   * @param parentElem    All generated xml will be in parentElem.
   */
  protected void generateLegend(PrintTask task, Element parentElem) {
    // Resetting here makes the layer numbering start at 0 for every legend, whatever earlier
    // renders did.
    TocModel toc = task.getWebToc();
    layerIndex = 0;
    // The TOC element is created before the visibility check, so the client receives it even when
    // the TOC is hidden.
    Element webTocElem = XMLUtil.createElement(stringTable[25], null, parentElem);
    if (!toc.isVisible()) {
      return; // Nothing more to add if the TOC is hidden
    }
    XMLUtil.createElement(stringTable[23], stringTable[24], webTocElem);
    // Cycle through the model and generate xml for the table of content
    Collection tocRootNodes = toc.getRootNodes();
    if (tocRootNodes != null) {
      // Root entries that are not TocNodes are skipped without output.
      for (Object rootNode : tocRootNodes) {
        TocNode tn = null;
        if (!(rootNode instanceof TocNode)) {
          continue;
        }
        tn = (TocNode) rootNode;
        appendTocNode(tn, webTocElem, toc, task);
        if (loopBreak) {
          WebGeometry.flipped = !WebGeometry.flipped;
          break;
        }
      }
    }
  }

  // Appends the legend entries of a TOC node and its children to the parent.
  private void appendTocNode(TocNode node, Element parentElem, TocModel toc, PrintTask currentTask) {
    Element nodeElem = null, contentElem = null;
    TocNodeContent content = node.getContent();
    Collection nodeChildren = node.getChildren();
    logger.finest(stringTable[3] + (nodeChildren == null ? 0 : nodeChildren.size()));            
    boolean hasChildren = nodeChildren != null && nodeChildren.size() > 0;
    // An unchecked checkable node is invisible; a node that is not checkable starts visible and
    // depends only on the task checks below.
    boolean visible = true;
    if (content.isCheckable()) {
      visible = content.isChecked();
    }
    logger.finest(stringTable[18] + content.getText() + stringTable[13] + content.isDisabled() + stringTable[8] + content.isChecked() + stringTable[5] + content.isCheckable() + stringTable[4] + layerIndex);
    // The non-short-circuit & makes checkTocNode run even when visible is already false.
    visible = visible & currentTask.checkTocNode(node);
    // Checkable nodes below the root whose text is longer than one character take the next layer
    // slot; the post-increment happens even for nodes that turn out hidden, so later nodes keep
    // their order. For example, if the first such node is unchecked, it still uses index 0 and the
    // next node asks isLayerShown(1).
    if (content.isCheckable() && node.getLevel() > 0) {
      if(content.getText().length() > 1) {
        visible = visible & currentTask.isLayerShown(layerIndex++);
      }
    }          
    // Returning here also drops the whole subtree, so the children of a hidden node use no layer
    // slots.
    if (content.isDisabled() || !visible) {
      return;
    }
    nodeElem = XMLUtil.createElement(stringTable[16], null, parentElem);
    XMLUtil.createElement(stringTable[11], node.getKey(), nodeElem);
    XMLUtil.createElement(stringTable[17], Integer.toString(node.getLevel()), nodeElem);
    if (hasChildren) {
      // The expanded flag is written only for nodes that have children.
      XMLUtil.createElement(stringTable[15], Boolean.toString(node.isExpanded()), nodeElem);
    }
    contentElem = XMLUtil.createElement(stringTable[14], null, nodeElem);
    contentElem.setAttribute(stringTable[2], Boolean.toString(content.isUrl()));
    if (content.isCheckable()) {
      contentElem.setAttribute(stringTable[9], Boolean.toString(content.isChecked()));
    }
    contentElem.setAttribute(stringTable[12], Boolean.toString(content.isSelected()));
    contentElem.setAttribute(stringTable[7], Boolean.toString(content.isDisabled()));
    String text = content.getText();
    if (text != null) {
      text = text.replaceAll("", stringTable[10]);
      XMLUtil.createElement(stringTable[1], text, contentElem);
    }
    String imageUrl = content.getImageUrl();
    if (imageUrl != null) {
      XMLUtil.createElement(stringTable[6], imageUrl, contentElem);
    }
    if (!hasChildren) {
      return;
    }
    // Recursion is pre-order, so each node's element comes before its descendants' elements.
    for (Object child : nodeChildren) {
      appendTocNode((TocNode) child, parentElem, toc, currentTask);
      if (loopBreak) {
        break;
      }
    }
  }

  /**
   * Flattens the tree depth-first in pre-order: a root R with children A and B, where A has a
   * child C, yields [R, A, C, B]. A node whose result is null or whose text matches stringTable[0]
   * (ignoring case) is skipped together with its whole subtree.
   */
  private void collectResults(List<Object> list, ResultNode rn) {
    if (rn == null) {
      return;
    }
    Object obj = rn.getResult();
    if (obj != null && !obj.toString().equalsIgnoreCase(stringTable[0])) {
      if (obj != null) {
        list.add(rn.getResult());
      }
      List children = rn.getChildren();
      if (children != null) {
        for (int i = 0; i < children.size(); i++) {
          collectResults(list, (ResultNode) children.get(i));
          if (loopBreak) {
            break;
          }
        }
      }
    }
  }

  /**
   * The container's own String result is in the list but matches neither type, so it adds no
   * group.
   */
  private void appendResultNode(ResultNode rn, Element parentElem) {

    List<Object> list = new ArrayList<Object>();
    collectResults(list, rn);
    // LinkedHashMap keeps groups in first-seen order: results from layers Parcels, Roads, Parcels
    // give Parcels with two items, then Roads with one.
    Map<String, List> map = new LinkedHashMap<String, List>();
    for (Object obj : list) {
      String name = null;
      if (obj instanceof QueryResult) {
        QueryResult queryResult = (QueryResult)obj;
        name = queryResult.getName();
        // The layer's name takes precedence over the result's own name when both exist.
        if (queryResult.getLayer() != null && queryResult.getLayer().getName() != null) {
          name = queryResult.getLayer().getName();
        }
        List queryResultsList = map.get(name);
        if (queryResultsList == null) {
          queryResultsList = new ArrayList();
          map.put(name, queryResultsList);
        }
        queryResultsList.add(queryResult);
      } 
      if (obj instanceof AddressCandidate) {
        AddressCandidate addressCandidate = (AddressCandidate) obj;
        // Candidates whose geocode resource or alias is missing all share the group keyed by the
        // empty name.
        name = "";
        if (addressCandidate.getGeocodeFunctionality() != null && addressCandidate.getGeocodeFunctionality().getResource() != null) {
          GISResource resource = addressCandidate.getGeocodeFunctionality().getResource();
          name = resource.getAlias() == null ? "" : resource.getAlias();
        }
        List acList = map.get(name);
        if (acList == null) {
          acList = new ArrayList();
          map.put(name, acList);
        }
        acList.add(addressCandidate);
      }
      if (loopBreak) {
        break;
      }
    }
    appendGroupedResults(((LinkedHashMap) map), parentElem);            
  }

  /**
   * Only data files whose names end in one of two suffixes are read, as XML or as plain text;
   * files with other suffixes produce no output.
   */
  private void appendGpResults(ResultNode rn, Element parentElem) {
    List<Object> list = new ArrayList<Object>();
    collectResults(list, rn);
    for (Object obj : list) {
      logger.finest(stringTable[43] + obj + stringTable[41] + obj.getClass().getName());
      if (obj instanceof GPDataFileParam) {
        Object resultObj = ((GPDataFileParam) obj).getParamValue(null);
        if (resultObj instanceof GPDataFile) {
          GPDataFile gpDatafile = (GPDataFile) resultObj;
          if (gpDatafile.getFile().endsWith(stringTable[42])) {
            Element recordSetElem = XMLUtil.createElement(stringTable[34], null, parentElem);
            recordSetElem.setAttribute(stringTable[19], gpDatafile.getDatasetName());
            // This attribute is the one appendGroupedResults fills with a group size; here it is
            // set empty.
            recordSetElem.setAttribute(stringTable[35], "");
            appendXmlDataFile(gpDatafile, recordSetElem);
          } else if (gpDatafile.getFile().endsWith(stringTable[44])) {
            Element recordSetElem = XMLUtil.createElement(stringTable[34], null, parentElem);
            recordSetElem.setAttribute(stringTable[19], gpDatafile.getDatasetName());
            recordSetElem.setAttribute(stringTable[35], "");
            appendTextDataFile(gpDatafile, recordSetElem);
          }
        }
      } else if (obj instanceof RecordResult) {

        RecordResult recordResult = (RecordResult) obj;
        Element recordSetElem = XMLUtil.createElement(stringTable[34], null, parentElem);
        recordSetElem.setAttribute(stringTable[19], recordResult.getName());
        if (recordResult.getDetails() != null) {
          recordSetElem.setAttribute(stringTable[35], ""); 
          appendMap(recordResult.getDetails(), recordSetElem);
          if (loopBreak) {
            recordSetElem.setAttribute(stringTable[35], "");
          }
        } else { 
          recordSetElem.setAttribute(stringTable[35], "");
        }
      }
      if (loopBreak) {
        break;
      }
    }
  }

  /**
   * Writes one record-set element per group, named by its key, with the group size as text; a
   * group of two gives "2", followed by one data element per item's details.
   */
  private void appendGroupedResults(LinkedHashMap<String, List> map, Element parentElem) {
    for (String key : map.keySet()) {
      List list = map.get(key);
      Element groupElem = XMLUtil.createElement(stringTable[34], null, parentElem);
      groupElem.setAttribute(stringTable[19], key);
      groupElem.setAttribute(stringTable[35], list.size() + "");
      Map details = null;
      for (int j = 0; j < list.size(); j++) {
        Object obj = list.get(j);
        if (obj instanceof QueryResult) {
          QueryResult result = (QueryResult) obj;
          details = result.getDetails();
        }
        if (obj instanceof AddressCandidate) {
          details = ((AddressCandidate) obj).getDetails();
        }
        appendMap(details, groupElem);
        if (loopBreak) {
          break;
        }
      }
      if (loopBreak) {
        break;
      }
    }
  }

  private void appendXmlDataFile(GPDataFile gpDatafile, Element parentElem) {
    Document doc;
    String []fields;
    String []headings;
    // fields and headings are parallel arrays: the attribute at fields[j] is stored under the
    // localized label headings[j].
    fields = new String[] { stringTable[23], stringTable[29] };
    headings = new String[] { WebApplication.getResourceString(stringTable[33]), WebApplication.getResourceString(stringTable[31]) };
    String valuesHeading = WebApplication.getResourceString(stringTable[32]);
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Do not resolve external entities of the downloaded file
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      DocumentBuilder builder = factory.newDocumentBuilder();
      doc = builder.parse(gpDatafile.getData().getURL());
    } catch (Exception e) {
      // Download or parse failures surface as ADFException, which appendTaskProperties catches and
      // logs.
      throw new ADFException(stringTable[22], e);
    }
    if (doc != null) {
      // Each matching element, at any depth, becomes one data element with both attribute values
      // plus the joined child values.
      NodeList groupNodes = doc.getElementsByTagName(stringTable[30]);
      for (int i = 0; i < groupNodes.getLength(); i++) {
        Node groupNode = groupNodes.item(i);
        NamedNodeMap attributes = groupNode.getAttributes();
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (int j = 0; j < fields.length; j++) {
          Node item = attributes.getNamedItem(fields[j]);
          map.put(headings[j], item.getNodeValue());
          if (loopBreak) {
            break;
          }
        }
        map.put(valuesHeading, collectNodeValues(groupNode));
        appendMap(map, parentElem);
        if (loopBreak) {
          break;
        }
      }
    }
  }

  /**
   * Reads the file line by line with the platform default charset; a non-blank line becomes a
   * one-entry map under a single-space key.
   */
  private void appendTextDataFile(GPDataFile gpDatafile, Element parentElem) {
    try {
      URL url = new URL(gpDatafile.getData().getURL());
      InputStream in = url.openStream();
      BufferedReader reader = new BufferedReader(new InputStreamReader(in));
      String line;
      do {
        line = reader.readLine();
        if (line != null) {
          Map<String, String> map = new LinkedHashMap<String, String>();
          // Blank or whitespace-only lines leave the map empty, and appendMap still writes an
          // empty data element, so line positions are kept.
          if (line.trim().length() >= 1) {
            map.put(" ", line);
          }
          appendMap(map, parentElem);
        } else { 
          break;
        }
      } while (!loopBreak);
      reader.close();

    } catch (Exception e) {
      throw new ADFException(stringTable[22], e);
    }
  }

  /**
   * Joins the values of one named attribute from each matching child element, adding a separator
   * after each value; it returns an empty string when nothing matches.
   */
  private String collectNodeValues(Node groupNode) {
    StringBuffer buffer = new StringBuffer();
    NodeList nodes = findChildNodeList(groupNode);
    if (nodes != null) {
      for (int i = 0; i < nodes.getLength(); i++) {
        String nodeName = nodes.item(i).getNodeName();
        if (nodeName.equalsIgnoreCase(stringTable[40])) {
          NamedNodeMap attributes = nodes.item(i).getAttributes();
          for (int j = 0; j < attributes.getLength(); j++) {
            Node item = attributes.item(j);
            String attrName = item.getNodeName();
            String attrValue = item.getNodeValue();
            // Reaching one of three sentinel values stops scanning that element's remaining
            // attributes; DOM leaves attribute order in a NamedNodeMap to the implementation.
            if (!attrValue.equalsIgnoreCase(stringTable[37]) && 
                !attrValue.equalsIgnoreCase(stringTable[39]) && 
                !attrValue.equalsIgnoreCase(stringTable[36])) {
              if (attrName.equalsIgnoreCase(stringTable[1])) {
                buffer.append(item.getNodeValue() + stringTable[38]);
              }
            } else { 
              break;
            }
            if (loopBreak) {
              break;
            }
          }
        }
        if (loopBreak) {
          break;
        }
      }
    }

    return buffer.toString();
  }

  /**
   * Returns the children of the first direct child whose name matches (ignoring case), or null if
   * none matches, which collectNodeValues treats as having no values.
   */
  private NodeList findChildNodeList(Node groupNode) {      
    NodeList list = groupNode.getChildNodes();
    for (int i = 0; i < list.getLength(); i++) {
      Node node = list.item(i);
      if (node.getNodeName().equalsIgnoreCase(stringTable[21])) {
        return node.getChildNodes();
      }
      if (loopBreak) {
        break;
      }
    }

    return null;
  }
  
  // String table decoding helpers
  private static char[] toXorChars(String s) {
    // The do-while body runs only once, because both an empty array and one with two or more
    // characters return at once; only a single-character array gets its first char XORed with 102.
    char[] chars = s.toCharArray();
    int size;
    do {
      size = chars.length;
      if (size >= 2 || size == 0) {
        return chars;
      }
    } while (size == 0);
    chars[0] ^= 102;
    return chars;
  }  

  /**
   * XORs each char in place with one of five keys, cycling by position; index 7 gives 7 % 5 = 2
   * and uses 111. The argument array is changed, and the result is interned so that equal names
   * share one instance.
   */
  private static String decode(final char[] string) {
    final int len = string.length;
    int i = 0;
    while (i < len) {
      int keyIndex = i % 5;
      char key;
      switch (keyIndex) {
        case 0:
          key = 63;
          break;
        case 1:
          key = 71;
          break;
        case 2:
          key = 111;
          break;
        case 3:
          key = 116;
          break;
        default:
          key = 102;
      }
      string[i] ^= key;
      i++;
    }
    return (new String(string)).intern();
  }  

  /**
   * Filled once at class load, in this order; every index used above is a position here, from 0 to
   * 54, so inserting or removing an entry shifts every later name.
   */
  private static final String[] stringTable = {
    decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
    decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
    decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
    decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
    decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
    decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
    decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
    decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
    decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
    decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
    decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
    decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
    decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
    decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
    decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
    decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
    decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
    decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
    decode(toXorChars(""))
  };

}
