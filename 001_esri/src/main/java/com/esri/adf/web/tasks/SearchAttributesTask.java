package com.esri.adf.web.tasks;

import com.esri.adf.web.data.WebLayerInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The search attributes task: searches the fields of a layer for a text the user enters. Its texts
 * and the layer to search come from its {@link SearchAttributesTaskConfig}; its task info is
 * {@link SearchAttributesTaskInfo}.
 */
public class SearchAttributesTask implements Serializable
{
    private static final long serialVersionUID = 1L;

    private SearchAttributesTaskConfig config = new SearchAttributesTaskConfig();
    private String helpURL = null;
    private SearchAttributesTaskInfo taskInfo = null;

    public void setConfig(SearchAttributesTaskConfig config)
    {
        this.config = config;
    }

    public String getDisplayName()
    {
        return config.getDisplayName();
    }

    public String getButtonText()
    {
        return config.getButtonText();
    }

    public String getToolTip()
    {
        return config.getToolTip();
    }

    public String getLabelText()
    {
        return config.getLabelText();
    }

    public String getHelpURL()
    {
        return helpURL;
    }

    public void setHelpURL(String helpURL)
    {
        this.helpURL = helpURL;
    }

    /**
     * Returns the layers to search: the configured layer of the configured resource, named after
     * the resource; empty when none is configured.
     */
    public List<WebLayerInfo> getSearchableLayers()
    {
        List<WebLayerInfo> layers = new ArrayList<WebLayerInfo>();
        if (config.getResource() != null && config.getLayerId() >= 0)
            layers.add(new WebLayerInfo(config.getLayerId(), config.getResource().getAlias(), config.getResource()));
        return layers;
    }

    /**
     * Returns the task info describing this task as it is now, for the task control.
     */
    public SearchAttributesTaskInfo getTaskInfo()
    {
        if (taskInfo == null)
            taskInfo = new SearchAttributesTaskInfo();
        taskInfo.refresh(this);
        return taskInfo;
    }
}
