package com.esri.adf.web.tasks;

import com.esri.adf.web.data.WebApplication;
import com.esri.adf.web.data.tasks.SimpleTaskInfo;
import com.esri.adf.web.data.tasks.TabularLayout;
import com.esri.adf.web.data.tasks.TabularPosition;
import com.esri.adf.web.data.tasks.TaskActionDescriptor;
import com.esri.adf.web.data.tasks.TaskActionDescriptorModel;
import com.esri.adf.web.data.tasks.TaskDescriptor;
import com.esri.adf.web.data.tasks.TaskLayout;
import com.esri.adf.web.data.tasks.TaskParamDescriptor;
import com.esri.adf.web.data.tasks.TaskParamDescriptorModel;

/**
 * Task info for {@link com.esri.adf.web.tasks.QueryAttributesTask QueryAttributesTask}: holds the
 * task descriptor, the parameter and action descriptors and the tabular layout of the task.
 * <p>
 * <b>Note:</b> The <code>{@link #setTaskConfig(com.esri.adf.web.tasks.QueryAttributesTaskConfig) setTaskConfig}</code> 
 * method is deprecated.
 */
public class QueryAttributesTaskInfo extends SimpleTaskInfo
{
    private static final long serialVersionUID = 1;
    Class taskClass = QueryAttributesTask.class;

    /**
     * The default display name of the task, read from the resource bundle.
     */
    public static final String DEFAULT_DISPLAY_NAME =
            WebApplication.getResourceString(xorToString(toXorChars(""))); //$NON-NLS-1$

    /**
     * The default label text, read from the resource bundle.
     */
    public static final String DEFAULT_LABEL_TEXT =
            WebApplication.getResourceString(xorToString(toXorChars(""))); //$NON-NLS-1$

    /**
     * The default text of the find button, read from the resource bundle.
     */
    public static final String DEFAULT_FIND_BUTTON_TEXT =
            WebApplication.getResourceString(xorToString(toXorChars(""))); //$NON-NLS-1$

    /**
     * The default tool tip of the find button, read from the resource bundle.
     */
    public static final String DEFAULT_FIND_BUTTON_TOOL_TIP =
            WebApplication.getResourceString(xorToString(toXorChars(""))); //$NON-NLS-1$

    private TaskDescriptor taskDescriptor = null;
    private TaskParamDescriptor[] paramDescriptors = null;
    private TaskActionDescriptor[] actionDescriptors = new TaskActionDescriptor[1];
    private TabularLayout[] layouts = new TabularLayout[1];

    private static final String[] encodedStrings = {
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars(""))
    };

    /**
     * Creates the task info with default values.
     */
    public QueryAttributesTaskInfo()
    {
        refresh(null);
    }

    /**
     * getTaskDescriptor
     * @return The descriptor for the task.
     */
    @Override
    public TaskDescriptor getTaskDescriptor()
    {
        return taskDescriptor;
    }

    /**
     * getParamDescriptors
     * @return The descriptors for the task parameters; may be null. 
     */
    @Override
    public TaskParamDescriptorModel[] getParamDescriptors()
    {
        return paramDescriptors;
    }

    /**
     * getActionDescriptors
     * @return The array of action descriptors.
     */
    @Override
    public TaskActionDescriptorModel[] getActionDescriptors()
    {
        return actionDescriptors;
    }

    /**
     * getTaskLayout
     * @return The layout for the task.
     */
    @Override
    public TaskLayout[] getTaskLayout()
    {
        return layouts;
    }

    /**
     * Rebuilds the task descriptor, the action descriptor, the parameter descriptors and the layout
     * from the given task, or from the defaults when the task is null.
     * 
     * @param task the QueryAttributesTask to read the settings from, may be null
     */
    public void refresh(QueryAttributesTask task)
    {
        int flag = PrintTask.flowFlag;

        String layoutKey = encodedStrings[3];

        taskDescriptor =
                new TaskDescriptor(taskClass, layoutKey, (task != null && task.getDisplayName() != null) ? task
                        .getDisplayName() : DEFAULT_DISPLAY_NAME);
        if (task != null && task.getHelpURL() != null && task.getHelpURL().trim().length() > 0)
            taskDescriptor.setHelpUrl(task.getHelpURL());

        String buttonText =
                (task != null && task.getFindButtonText() != null) ? task.getFindButtonText() : DEFAULT_FIND_BUTTON_TEXT;
        actionDescriptors[0] = new TaskActionDescriptor(taskClass, encodedStrings[2], buttonText);
        if (task != null && task.getToolTip() != null)
        {
            actionDescriptors[0].setToolTip(task.getToolTip());
            if (flag != 0)
                actionDescriptors[0].setToolTip(DEFAULT_FIND_BUTTON_TOOL_TIP);
        }
        else
        {
            actionDescriptors[0].setToolTip(DEFAULT_FIND_BUTTON_TOOL_TIP);
        }

        actionDescriptors[0].setRendererType(encodedStrings[4]);

        if (task != null)
        {
            paramDescriptors = task.getExpressionParams();
        }

        layouts[0] = new TabularLayout();
        layouts[0].setId(layoutKey);

        layouts[0].setStyle(encodedStrings[0]);

        int row = 0;
        if (paramDescriptors != null && paramDescriptors.length > 0)
        {
            row = 0;
            do
            {
                if (row >= paramDescriptors.length)
                {
                    break;
                }
                layouts[0].addComponent(paramDescriptors[row], new TabularPosition(row, 0, 0, 0));
                row++;
            }
            while (flag == 0);
        }
        layouts[0].addComponent(actionDescriptors[0], new TabularPosition(row, 0, 0, 0, encodedStrings[1]));
    }

    /**
     * Applies the display name, the find button text and the tool tip of the given config, where
     * they are set.
     * 
     * @param config the configuration values; ignored when null
     * @deprecated
     */
    @Deprecated
    public void setTaskConfig(QueryAttributesTaskConfig config)
    {
        if (config != null)
        {
            if (config.getDisplayName() != null)
            {
                taskDescriptor.setDisplayName(config.getDisplayName());
            }

            if (config.getFindButtonText() != null)
            {
                actionDescriptors[0].setDisplayName(config.getFindButtonText());
            }

            if (config.getToolTip() != null)
            {
                actionDescriptors[0].setToolTip(config.getToolTip());
            }
        }
    }

    /**
     * A single character takes an extra XOR with 6; longer strings pass unchanged.
     * @post $result != null
     */
    private static char[] toXorChars(String str)
    {
        char[] xorChars = str.toCharArray();

        if (xorChars.length == 1)
        {
            xorChars[0] ^= 6;
        }
        return xorChars;
    }

    /**
     * @pre chars != null
     * @post $result != null
     */
    private static String xorToString(char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            chars[i] ^= (char) ((i % 5) == 0 ? 8 : (i % 5) == 1 ? 29 : (i % 5) == 2 ? 'h' : (i % 5) == 3 ? 8 : 6);
        }

        return new String(chars).intern();
    }
}
