/*
 * Static lookups that scan a TaskInfo's parameter, action or tool descriptors in array order for
 * the first whose getName() equals the given name, compared case-sensitively. Each returns null
 * when the name or the TaskInfo is null, when the descriptor array is null, or when nothing
 * matches.
 */
package com.esri.adf.web.data.tasks;

/**
 * Utility methods for looking up descriptors in a TaskInfo by name.
 */
public class TaskUtils {

    //prevent instantiation
    private TaskUtils() {}
    
    public static TaskParamDescriptorModel getParamDescriptor(
            String propertyName,
            TaskInfo taskInfo)
    {
        if ((propertyName==null) || (taskInfo==null)) return null;
        TaskParamDescriptorModel[] paramDescriptors = taskInfo.getParamDescriptors();
        if (paramDescriptors==null) return null;
        for (int i=0;i<paramDescriptors.length;i++) {
            // When several descriptors share a name, the earliest one in the array is returned.
            if (propertyName.equals(paramDescriptors[i].getName())) return paramDescriptors[i];
        }
        return null;
    }

    public static TaskActionDescriptorModel getActionDescriptor(
            String actionName,
            TaskInfo taskInfo)
    {
        if ((actionName==null) || (taskInfo==null)) return null;
        TaskActionDescriptorModel[] actionDescriptors = taskInfo.getActionDescriptors();
        if (actionDescriptors==null) return null;
        for (int i=0;i<actionDescriptors.length;i++) {
            if (actionName.equals(actionDescriptors[i].getName())) return actionDescriptors[i];
        }
        return null;
    }

    public static TaskToolDescriptorModel getToolDescriptor(
            String toolName,
            TaskInfo taskInfo)
    {
        if ((toolName==null) || (taskInfo==null)) return null;
        TaskToolDescriptorModel[] toolDescriptors = taskInfo.getToolDescriptors();
        if (toolDescriptors==null) return null;
        for (int i=0;i<toolDescriptors.length;i++) {
            if (toolName.equals(toolDescriptors[i].getName())) return toolDescriptors[i];
        }
        return null;
    }

}
