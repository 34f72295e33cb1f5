package com.esri.adf.web.faces.renderkit.xml;

import com.esri.adf.web.data.tasks.SimpleTaskInfo;
import com.esri.adf.web.faces.FacesFixture;
import com.esri.adf.web.faces.component.TaskControl;

import org.junit.Test;

public class TaskRendererTest {

	@Test(timeout = 10000)
	public void renderersLoad() {
		// their decoders once looped or threw on the blank hidden strings
		new MapRenderer();
		new OverviewRenderer();
		new TaskRenderer();
		new TocRenderer();
		new ToolbarRenderer();
	}

	@Test
	public void postToTaskWithoutDescriptorsSetsNothing() throws Exception {
		FacesFixture f = new FacesFixture();
		TaskControl control = f.add(new TaskControl(), "task1");
		FacesFixture.bind(control, "value", new SimpleTaskInfo());
		TaskControl noInfo = f.add(new TaskControl(), "task2");
		FacesFixture.bind(noInfo, "value", new Object());

		// an action post: no action descriptors, or no task info at all
		new TaskRenderer().decode(f.facesContext, control);
		new TaskRenderer().decode(f.facesContext, noInfo);
		// a post of the task's own parameters: no parameter descriptors
		f.params.put("task1", "task1");
		new TaskRenderer().decode(f.facesContext, control);
	}
}
