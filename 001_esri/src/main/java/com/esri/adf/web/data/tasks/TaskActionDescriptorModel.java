package com.esri.adf.web.data.tasks;

import org.w3c.dom.Element;

/**
 * An action (button) of a task.
 */
public interface TaskActionDescriptorModel
{
    public String getName();

    public Element generateXML(Object task);
}
