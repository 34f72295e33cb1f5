/*
 * Carries a feature that has left the selection, with the action context of that change, to
 * listeners of edit events; both values are fixed by the constructor and only read afterwards.
 */
package com.esri.adf.web.ags.data.edit.event;

import com.esri.adf.web.ags.data.edit.ActionContext;
import com.esri.adf.web.ags.data.edit.EditEvent;
import com.esri.arcgis.geodatabase.IFeature;

/**
 * Event fired when a selected feature leaves the selection.
 */
public class FeatureUnselectedEvent extends EditEvent {

  private static final long serialVersionUID = 1L;

  private IFeature feature = null;

  private ActionContext actionContext = null;

  /**
   * The source string goes to the base event; feature and context are kept as passed, so either
   * getter can return null.
   */
  public FeatureUnselectedEvent(String source, IFeature feature, ActionContext actionContext) {
    super(source);
    this.feature = feature;
    this.actionContext = actionContext;
  }

  public IFeature getFeature() {
    return this.feature;
  }

  public ActionContext getActionContext() {
    return this.actionContext;
  }
}
