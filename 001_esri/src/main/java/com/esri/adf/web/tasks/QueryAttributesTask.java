package com.esri.adf.web.tasks;

import com.esri.adf.web.data.tasks.TaskParamDescriptor;

import java.io.Serializable;

/**
 * The query attributes task: queries one field of a layer for a value the user enters. Its texts,
 * the layer and the field come from its {@link QueryAttributesTaskConfig}; its task info is
 * {@link QueryAttributesTaskInfo}.
 */
public class QueryAttributesTask implements Serializable
{
    private static final long serialVersionUID = 1L;

    private QueryAttributesTaskConfig taskConfig = new QueryAttributesTaskConfig();
    private String helpURL = null;
    private String value = null;
    private QueryAttributesTaskInfo taskInfo = null;

    /**
     * Sets the configuration; the value to query starts as the configured default value.
     */
    public void setTaskConfig(QueryAttributesTaskConfig taskConfig)
    {
        this.taskConfig = taskConfig;
        this.value = taskConfig.getDefaultValue();
    }

    public String getDisplayName()
    {
        return taskConfig.getDisplayName();
    }

    public String getFindButtonText()
    {
        return taskConfig.getFindButtonText();
    }

    public String getToolTip()
    {
        return taskConfig.getToolTip();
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
     * Returns the value the configured field is queried for.
     */
    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * Returns the parameter of the query expression: the value of the configured field, labeled
     * with the configured label text.
     */
    public TaskParamDescriptor[] getExpressionParams()
    {
        return new TaskParamDescriptor[] { new TaskParamDescriptor(getClass(), "value", taskConfig.getLabelText()) };
    }

    /**
     * Returns the task info describing this task as it is now, for the task control.
     */
    public QueryAttributesTaskInfo getTaskInfo()
    {
        if (taskInfo == null)
            taskInfo = new QueryAttributesTaskInfo();
        taskInfo.refresh(this);
        return taskInfo;
    }
}
