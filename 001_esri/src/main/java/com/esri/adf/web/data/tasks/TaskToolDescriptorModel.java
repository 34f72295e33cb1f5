package com.esri.adf.web.data.tasks;

import org.w3c.dom.Element;

/**
 * A map tool of a task.
 */
public interface TaskToolDescriptorModel
{
    public String getName();

    public Element generateXML(Object task);
}
