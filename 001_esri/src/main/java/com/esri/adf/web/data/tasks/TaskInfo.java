package com.esri.adf.web.data.tasks;

import java.io.Serializable;

/**
 * Describes a task for its control: the task itself, its parameters, actions, tools and layouts.
 */
public interface TaskInfo extends Serializable
{
    public TaskDescriptor getTaskDescriptor();

    public TaskParamDescriptorModel[] getParamDescriptors();

    public TaskActionDescriptorModel[] getActionDescriptors();

    public TaskToolDescriptorModel[] getToolDescriptors();

    public TaskLayout[] getTaskLayout();
}
