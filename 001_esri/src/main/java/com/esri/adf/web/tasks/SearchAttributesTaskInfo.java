/*
 * Builds the metadata for the search-attributes task: one task descriptor, one tool, two actions,
 * two parameters and one layout, all filled in by the constructor from resource-bundle text and
 * entries of the decoded strings table. The getters hand out these same arrays, so any later
 * change made by setConfig or refresh is seen by every holder of them. refresh rebuilds
 * descriptors from a task's current values and, once the task reports searchable layers, replaces
 * the absolute layout with a two-cell tabular one. Every string constant passes through xorChars
 * and then decodeString while the class loads.
 */
package com.esri.adf.web.tasks;

import com.esri.adf.web.data.WebApplication;
import com.esri.adf.web.data.geometry.WebGeometry;
import com.esri.adf.web.data.tasks.AbsoluteLayout;
import com.esri.adf.web.data.tasks.AbsolutePosition;
import com.esri.adf.web.data.tasks.SimpleTaskInfo;
import com.esri.adf.web.data.tasks.TabularLayout;
import com.esri.adf.web.data.tasks.TabularPosition;
import com.esri.adf.web.data.tasks.TaskActionDescriptor;
import com.esri.adf.web.data.tasks.TaskActionDescriptorModel;
import com.esri.adf.web.data.tasks.TaskDescriptor;
import com.esri.adf.web.data.tasks.TaskLayout;
import com.esri.adf.web.data.tasks.TaskParamDescriptor;
import com.esri.adf.web.data.tasks.TaskParamDescriptorModel;
import com.esri.adf.web.data.tasks.TaskToolDescriptor;
import com.esri.adf.web.data.tasks.TaskToolDescriptorModel;

public class SearchAttributesTaskInfo extends SimpleTaskInfo {

    private static final long serialVersionUID = 1L;
    
    /**
     * Table of 29 decoded constants (indices 0 to 28) that the constructor, setConfig and refresh
     * pick entries from by position, so reordering entries changes which id, image or style each
     * descriptor gets.
     */
    private static final String[] strings = {
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars(""))};
    
    public static final String DEFAULT_DISPLAY_NAME;
    public static final String DEFAULT_LABEL_TEXT;
    public static final String DEFAULT_FIND_BUTTON_TEXT;
    public static final String DEFAULT_FIND_BUTTON_TOOL_TIP;

    static {
        // Runs after the strings table because static initializers run in textual order; each key
        // is decoded, then looked up once through WebApplication.getResourceString.
        DEFAULT_DISPLAY_NAME = WebApplication.getResourceString(decodeString(xorChars("")));
        DEFAULT_LABEL_TEXT = WebApplication.getResourceString(decodeString(xorChars("")));
        DEFAULT_FIND_BUTTON_TEXT = WebApplication.getResourceString(decodeString(xorChars("")));
        DEFAULT_FIND_BUTTON_TOOL_TIP = WebApplication.getResourceString(decodeString(xorChars("")));
    }

    @Deprecated
    public void setConfig(final SearchAttributesTaskConfig config) {
        // A null config does nothing, and each null field inside it keeps the value the
        // constructor set.
        if (config != null) {
            if (config.getDisplayName() != null) {
                taskDescriptor.setDisplayName(config.getDisplayName());
            }
            if (config.getButtonText() != null) {
                actionDescriptors[0].setDisplayName(config.getButtonText());
                // Supplying button text also switches the renderer to entry 0 in place of the
                // constructor's entry 24, the same switch refresh makes.
                actionDescriptors[0].setRendererType(strings[0]);
            }
            if (config.getToolTip() != null) {
                actionDescriptors[0].setToolTip(config.getToolTip());
            }
            if (config.getLabelText() != null) {
                paramDescriptors[0].setDisplayName(config.getLabelText());
            }
        }
    }

    /**
     * Shared by the task descriptor and by the id of whichever layout is current, so all three
     * carry the same value.
     */
    private String taskId = strings[20];

    private TaskDescriptor taskDescriptor = null;

    /**
     * Slot 0 holds the label parameter that setConfig and refresh relabel; slot 1 holds the second
     * parameter, which is placed only in the absolute layout.
     */
    private TaskParamDescriptor[] paramDescriptors = new TaskParamDescriptor[2];

    private TaskToolDescriptor[] toolDescriptors = new TaskToolDescriptor[1];

    /**
     * Slot 0 is the find action that setConfig and refresh change; slot 1 is a second action
     * placed only in the absolute layout.
     */
    private TaskActionDescriptor[] actionDescriptors = new TaskActionDescriptor[2];

    private TaskLayout[] taskLayouts = new TaskLayout[1];

    public SearchAttributesTaskInfo() {
        super();
        // Counter value read at entry, used again at the end of the constructor.
        int v = PrintTask.flowCounter;
        taskDescriptor = new TaskDescriptor(SearchAttributesTask.class, taskId,
                DEFAULT_DISPLAY_NAME);

        // Tool descriptor
        toolDescriptors[0] = new TaskToolDescriptor(SearchAttributesTask.class,
                strings[18], WebApplication.getResourceString(strings[22]), strings[21]);
        toolDescriptors[0].setToolTip(WebApplication
                .getResourceString(strings[5]));
        toolDescriptors[0].setDefaultImage(strings[4]);
        toolDescriptors[0].setSelectedImage(strings[26]);
        toolDescriptors[0].setHoverImage(strings[7]);
        toolDescriptors[0].setDisabledImage(strings[17]);
        toolDescriptors[0].setRendererType(strings[24]);

        // Action descriptors:
        actionDescriptors[0] = new TaskActionDescriptor(
                SearchAttributesTask.class, strings[3], DEFAULT_FIND_BUTTON_TEXT);
        actionDescriptors[0].setRendererType(strings[24]);
        actionDescriptors[0].setToolTip(DEFAULT_FIND_BUTTON_TOOL_TIP);
        actionDescriptors[0].setDefaultImage(strings[27]);
        actionDescriptors[0].setSelectedImage(strings[16]);
        actionDescriptors[0].setHoverImage(strings[9]);
        actionDescriptors[0].setDisabledImage(strings[11]);
        actionDescriptors[1] = new TaskActionDescriptor(SearchAttributesTask.class,
                strings[8], WebApplication.getResourceString(strings[23]));
        actionDescriptors[1].setToolTip(WebApplication.getResourceString(strings[15]));
        actionDescriptors[1].setDefaultImage(strings[14]);
        actionDescriptors[1].setSelectedImage(strings[12]);
        actionDescriptors[1].setHoverImage(strings[10]);
        actionDescriptors[1].setDisabledImage(strings[13]);
        actionDescriptors[1].setRendererType(strings[24]);

        // Param descriptor:
        paramDescriptors[0] = new TaskParamDescriptor(SearchAttributesTask.class,
                strings[2], DEFAULT_LABEL_TEXT);
        // Second param descriptor:
        paramDescriptors[1] = new TaskParamDescriptor(
                SearchAttributesTask.class, strings[19],
                WebApplication.getResourceString(strings[6]), strings[28]);

        // Five components are placed: the tool and the second action share second coordinate 5,
        // the second parameter sits at 40, and the label parameter and find action share 70.
        AbsoluteLayout absolutePanel = new AbsoluteLayout();
        absolutePanel.setStyle(strings[25]);
        absolutePanel.setId(taskId);
        absolutePanel.addComponent(toolDescriptors[0], new AbsolutePosition(5,
                5));
        absolutePanel.addComponent(actionDescriptors[1], new AbsolutePosition(
                40, 5));
        absolutePanel.addComponent(paramDescriptors[1], new AbsolutePosition(5,
                40));
        absolutePanel.addComponent(paramDescriptors[0], new AbsolutePosition(5,
                70));
        absolutePanel.addComponent(actionDescriptors[0], new AbsolutePosition(
                400, 70));
        taskLayouts[0] = absolutePanel;
        // When WebGeometry.flipped is set, the counter becomes the value read at entry plus one,
        // replacing any change made to it in between.
        if (WebGeometry.flipped) {
            PrintTask.flowCounter = v + 1;
        }
    }

    /**
     * Each getter returns the field itself rather than a copy, so callers modifying the returned
     * object or array change this instance's state.
     */
    @Override
    public TaskDescriptor getTaskDescriptor() {
        return taskDescriptor;
    }

    @Override
    public TaskParamDescriptorModel[] getParamDescriptors() {
        return paramDescriptors;
    }

    @Override
    public TaskToolDescriptorModel[] getToolDescriptors() {
        return toolDescriptors;
    }

    @Override
    public TaskActionDescriptorModel[] getActionDescriptors() {
        return actionDescriptors;
    }

    @Override
    public TaskLayout[] getTaskLayout() {
        return taskLayouts;
    }

    public void refresh(SearchAttributesTask task) {
        if (task != null) {
            if (task.getDisplayName() != null) {
                // A new descriptor replaces the old one rather than renaming it, so the help URL
                // below lands on the new one.
                taskDescriptor = new TaskDescriptor(SearchAttributesTask.class,
                        taskId, task.getDisplayName());
            }
            // Whitespace-only URLs are skipped: "   " trims to length 0 and leaves the
            // descriptor's help URL as it was.
            if (task.getHelpURL() != null && task.getHelpURL().trim().length() > 0) {
                taskDescriptor.setHelpUrl(task.getHelpURL());
            }
            if (task.getButtonText() != null) {
                actionDescriptors[0] = new TaskActionDescriptor(
                        SearchAttributesTask.class, strings[3],
                        task.getButtonText());
                actionDescriptors[0].setRendererType(strings[0]);
            }
            // Applied to whatever sits in slot 0, so a tooltip without new button text goes onto
            // the constructor's or an earlier refresh's action.
            if (task.getToolTip() != null) {
                actionDescriptors[0].setToolTip(task.getToolTip());
            }
            if (task.getLabelText() != null) {
                paramDescriptors[0] = new TaskParamDescriptor(
                        SearchAttributesTask.class, strings[2],
                        task.getLabelText());
            }
            
            // With no searchable layers, or a null list, the existing layout is kept; otherwise it
            // is replaced by a tabular layout holding only the current label parameter and find
            // action.
            if (task.getSearchableLayers() != null && task.getSearchableLayers().size() > 0) {
    
                // layout:
                TabularLayout tabularLayout = new TabularLayout();
                tabularLayout.setStyle(strings[1]);
                tabularLayout.setId(taskId);
                
                // Reads slots 0 of both arrays after the replacements above, so the layout shows
                // the refreshed descriptors.
                tabularLayout.addComponent(paramDescriptors[0], new TabularPosition(0,
                        0, 0, 0));
                tabularLayout.addComponent(actionDescriptors[0], new TabularPosition(
                        1, 0, 0, 0));
    
                taskLayouts[0] = tabularLayout;
            }
        }
    }
    
    // First stage of the string decoding: single-character strings get their char xor-ed.
    private static char[] xorChars(String input) {
        // The do-while body runs exactly once: arrays of length 0 or of 2 or more come back
        // unchanged, and only a one-character array reaches the XOR below.
        char[] chars = input.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2 || length == 0) {
                return chars;
            }
        } while (length == 0);
        // The lone character is XORed with 101, so for example a char of value 100 becomes 1.
        chars[0] = (char)(chars[0] ^ 101);
        return chars;
    }
    
    // Second stage of the string decoding: xor every char with a five-value rolling key.
    private static String decodeString(char[] input) {
        int length = input.length;
        int step = 0;
        // Modifies the given array in place, and each position's key depends only on its index
        // modulo 5.
        while (step < length) {
            // Key 101 is the default used when the index modulo 5 is 4; remainders 0 to 3 pick 99,
            // 125, 26 and 46, so index 7 gives 7 % 5 = 2 and key 26.
            int n = 101;
            int i = step % 5;
            if (i == 0) {
                n = 99;
            } else if (i == 1) {
                n = 125;
            } else if (i == 2) {
                n = 26;
            } else if (i == 3) {
                n = 46;
            }
            input[step] = (char)(input[step] ^ n);
            ++step;
        }
        // Interning makes equal decoded results share one String instance.
        return new String(input).intern();
    }
}
