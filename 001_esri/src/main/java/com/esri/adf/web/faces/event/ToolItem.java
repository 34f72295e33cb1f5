package com.esri.adf.web.faces.event;

import java.io.Serializable;
import java.util.Map;

/**
 * A tool of a map: its key, the client action that draws its shape and the
 * server action that runs on the shape.
 */
public class ToolItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String key;

    private String actionClassName;

    private ToolAction toolAction;

    private String clientAction;

    private boolean postBack;

    private String cursor;

    private Map attributes;

    /**
     * @param key             the key of the tool in its collection
     * @param actionClassName the class of the ToolAction, made when first needed
     * @param toolAction      the ToolAction, or null to make it from actionClassName
     * @param clientAction    the client action that draws the tool's shape
     * @param postBack        whether the tool posts back
     * @param cursor          the tool's cursor
     * @param attributes      the tool's attributes
     */
    public ToolItem(String key, String actionClassName, ToolAction toolAction, String clientAction,
            boolean postBack, String cursor, Map attributes) {
        this.key = key;
        this.actionClassName = actionClassName;
        this.toolAction = toolAction;
        this.clientAction = clientAction;
        this.postBack = postBack;
        this.cursor = cursor;
        this.attributes = attributes;
    }

    public String getKey() {
        return key;
    }

    public String getClientAction() {
        return clientAction;
    }

    public Map getAttributes() {
        return attributes;
    }

    /**
     * Returns the tool action, making it from its class name the first time.
     *
     * @return the ToolAction, or null when there is no action class
     */
    public ToolAction getToolAction() {
        if (toolAction == null && actionClassName != null) {
            try {
                toolAction = (ToolAction) Class.forName(actionClassName, true,
                        Thread.currentThread().getContextClassLoader()).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(actionClassName, e);
            }
        }
        return toolAction;
    }

    @Override
    public String toString() {
        return key + " " + clientAction + " " + actionClassName + " " + postBack + " " + cursor;
    }
}
