/*
 * Builds a QueryAttributesTask from a config and checks that its task info carries the config's
 * texts: the display name on the task descriptor, the button text and tool tip on the action, and
 * the label and default value on the parameter, plus the task's help URL. The parameter reads and
 * writes the task's value. A later config change shows up in the next getTaskInfo.
 */
package com.esri.adf.web.tasks;

import static org.junit.Assert.assertEquals;

import com.esri.adf.web.data.tasks.TaskActionDescriptor;
import com.esri.adf.web.data.tasks.TaskParamDescriptorModel;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class QueryAttributesTaskInfoTest {

	@Test
	public void describesTheTaskOfItsConfigAndFollowsChanges() {
		QueryAttributesTaskConfig config = new QueryAttributesTaskConfig();
		config.setDisplayName("Find parcels");
		config.setLabelText("Owner");
		config.setFindButtonText("Query");
		config.setToolTip("Run the query");
		config.setDefaultValue("Smith");
		QueryAttributesTask task = new QueryAttributesTask();
		task.setTaskConfig(config);
		task.setHelpURL("help.html");

		QueryAttributesTaskInfo info = task.getTaskInfo();
		assertEquals("Find parcels", info.getTaskDescriptor().getDisplayName());
		// generateXML writes the task's help URL onto the descriptor element as the help-url
		// attribute.
		assertEquals("help.html", info.getTaskDescriptor().generateXML(task).getAttribute("help-url"));
		TaskActionDescriptor action = (TaskActionDescriptor) info.getActionDescriptors()[0];
		assertEquals("Query", action.getDisplayName());
		assertEquals("Run the query", action.generateXML(task).getAttribute("tool-tip"));
		TaskParamDescriptorModel param = info.getParamDescriptors()[0];
		assertEquals("Owner", param.getDisplayName());
		// The parameter's value starts as the config's default, and writing it changes the task's
		// own value.
		assertEquals("Smith", param.getParamValue(task));
		param.setParamValue(task, "Jones");
		assertEquals("Jones", task.getValue());
		// the expression parameter in row 0, the find button below it
		NodeList cells = info.getTaskLayout()[0].generateXML(task).getElementsByTagName("component");
		assertEquals(2, cells.getLength());
		assertEquals("param", ((Element) cells.item(0)).getAttribute("kind"));
		// Rows count from 0, so the button's "1" is the row under the parameter.
		assertEquals("1", ((Element) cells.item(1)).getAttribute("row"));

		config.setDisplayName("Find owners");
		// The info is not fixed at the first call: the renamed config shows in a new getTaskInfo.
		assertEquals("Find owners", task.getTaskInfo().getTaskDescriptor().getDisplayName());
	}
}
