/*
 * Layers a user-defined TaskInfo over a base one: each overridden getter asks userDefinedInfo
 * first and falls back to baseInfo only when that returns null, so every part is overridden or
 * inherited on its own. An empty array from the user info is not null, so it still hides the
 * base's entries.
 */
package com.esri.adf.web.data.tasks;

class UserDefinedTaskInfo extends SimpleTaskInfo
{
    private static final long serialVersionUID = 1L;
    
    TaskInfo baseInfo;
    TaskInfo userDefinedInfo;

    /**
     * Neither argument is checked here; a null one makes the getters throw NullPointerException.
     */
    UserDefinedTaskInfo(TaskInfo baseInfo, TaskInfo userDefinedInfo) {
        this.baseInfo = baseInfo;
        this.userDefinedInfo = userDefinedInfo;
    }
    
    @Override
    public TaskActionDescriptorModel[] getActionDescriptors() {
        TaskActionDescriptorModel[] result = userDefinedInfo.getActionDescriptors();
        if (result!=null) return result;
        return baseInfo.getActionDescriptors();
    }

    @Override
    public TaskParamDescriptorModel[] getParamDescriptors() {
        TaskParamDescriptorModel[] result = userDefinedInfo.getParamDescriptors();
        if (result!=null) return result;
        return baseInfo.getParamDescriptors();
    }

    @Override
    public TaskDescriptor getTaskDescriptor() {
        TaskDescriptor result = userDefinedInfo.getTaskDescriptor();
        if (result!=null) return result;
        return baseInfo.getTaskDescriptor();
    }

    @Override
    public TaskToolDescriptorModel[] getToolDescriptors() {
        TaskToolDescriptorModel[] result = userDefinedInfo.getToolDescriptors();
        if (result!=null) return result;
        return baseInfo.getToolDescriptors();
    }

    @Override
    public TaskLayout[] getTaskLayout() {
        TaskLayout[] result = userDefinedInfo.getTaskLayout();
        if (result!=null) return result;
        return baseInfo.getTaskLayout();
    }

}
