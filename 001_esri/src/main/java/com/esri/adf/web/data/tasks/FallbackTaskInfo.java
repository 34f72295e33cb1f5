/*
 * Answers each TaskInfo query from a primary instance and, only when that answer is null, from a
 * fallback instance. Every getter repeats the same two-step lookup. An empty array from the
 * primary counts as an answer and is returned without consulting the fallback. Both delegates must
 * be non-null: the primary is always called, and the fallback is called whenever the primary
 * yields null.
 */
package com.esri.adf.web.data.tasks;

/**
 * FallbackTaskInfo has two TaskInfo implementation.
 * It uses a primary but if a call returns null, then it will check the fallback task info.
 */
class FallbackTaskInfo extends SimpleTaskInfo {

    private static final long serialVersionUID = 1L;

    /** 
     * TaskInfo consulted when the primary returns null
     */
    TaskInfo fallback;
    
    /**
     * TaskInfo consulted first
     */
    TaskInfo primary;
    
    /**
     * The fallback is the first argument and the primary the second, which is the reverse of the
     * order in which they are consulted.
     */
    FallbackTaskInfo(TaskInfo fallback, TaskInfo primary) {
        this.fallback = fallback;
        this.primary = primary;
    }

    @Override
    public TaskActionDescriptorModel[] getActionDescriptors() {
        TaskActionDescriptorModel []result = primary.getActionDescriptors();
        if (result == null) {
            result = fallback.getActionDescriptors();
        }
        return result;
    }

    @Override
    public TaskParamDescriptorModel[] getParamDescriptors() {
        TaskParamDescriptorModel []result = primary.getParamDescriptors();
        if (result == null) {
            result = fallback.getParamDescriptors();
        }
        return result;
    }

    @Override
    public TaskDescriptor getTaskDescriptor() {
        TaskDescriptor result = primary.getTaskDescriptor();
        if (result == null) {
            result = fallback.getTaskDescriptor();
        }
        return result;
    }

    @Override
    public TaskToolDescriptorModel[] getToolDescriptors() {
        TaskToolDescriptorModel []result = primary.getToolDescriptors();
        if (result == null) {
            result = fallback.getToolDescriptors();
        }
        return result;
    }

    @Override
    public TaskLayout [] getTaskLayout() {
        TaskLayout[] result = primary.getTaskLayout();
        if (result == null) {
            result = fallback.getTaskLayout();
        }
        return result;
    }
}
