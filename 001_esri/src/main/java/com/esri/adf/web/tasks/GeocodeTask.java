package com.esri.adf.web.tasks;

import com.esri.adf.web.ADFException;
import com.esri.adf.web.data.AddressCandidate;
import com.esri.adf.web.data.GISResource;
import com.esri.adf.web.data.GeocodeFunctionality;
import com.esri.adf.web.data.WebApplication;
import com.esri.adf.web.data.WebContext;
import com.esri.adf.web.data.WebContextInitialize;
import com.esri.adf.web.data.WebGeocode;
import com.esri.adf.web.data.query.LayerDefinition;
import com.esri.adf.web.data.renderer.WebRenderer;
import com.esri.adf.web.data.results.ResultDefinition;
import com.esri.adf.web.data.results.ResultNode;
import com.esri.adf.web.data.results.WebResults;
import com.esri.adf.web.data.tasks.SimpleTaskInfo;
import com.esri.adf.web.data.tasks.TaskActionDescriptor;
import com.esri.adf.web.data.tasks.TaskActionDescriptorModel;
import com.esri.adf.web.data.tasks.TaskDescriptor;
import com.esri.adf.web.data.tasks.TaskParamDescriptorModel;
import com.esri.adf.web.faces.event.TaskEvent;
import com.esri.adf.web.util.XMLUtil;

import java.beans.Beans;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GeocodeTask extends SimpleTaskInfo implements WebContextInitialize, Serializable {
  private static final long serialVersionUID = 1L;
  private static final Logger logger;

  public static final String DEFAULT_DISPLAY_NAME;
  public static final String DEFAULT_FIND_BUTTON_TEXT;
  public static final String DEFAULT_FIND_BUTTON_TOOL_TIP;

  GeocodeFunctionality geofunc = null;
  GeocodeParamDescriptor[] paramDescriptors = null;
  TaskDescriptor taskDescriptor = null;
  String taskName = DEFAULT_DISPLAY_NAME;
  private String resourceId = null;
  private String helpURL = null;
  private boolean showInfoWindow = false;
  private WebRenderer renderer = null;
  private WebRenderer highlightRenderer = null;
  private String findButtonText = DEFAULT_FIND_BUTTON_TEXT;
  private String findButtonToolTip = DEFAULT_FIND_BUTTON_TOOL_TIP;
  private String calloutTemplate = null;

  private static final String[] encodedStrings = {
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars(""))};

  /*
   * Initializes the task by binding it to the configured resource, if any
   */
  @Override
  public void init(WebContext wc) {
    if (resourceId != null) {
      bindResource(wc.getResourceById(resourceId));

    }
  }

  /**
   * Destroys the task; there is nothing to release.
   */
  @Override
  public void destroy() {
  }

  /*
   * Binds the geocode functionality to the specified geocode resource.
   */
  void bindResource(GISResource resource) {
    logger.fine(encodedStrings[6]);
    if (resource == null) {
      logger.log(Level.SEVERE, encodedStrings[4]);
      getTaskDescriptor().setDisabled(true);
      return;
    }

    WebContext wc = resource.getWebContext();
    if (wc != null) {
      this.resourceId = wc.getResourceId(resource);
    }

    geofunc = (GeocodeFunctionality) resource.getFunctionality(encodedStrings[3]);
    if (geofunc == null) {
      logger.log(Level.SEVERE, encodedStrings[5] + resource);
      getTaskDescriptor().setDisabled(true);
      return;
    }
    taskDescriptor = null;
    createParamDescriptors();
  }

  /*
   * Adds the created param descriptors to paramDescriptors
   */
  void createParamDescriptors() {
    logger.fine(encodedStrings[0]);
    paramDescriptors = null;
    final String[] addressFields = geofunc.getAddressFields();
    if (addressFields == null) {
      return;
    }
    paramDescriptors = new GeocodeParamDescriptor[addressFields.length];
    for (int i = 0; i < addressFields.length; i++) {
  /*
   * Param descriptor for task will be an address field for
   * geocoding
   */
      paramDescriptors[i] = new GeocodeParamDescriptor(addressFields[i]);
    }
  }

  /*
   * Called when the Find button is clicked.
   */
  public void find(TaskEvent te) {
    try {
  /*
   * get the WebContext from task event to pass to the find method
   */
      final WebContext wctx = te.getWebContext();
      List<AddressCandidate> candidates = find(te.getWebContext());
      WebResults webResults = wctx.getWebResults();
      if (webResults != null) {
        final LayerDefinition ld = new LayerDefinition();
        ld.setRenderer(getRenderer());
        ld.setHighlightRenderer(getHighlightRenderer());

        if (calloutTemplate != null) {
          ld.setCalloutTemplate(calloutTemplate);
        } else {
          ld.setCalloutTemplate(encodedStrings[13]);
        }
        List<LayerDefinition> lds = new ArrayList<LayerDefinition>(1);
        lds.add(ld);
        Map<String, String> actions = new LinkedHashMap<String, String>();
        actions.put(WebApplication.getResourceString(encodedStrings[16]), encodedStrings[11]);
        ResultDefinition rd = new ResultDefinition();
        rd.setHeader(taskName);
        rd.setDisplayNameMethodName(encodedStrings[9]);
        rd.setDetailsMethodName(encodedStrings[12]);
        rd.setActionMethodNames(actions);
        rd.setShowInfoWindow(isShowInfoWindow());
        rd.setGraphicsResource(wctx.getDefaultGraphicsResource());
        rd.setLayerDefinitions(lds);
        rd.setRemoveMethodName(encodedStrings[14]);
        webResults.addAddressCandidates(candidates, rd);
      } else {
        throw new ADFException(encodedStrings[15]);
      }
    } catch (Exception e) {
      logger.log(Level.SEVERE, e.getMessage(), e);
    }

  }

  /*
   * Finds the address candidates matching the address
   */
  public List<AddressCandidate> find(WebContext context) {
    if (context == null || geofunc == null) {
      if (context == null) {
        throw new IllegalArgumentException(encodedStrings[7]);
      } else if (geofunc == null) {
        throw new ADFException(encodedStrings[8]);
      } else {
        return null;
      }
    } else {
      return geofunc.findAddressCandidates();
    }
  }

  /*
   * Locates the address, adds it to the results and displays it
   */
  public void locate(TaskEvent te) {
    try {
      WebContext wctx = te.getWebContext();
      AddressCandidate candidate = locate(wctx);
      if (candidate != null) {
        WebResults webResults = wctx.getWebResults();
        if (webResults != null) {
          Map<String, String> actions = new LinkedHashMap<String, String>();
          actions.put(WebApplication.getResourceString(encodedStrings[10]), encodedStrings[11]);
          webResults.addResultNode(new ResultNode(candidate, encodedStrings[9], encodedStrings[12], actions, null));
        }
        candidate.display();
      }
    } catch (Exception e) {
      logger.log(Level.SEVERE, e.getMessage(), e);
    }

  }

  /*
   * Locates the address
   */
  public AddressCandidate locate(WebContext context) {
    if (context == null || geofunc == null) {
      if (context == null) {
        throw new IllegalArgumentException(encodedStrings[7]);
      } else if (geofunc == null) {
        throw new ADFException(encodedStrings[8]);
      } else {
        return null;
      }
    }
    return geofunc.geocodeAddress();
  }

  /*
   * Clears the geocode graphics for the event's context
   */
  public void clearLocations(TaskEvent te) {
    try {
  /*Clears all the geocode graphics on the map */
      clearLocations(te.getWebContext());
    } catch (Exception e) {
      logger.log(Level.SEVERE, e.getMessage(), e);
    }

  }

  /*
   * Clears all the geocode graphics on the map
   */
  public void clearLocations(WebContext context) {
    if (context != null) {
      WebGeocode wg = context.getWebGeocode();
      if (wg != null) {
        wg.clearGraphics();
      } else {
        throw new ADFException(encodedStrings[18]);
      }

    } else {
      throw new IllegalArgumentException(encodedStrings[7]);
    }
  }

  /**
   * Returns the GISResource of the bound geocode functionality, or null if none is bound.
   */
  public GISResource getGeocodeResource() {
    return geofunc == null ? null : geofunc.getResource();
  }

  /**
   * Returns the GeocodeFunctionality used by this task, or null if none is bound
   */
  public GeocodeFunctionality getGeocodeFunctionality() {
    return geofunc;
  }

  /**
   * Returns the configured resource ID that this task binds to
   */
  public String getResourceId() {
    return resourceId;
  }

  /**
   * Sets the configured resource ID that this task binds to
   */
  public void setResourceId(String resourceId) {
    this.resourceId = resourceId;
  }

  /**
   * Returns the task name
   */
  public String getTaskName() {
    return taskName;
  }

  /**
   * Sets the task name
   */
  public void setTaskName(String taskName) {
    this.taskName = taskName;
  }

  /**
   * Returns the task help URL
   */
  public String getHelpURL() {
    return helpURL;
  }

  /**
   * Sets the task help URL
   */
  public void setHelpURL(String helpURL) {
    this.helpURL = helpURL;
  }

  /**
   * Returns the Find button mouse over text
   */
  public String getFindButtonToolTip() {
    return findButtonToolTip;
  }

  /**
   * Sets the Find button mouse over text
   */
  public void setFindButtonToolTip(String findButtonToolTip) {
    this.findButtonToolTip = findButtonToolTip;
  }

  /**
   * Returns the label of the Find button
   */
  public String getFindButtonText() {
    return findButtonText;
  }

  /**
   * Sets the label of the Find button
   */
  public void setFindButtonText(String findButtonText) {
    this.findButtonText = findButtonText;
  }

  /**
   * Sets whether to show info window when result item is selected
   */
  public void setShowInfoWindow(boolean showInfoWindow) {
    this.showInfoWindow = showInfoWindow;
  }

  /**
   * Returns true if task info window is shown when result item is selected, false otherwise
   */
  public boolean isShowInfoWindow() {
    return showInfoWindow;
  }

  /**
   * Sets the renderer
   */
  public void setRenderer(WebRenderer renderer) {
    this.renderer = renderer;
  }

  /**
   * Returns the renderer
   */
  public WebRenderer getRenderer() {
    return renderer;
  }

  /**
   * Sets the highlight renderer
   */
  public void setHighlightRenderer(WebRenderer highlightRenderer) {
    this.highlightRenderer = highlightRenderer;
  }

  /**
   * Returns the highlight renderer
   */
  public WebRenderer getHighlightRenderer() {
    return highlightRenderer;
  }

  /**
   * Sets the callout template
   */
  public void setCalloutTemplate(String calloutTemplate) {
    this.calloutTemplate = calloutTemplate;
  }

  /**
   * Returns the callout template
   */
  public String getCalloutTemplate() {
    return calloutTemplate;
  }

  /*
   * Returns the TaskDescriptor for this Task
   */
  @Override
  public TaskDescriptor getTaskDescriptor() {
    if (taskDescriptor == null) {
      taskDescriptor = new TaskDescriptor(getClass(), encodedStrings[17], taskName);
      if (getHelpURL() != null && getHelpURL().trim().length() > 0) {
        taskDescriptor.setHelpUrl(getHelpURL());
      }
    }
    return taskDescriptor;
  }

  /*
   * Returns the task param descriptors
   */
  @Override
  public TaskParamDescriptorModel[] getParamDescriptors() {
    return paramDescriptors;
  }

  /*
   * Returns the action descriptor of the Find button
   */
  @Override
  public TaskActionDescriptorModel[] getActionDescriptors() {
    TaskActionDescriptor actions = new TaskActionDescriptor(getClass(), encodedStrings[2], getFindButtonText());
    if (getFindButtonToolTip() != null && getFindButtonToolTip().trim().length() > 0) {
      actions.setToolTip(getFindButtonToolTip());
    }
    actions.setRendererType(encodedStrings[1]);
    return new TaskActionDescriptorModel[]{actions};
  }

  /*
   * Task param descriptor for an address field
   */
  private class GeocodeParamDescriptor implements TaskParamDescriptorModel, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Handles de-serialization of this object
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      in.defaultReadObject();
      fieldName = in.readUTF();
    }

    /**
     * Handles serialization of this object
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
      out.defaultWriteObject();
      out.writeUTF(fieldName);
    }

    String fieldName;

    GeocodeParamDescriptor(String fieldName) {
      this.fieldName = fieldName;
    }

    @Override
    public String getName() {
      return fieldName;
    }

    @Override
    public String getDisplayName() {
      return fieldName;
    }

    @Override
    public String getRendererType() {
      return "";
    }

    @Override
    public Object setParamValue(Object params, String value) {
      geofunc.setAddressFieldValue(fieldName, value);
      return value;
    }

    @Override
    public Object getParamValue(Object params) {
      return geofunc.getAddressFieldValue(fieldName);
    }

    @Override
    public org.w3c.dom.Element generateXML(Object params) {
      Document d = XMLUtil.newDocument();
      Element root = XMLUtil.createElement(d, "", null, null);
      root.setAttribute("", "");
      root.setAttribute("", fieldName);
      root.setAttribute("", "");
      root.setAttribute("", "");
      XMLUtil.createElement(d, "", geofunc.getAddressFieldValue(fieldName), root);
      XMLUtil.createElement(d, "", fieldName, root);
      return root;
    }
  }

  /**
   * Binds this task to the given geocode resource when not at design time.
   *
   * @param geocodeResource the geocode resource to bind
   */
  @Deprecated
  public void setGeocodeResource(GISResource geocodeResource) {
    if (!Beans.isDesignTime()) {
      if (geocodeResource != null) {
        bindResource(geocodeResource);
      }

    }
  }

  static {
    logger = Logger.getLogger(GeocodeTask.class.getName());
    DEFAULT_DISPLAY_NAME = WebApplication.getResourceString(decodeString(decodeChars("")));
    DEFAULT_FIND_BUTTON_TEXT = WebApplication.getResourceString(decodeString(decodeChars("")));
    DEFAULT_FIND_BUTTON_TOOL_TIP = WebApplication.getResourceString(decodeString(decodeChars("")));
  }

  private static char[] decodeChars(String str) {
    char[] chars = str.toCharArray();
    int len;
    do {
      len = chars.length;
      if (len >= 2 || len == 0) {
        return chars;
      }
    } while (len == 0);
    chars[0] ^= 0x17;
    return chars;
  }

  private static String decodeString(char[] values) {
    int len = values.length;
    int i = 0;
    while (i < len) {
      int key;
      switch (i % 5) {
        case 0:
          key = 91;
          break;
        case 1:
          key = 98;
          break;
        case 2:
          key = 54;
          break;
        case 3:
          key = 126;
          break;
        default:
          key = 23;
          break;
      }
      values[i] = (char) (values[i] ^ key);
      i++;
    }
    return new String(values).intern();
  }
}
