package com.esri.adf.web.faces.event;

import com.esri.adf.web.data.WebContext;
import com.esri.adf.web.data.tasks.TaskActionDescriptorModel;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * Event of a task control: the task and the action to run on it.
 */
public class TaskEvent extends ADFEvent {
    private static final long serialVersionUID = 1L;

    private Object task;

    private TaskActionDescriptorModel actionDescriptor;

    /**
     * @param component        the task control
     * @param facesContext     the FacesContext of the request
     * @param context          the WebContext
     * @param task             the task
     * @param actionDescriptor the action to run
     */
    public TaskEvent(UIComponent component, FacesContext facesContext, WebContext context,
            Object task, TaskActionDescriptorModel actionDescriptor) {
        super(component, facesContext, context);
        this.task = task;
        this.actionDescriptor = actionDescriptor;
    }

    public Object getTask() {
        return task;
    }

    public TaskActionDescriptorModel getActionDescriptor() {
        return actionDescriptor;
    }
}
