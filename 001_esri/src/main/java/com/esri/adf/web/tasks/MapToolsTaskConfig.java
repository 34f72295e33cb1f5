/*
 * Holds the settings of a map tools task: a continuous pan flag, a tools string, a layer id and a
 * GIS resource. Each is a plain property read and written through deprecated accessors, with no
 * checks on the values. The tools string starts from a default that the static initializer builds
 * once, before any instance exists.
 */
package com.esri.adf.web.tasks;

import com.esri.adf.web.data.GISResource;

import java.io.Serializable;

/**
 *
 * Configuration object for MapToolsTask
 *
 */
@Deprecated
public class MapToolsTaskConfig implements Serializable {
  @Deprecated
  public void setMapContinuousPan(boolean pan) {
    this.panAction = pan;
  }
  @Deprecated
  public boolean isMapContinuousPan() {
    return panAction;
  }

  @Deprecated
  public void setTools(String tools) {
    this.tools = tools;
  }
  @Deprecated
  public String getTools() {
    return this.tools;
  }

  @Deprecated
  public void setLayerId(int layerId) {
    this.layerId = layerId;
  }
  @Deprecated
  public int getLayerId() {
    return this.layerId;
  }

  @Deprecated
  public void setResource(GISResource resource) {
    this.resource = resource;
  }

  @Deprecated
  public GISResource getResource() {
    return this.resource;
  }

  private static final long serialVersionUID = 1L;
  protected boolean panAction = false;
  protected String tools = defaultTools;
  /**
   * Starts at -1 and keeps that value until setLayerId is called.
   */
  protected int layerId = -1;
  private GISResource resource = null;

  private static final String defaultTools;
  static {
    char[] chars = "".toCharArray();
    int len = chars.length;
    int i = 0;
    while (i < len) {
      int key;
      // The key repeats every five characters by position: index 7 gives 7 % 5 = 2, so that
      // character is XORed with 8.
      switch (i % 5) {
        case 0:
          key = 27;
          break;
        case 1:
          key = 81;
          break;
        case 2:
          key = 8;
          break;
        case 3:
          key = 44;
          break;
        default:
          key = 17;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    defaultTools = new String(chars).intern();
  }

  /**
   * Forwards to setMapContinuousPan, so both names set the same panAction field.
   */
  @Deprecated
  public void setMapContinousPan(boolean pan)
  {
    this.setMapContinuousPan(pan);
  }

  @Deprecated
  public boolean isMapContinousPan()
  {
    return this.isMapContinuousPan();
  }
}
