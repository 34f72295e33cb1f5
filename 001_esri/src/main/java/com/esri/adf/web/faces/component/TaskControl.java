package com.esri.adf.web.faces.component;

import com.esri.adf.web.data.tasks.TaskActionDescriptorModel;
import com.esri.adf.web.data.tasks.TaskInfo;
import com.esri.adf.web.faces.event.TaskEvent;

import java.lang.reflect.InvocationTargetException;

import javax.faces.FacesException;
import javax.faces.context.FacesContext;
import javax.faces.event.FacesEvent;
import javax.faces.event.PhaseId;

/**
 * The task control. On a task event it calls the task's public method named by
 * the action, with the event.
 */
public class TaskControl extends ADFControl {

	public TaskControl() {
		setRendererType("com.esri.adf.web.faces.renderkit.xml.TaskRenderer");
	}

	/**
	 * @return the task bean of the value expression "value"
	 */
	public Object getTask() {
		return get("value", null);
	}

	/**
	 * @return the TaskInfo of the value expression "taskInfo", else the task itself when it is one
	 */
	public TaskInfo getTaskInfo() {
		Object info = get("taskInfo", getTask());
		return info instanceof TaskInfo ? (TaskInfo) info : null;
	}

	public boolean isWindowingSupport() {
		return getBoolean("windowingSupport");
	}

	public void setWindowingSupport(boolean windowingSupport) {
		set("windowingSupport", windowingSupport);
	}

	/**
	 * Queues a task event for the action.
	 */
	public void queueTaskEvent(FacesContext context, Object task, TaskActionDescriptorModel action) {
		TaskEvent event = new TaskEvent(this, context, getWebContext(), task, action);
		event.setPhaseId(PhaseId.INVOKE_APPLICATION);
		queueEvent(event);
	}

	@Override
	public void broadcast(FacesEvent event) {
		super.broadcast(event);
		if (!(event instanceof TaskEvent)) {
			return;
		}
		TaskEvent e = (TaskEvent) event;
		Object task = e.getTask();
		String name = e.getActionDescriptor().getName();
		try {
			task.getClass().getMethod(name, TaskEvent.class).invoke(task, e);
		} catch (InvocationTargetException ex) {
			throw new FacesException(ex.getCause());
		} catch (Exception ex) {
			throw new FacesException(ex);
		}
	}
}
