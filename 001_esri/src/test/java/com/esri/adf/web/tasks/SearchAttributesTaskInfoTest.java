package com.esri.adf.web.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.esri.adf.web.data.WebLayerInfo;
import com.esri.adf.web.data.graphics.GraphicsResource;
import com.esri.adf.web.data.tasks.TaskActionDescriptor;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * Checks SearchAttributesTaskInfo twice. Built alone, it describes one tool, two actions and two
 * parameters in an absolute layout. Taken from a task with a config, it takes the display name,
 * button text and label from the config and uses a tabular layout. The searchable layers come from
 * the config's resource and layer id, and SearchAttributesUtil maps them by list position and
 * finds one by resource and layer id.
 */
public class SearchAttributesTaskInfoTest {

	@Test(timeout = 10000)
	public void describesItsToolActionsAndParamsThenTheCurrentTaskAndItsLayers() {
		// A bare info needs no task or config to report its descriptors.
		SearchAttributesTaskInfo info = new SearchAttributesTaskInfo();
		assertEquals(1, info.getToolDescriptors().length);
		assertEquals(2, info.getActionDescriptors().length);
		assertEquals(2, info.getParamDescriptors().length);
		assertEquals("absolute", info.getTaskLayout()[0].getLayoutType());

		GraphicsResource resource = new GraphicsResource();
		resource.setAlias("Parcels");
		SearchAttributesTaskConfig config = new SearchAttributesTaskConfig();
		config.setDisplayName("Search parcels");
		config.setButtonText("Go");
		config.setLabelText("Owner");
		config.setResource(resource);
		// Layer id 2 of the resource aliased "Parcels" is the one searchable layer.
		config.setLayerId(2);
		SearchAttributesTask task = new SearchAttributesTask();
		task.setConfig(config);

		info = task.getTaskInfo();
		assertEquals("Search parcels", info.getTaskDescriptor().getDisplayName());
		assertEquals("Go", ((TaskActionDescriptor) info.getActionDescriptors()[0]).getDisplayName());
		assertEquals("Owner", info.getParamDescriptors()[0].getDisplayName());
		assertEquals("tabular", info.getTaskLayout()[0].getLayoutType());

		List<WebLayerInfo> layers = task.getSearchableLayers();
		// The map key is the layer's position in the list, 0, not its id 2; the label here equals
		// the resource alias.
		assertEquals(Collections.singletonMap(0, "Parcels"), SearchAttributesUtil.getLayerMap(layers));
		assertSame(layers.get(0), SearchAttributesUtil.getWebLayerInfo(layers, resource, 2));
		// The same layer id on another resource finds nothing, because both the resource and the
		// id must match.
		assertNull(SearchAttributesUtil.getWebLayerInfo(layers, new GraphicsResource(), 2));
	}
}
