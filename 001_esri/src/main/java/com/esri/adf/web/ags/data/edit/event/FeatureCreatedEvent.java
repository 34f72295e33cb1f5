/*
 * Carries a feature that was just created, with the action context of the creation, from an edit
 * source to event listeners; both are set once by the constructor and only read afterwards.
 */
package com.esri.adf.web.ags.data.edit.event;

import com.esri.adf.web.ags.data.edit.ActionContext;
import com.esri.adf.web.ags.data.edit.EditEvent;
import com.esri.arcgis.geodatabase.IFeature;

/**
 * Event fired after a feature is created.
 */
public class FeatureCreatedEvent extends EditEvent {

  private static final long serialVersionUID = 1L;

  private IFeature feature = null;

  private ActionContext actionContext = null;

  /**
   * The source string goes to the base event; feature and context are stored as given, null
   * included.
   */
  public FeatureCreatedEvent(String source, IFeature feature, ActionContext actionContext) {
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
