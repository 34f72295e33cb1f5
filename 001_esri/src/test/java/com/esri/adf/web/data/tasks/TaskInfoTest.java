/*
 * Tests how task metadata is built from plain task classes by reflection and how it is combined
 * and cached. It covers the derived display names, parameter access through getters and setters,
 * lookup by name in TaskUtils, the merging of two TaskInfos, and class-pair keys used in a map.
 */
package com.esri.adf.web.data.tasks;

import static org.junit.Assert.*;

import com.esri.adf.web.faces.event.TaskEvent;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class TaskInfoTest
{
	/**
	 * A bean with one String property and one action method that takes a TaskEvent.
	 */
	public static class SmallTask
	{
		String city = "Springfield";
		int found;

		public String getCity() { return city; }
		public void setCity(String city) { this.city = city; }
		public void find(TaskEvent event) { found++; }
	}

	@Test
	public void builderDescribesTaskAndUtilsFindByName()
	{
		TaskInfo info = new ReflectiveTaskInfoBuilder(SmallTask.class).getTaskInfo();
		// The display name splits the class name at capitals: "SmallTask" becomes "Small Task".
		assertEquals("Small Task", info.getTaskDescriptor().getDisplayName());

		TaskParamDescriptorModel city = TaskUtils.getParamDescriptor("city", info);
		// The value is read through getCity on the instance passed in, so a fresh task gives the
		// initial "Springfield".
		assertEquals("Springfield", city.getParamValue(new SmallTask()));
		assertEquals("find", TaskUtils.getActionDescriptor("find", info).getName());
		// Names with no matching descriptor give null rather than an exception.
		assertNull(TaskUtils.getActionDescriptor("locate", info));
		assertNull(TaskUtils.getToolDescriptor("pick", info));
		// Each parameter serialises to an element named "param".
		assertEquals("param", city.generateXML(new SmallTask()).getTagName());
	}

	@Test
	public void combinedInfosPickTheFirstNonNullPart()
	{
		final TaskDescriptor mine = new TaskDescriptor(SmallTask.class, "mine", "Mine");
		final TaskDescriptor base = new TaskDescriptor(SmallTask.class, "base", "Base");
		final TaskLayout[] layouts = { new TabularLayout() };
		TaskInfo preferred = new SimpleTaskInfo() {
			public TaskDescriptor getTaskDescriptor() { return mine; }
		};
		TaskInfo other = new SimpleTaskInfo() {
			public TaskDescriptor getTaskDescriptor() { return base; }
			public TaskLayout[] getTaskLayout() { return layouts; }
		};

		// Both combiners take the descriptor from the second argument. The layouts come from the
		// first, the only one that overrides them, and the actions are null because neither
		// supplies any.
		TaskInfo fallback = new FallbackTaskInfo(other, preferred);
		TaskInfo userDefined = new UserDefinedTaskInfo(other, preferred);
		for (TaskInfo info : new TaskInfo[] { fallback, userDefined })
		{
			assertSame(mine, info.getTaskDescriptor());
			assertSame(layouts, info.getTaskLayout());
			assertNull(info.getActionDescriptors());
		}
	}

	@Test
	public void equalClassKeysFindTheSameEntry()
	{
		Map<TaskInfoClassKey, String> cache = new HashMap<TaskInfoClassKey, String>();
		// A new key built from the same two classes finds the entry, so keys compare by class
		// pair, not by identity.
		cache.put(new TaskInfoClassKey(SmallTask.class, SimpleTaskInfo.class), "small");
		assertEquals("small", cache.get(new TaskInfoClassKey(SmallTask.class, SimpleTaskInfo.class)));
	}

	/**
	 * A task whose boolean getter is named get rather than is, with a plain execute() and a
	 * counting String getter.
	 */
	public static class FlagTask
	{
		boolean visible;
		int nameReads;

		public boolean getVisible() { return visible; }
		public void setVisible(boolean visible) { this.visible = visible; }
		public String getName() { nameReads++; return "roads"; }
		public void execute() { }
	}

	@Test
	public void introspectorNamesGetBooleansKeepsPlainExecuteAndSelectsOnlyMaps()
	{
		TaskInfo info = new InternalIntrospector(FlagTask.class).getTaskInfo();
		FlagTask task = new FlagTask();
		// The text "true" is converted to a boolean and written through setVisible, so getVisible
		// was recognised as a property getter.
		TaskUtils.getParamDescriptor("visible", info).setParamValue(task, "true");
		assertTrue(task.visible);
		// execute() is kept as an action even though it takes no TaskEvent, and its name is
		// capitalised for display.
		assertEquals("Execute", ((TaskActionDescriptor) TaskUtils.getActionDescriptor("execute", info)).getDisplayName());
		// a String getter is no select method: the XML reads it once
		TaskUtils.getParamDescriptor("name", info).generateXML(task);
		// Exactly one read shows that generating the XML calls getName just once.
		assertEquals(1, task.nameReads);
	}
}
