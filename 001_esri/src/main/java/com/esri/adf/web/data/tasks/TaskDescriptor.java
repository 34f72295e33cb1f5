/*
 * Describes a task as a "task" element: the shared feature attributes plus an optional help URL
 * and the disabled flag.
 */
package com.esri.adf.web.data.tasks;

import org.w3c.dom.Element;

/**
 * Describes a task: its name, display texts and whether it is disabled.
 */
public class TaskDescriptor extends TaskFeatureDescriptor
{
    private static final long serialVersionUID = 1L;

    private String helpUrl;
    private boolean disabled;

    /**
     * A descriptor named after the task class.
     */
    public TaskDescriptor(Class taskClass)
    {
        // Example: a class named Search gets "Search" as both name and display name.
        this(taskClass, taskClass.getSimpleName(), taskClass.getSimpleName());
    }

    /**
     * The class argument is not read here; only the two texts are stored.
     */
    public TaskDescriptor(Class taskClass, String name, String displayName)
    {
        this.name = name;
        this.displayName = displayName;
    }

    public void setHelpUrl(String helpUrl)
    {
        this.helpUrl = helpUrl;
    }

    public boolean isDisabled()
    {
        return disabled;
    }

    public void setDisabled(boolean disabled)
    {
        this.disabled = disabled;
    }

    public Element generateXML(Object task)
    {
        Element element = createXML("task");
        if (helpUrl != null)
            element.setAttribute("help-url", helpUrl);
        // Written even when false, whereas help-url is left out while unset.
        element.setAttribute("disabled", Boolean.toString(disabled));
        return element;
    }
}
