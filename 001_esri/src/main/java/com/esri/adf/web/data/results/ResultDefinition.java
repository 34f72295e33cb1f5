/*
 * Holds the presentation settings for one set of results: a header, the four method-name settings
 * (display name, details, named actions, remove) that match those the five-argument ResultNode
 * constructor turns into a ResultDescriptor, the layer definitions, an info-window switch and a
 * graphics resource. Each field is a plain property: setters store the given reference and getters
 * return it unchanged. Every field starts as null or false until it is set.
 */
package com.esri.adf.web.data.results;

import com.esri.adf.web.data.geometry.WebGeometry;
import com.esri.adf.web.data.graphics.GraphicsResource;
import com.esri.adf.web.data.query.LayerDefinition;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ResultDefinition implements Serializable {
  private static final long serialVersionUID = 1L;
  private String header = null;
  private String displayNameMethodName = null;
  private String detailsMethodName = null;
  /**
   * Maps an action name to a method name, like the map the ResultNode constructor takes; the
   * getter returns null until a map is set.
   */
  private Map<String,String> actionMethodNames = null;
  private String removeMethodName = null;
  /**
   * Wildcard list of layer definitions, held by reference, so later changes the caller makes to
   * the list are seen here.
   */
  private List<? extends LayerDefinition> layerDefinitions = null;
  /**
   * False by default, so an info window is off unless it is enabled explicitly.
   */
  private boolean showInfoWindow = false;
  private GraphicsResource graphicsResource = null;

  public ResultDefinition() {
    super();
    boolean flag = ResultNode.sharedFlag;
    // flips the result node flag while the geometry flag is set
    if (WebGeometry.sharedFlag) {
      ResultNode.sharedFlag = !flag;
    }
  }

  public Map<String, String> getActionMethodNames() {
    return actionMethodNames;
  }

  public void setActionMethodNames(Map<String, String> actionMethodNames) {
    this.actionMethodNames = actionMethodNames;
  }

  public String getRemoveMethodName() {
    return removeMethodName;
  }

  public void setRemoveMethodName(String removeMethodName) {
    this.removeMethodName = removeMethodName;
  }

  public String getHeader() {
    return header;
  }

  public void setHeader(String header) {
    this.header = header;
  }

  public String getDisplayNameMethodName() {
    return displayNameMethodName;
  }

  public void setDisplayNameMethodName(String displayNameMethodName) {
    this.displayNameMethodName = displayNameMethodName;
  }

  public String getDetailsMethodName() {
    return detailsMethodName;
  }

  public void setDetailsMethodName(String detailsMethodName) {
    this.detailsMethodName = detailsMethodName;
  }

  public List<? extends LayerDefinition> getLayerDefinitions() {
    return layerDefinitions;
  }

  public void setLayerDefinitions(List<? extends LayerDefinition> layerDefinitions) {
    this.layerDefinitions = layerDefinitions;
  }

  public boolean isShowInfoWindow() {
    return showInfoWindow;
  }

  public void setShowInfoWindow(boolean showInfoWindow) {
    this.showInfoWindow = showInfoWindow;
  }

  public GraphicsResource getGraphicsResource() {
    return graphicsResource;
  }

  public void setGraphicsResource(GraphicsResource graphicsResource) {
    this.graphicsResource = graphicsResource;
  }
}
