package com.esri.adf.web.data.tasks;

import org.w3c.dom.Element;

/**
 * A map tool of a task: the client action that draws on the map and the task method
 * that receives the result.
 */
public class TaskToolDescriptor extends TaskFeatureDescriptor implements TaskToolDescriptorModel
{
    private static final long serialVersionUID = 1L;

    private String clientAction;

    public TaskToolDescriptor(Class taskClass, String name, String displayName, String clientAction)
    {
        this.name = name;
        this.displayName = displayName;
        this.clientAction = clientAction;
    }

    public String getClientAction()
    {
        return clientAction;
    }

    public Element generateXML(Object task)
    {
        Element element = createXML("tool");
        if (clientAction != null)
            element.setAttribute("client-action", clientAction);
        return element;
    }
}
