/*
 * Binds a task action to a public method of the task class, found by its name, and writes it as an
 * "action" element.
 */
package com.esri.adf.web.data.tasks;

import com.esri.adf.web.faces.event.TaskEvent;

import java.lang.reflect.Method;

import org.w3c.dom.Element;

/**
 * An action of a task: a public method of the task taking a {@link TaskEvent} or no argument.
 */
public class TaskActionDescriptor extends TaskFeatureDescriptor implements TaskActionDescriptorModel
{
    private static final long serialVersionUID = 1L;

    /**
     * Transient because Method is not serializable, so after deserialization it is null.
     */
    transient Method actionMethod;

    public TaskActionDescriptor(Method actionMethod)
    {
        this.actionMethod = actionMethod;
        // The method's name is used as both the name and the display name.
        this.name = actionMethod.getName();
        this.displayName = name;
    }

    public TaskActionDescriptor(Class taskClass, String name, String displayName)
    {
        this.name = name;
        this.displayName = displayName;
        try
        {
            // The TaskEvent overload wins; the no-argument method is looked up only when that one
            // is absent, and with neither the method stays null.
            actionMethod = taskClass.getMethod(name, TaskEvent.class);
        }
        catch (NoSuchMethodException e)
        {
            try
            {
                actionMethod = taskClass.getMethod(name);
            }
            catch (NoSuchMethodException e1)
            {
                actionMethod = null;
            }
        }
    }

    public Element generateXML(Object task)
    {
        return createXML("action");
    }
}
