/*
 * Holds a task descriptor, parameter and action descriptors and layouts given at construction, and
 * returns them unchanged. Tool descriptors are the one exception: they come from an optional
 * second TaskInfo.
 */
package com.esri.adf.web.data.tasks;

/**
 * TaskInfo backed by fixed descriptors and layouts.
 * Tool descriptors are taken from the fallback TaskInfo, if there is one.
 */
class DescriptorsTaskInfo extends SimpleTaskInfo {

    private static final long serialVersionUID = 1L;

    /**
     * The fields are package-private and store the constructor's arrays as given, so they are
     * shared with the caller rather than copied.
     */
    TaskDescriptor taskDescriptor;
    TaskParamDescriptorModel[] paramDescriptors;
    TaskActionDescriptorModel[] actionDescriptors;
    TaskLayout []taskLayouts;
    TaskInfo fallbackTaskInfo;
    
    DescriptorsTaskInfo(TaskDescriptor taskDescriptor, TaskParamDescriptorModel []paramDescriptors, 
            TaskActionDescriptorModel []actionDescriptors, TaskLayout []taskLayouts, TaskInfo fallbackTaskInfo) {
        this.taskDescriptor = taskDescriptor;
        this.paramDescriptors = paramDescriptors;
        this.actionDescriptors = actionDescriptors;
        this.taskLayouts = taskLayouts;
        this.fallbackTaskInfo = fallbackTaskInfo;
    }
    /**
     * Returns null when no fallback TaskInfo was supplied. The other getters never consult the
     * fallback, even when their own field is null.
     */
    public TaskToolDescriptorModel []getToolDescriptors() {
        return (fallbackTaskInfo != null ? fallbackTaskInfo.getToolDescriptors() : null);
    }
    public TaskActionDescriptorModel []getActionDescriptors() {
        return actionDescriptors;
    }
    public TaskParamDescriptorModel []getParamDescriptors() {
        return paramDescriptors;
    }
    public TaskDescriptor getTaskDescriptor() {
        return taskDescriptor;
    }
    public TaskLayout[] getTaskLayout() {
        return taskLayouts;
    }

}
