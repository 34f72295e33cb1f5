package com.esri.adf.web.data.tasks;

import org.w3c.dom.Element;

/**
 * An input parameter of a task, read from and written to the task object.
 */
public interface TaskParamDescriptorModel
{
    public String getName();

    public String getDisplayName();

    public String getRendererType();

    /**
     * Sets the parameter on the task from its request value.
     * @return the value set.
     */
    public Object setParamValue(Object task, String value);

    public Object getParamValue(Object task);

    public Element generateXML(Object task);
}
