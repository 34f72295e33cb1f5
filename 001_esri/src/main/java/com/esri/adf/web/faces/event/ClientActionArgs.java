package com.esri.adf.web.faces.event;

import com.esri.adf.web.data.geometry.WebGeometry;
import com.esri.adf.web.data.geometry.WebPoint;
import com.esri.adf.web.faces.renderkit.xml.MapRenderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This is an abstract class that provides a mechanism to extend the core JSF support for
 * javascript action to include custom event arguments.
 */
public abstract class ClientActionArgs implements Serializable {

    /**
     * Logger for this class.
     */
    private static Logger logger =
        Logger.getLogger(ClientActionArgs.class.getName());

    private static final String[] messages = {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars(""))
    };

    /**
     * Core actions associated with classes.
     */
    private static final String[][] defaultActions = {
        {decodeString(decodeChars("")), PointArgs.class.getName()},
        {decodeString(decodeChars("")), LineArgs.class.getName()},
        {decodeString(decodeChars("")), DragRectangleArgs.class.getName()},
        {decodeString(decodeChars("")), CircleArgs.class.getName()},
        {decodeString(decodeChars("")), OvalArgs.class.getName()},
        {decodeString(decodeChars("")), PolylineArgs.class.getName()},
        {decodeString(decodeChars("")), PolygonArgs.class.getName()},
        {decodeString(decodeChars("")), DragImageArgs.class.getName()}
    };

    /**
     * Hashtable which contains action to class mappings.
     */
    private static Hashtable<String, String> actionClasses =
            new Hashtable<String, String>(defaultActions.length);

    // Initialize the default mappings.
    static {
        for (int i = 0; i < defaultActions.length; i++) {
            addClientActionArgs(defaultActions[i][0],
                                defaultActions[i][1]);
        }
    }


    /**
     * Static method to return an instance of the class associated with the action.
     *
     * @param actionName        the name of the action.
     * @param requestParameters The Map of key-values of the parameters in the request.
     * @param controlId         the id of the ADFControl component.
     * @return ClientActionArgs the ClientActionsArg object associated with the action name, or null.
     */
    public static ClientActionArgs getClientActionArgs(String actionName, Map<?, ?> requestParameters, String controlId) {
        if (actionName == null || controlId == null) {
            return null;
        }
        String clsName = actionClasses.get(actionName);
        if (clsName == null) {
            return null;
        }

        try {
            ClientActionArgs clientActionArgs = (ClientActionArgs) Class.forName(clsName).newInstance();
            clientActionArgs.init(requestParameters, controlId);

            return clientActionArgs;
        } catch (Exception ex) {
            logger.log(Level.WARNING, messages[8] + actionName + messages[9], ex);
            return null;
        }
    }


    /**
     * Public method to add custom ClientActionArgs object into the framework.
     *
     * @param actionname the action name.
     * @param actionArgs the fully qualified name of a ClientActionArgs subclass associated with an action.
     */
    public static void addClientActionArgs(String actionname, String actionArgs) {
        if (actionname == null || actionArgs == null) {
            throw new NullPointerException(messages[3]);
        }

        try {
            Object obj = Class.forName(actionArgs).newInstance();
            if (!(obj instanceof ClientActionArgs)) {
                throw new IllegalArgumentException(messages[7] + actionArgs + messages[6]);
            } else {
                String oldClsName = actionClasses.get(actionname);
                if (oldClsName != null) {
                    logger.warning(messages[1] + oldClsName + messages[0] + actionArgs + messages[5] + actionname + "");
                }

                actionClasses.put(actionname, actionArgs);
            }
        } catch (IllegalArgumentException ex) {
            throw ex;
        } catch (Exception ex) {
            logger.log(Level.WARNING, messages[2] + actionArgs + messages[4], ex);
        }
    }

    /**
     * Map of request parameters.
     */
    protected Map<?, ?> requestParameters;

    /**
     * String id of the control on the page.
     */
    protected String controlId;

    /**
     * Constructor.
     */
    public ClientActionArgs() {
        super();
    }

    /**
     * Store request parameters and id of the control.
     *
     * @param requestParameters the Map object that holds the key-value String pairs for request parameters
     * @param controlId         the controlId String object
     * @throws Exception if the subclass initialization fails
     */
    public final void init(Map<?, ?> requestParameters, String controlId)
            throws Exception {
        this.requestParameters = requestParameters;
        if (this.requestParameters == null) {
            this.requestParameters = Collections.emptyMap();
        }
        this.controlId = controlId;

        init();
    }

    /**
     * This method is called after params have been set.
     *
     * @throws Exception if the parameters cannot be processed
     */
    public abstract void init()
            throws Exception;

    /**
     * Returns the Map of key-values of the parameters in the request.
     *
     * @return the Map object that stores all of the request parameters in a Map format.
     */
    public Map<?, ?> getRequestParameters() {
        return requestParameters;
    }

    /**
     * Returns the controlId, which is the id of the ADFControl component.
     *
     * @return the String object of controlId
     */
    public String getControlId() {
        return controlId;
    }

    /**
     * Return a WebGeometry instance representing the client request.
     *
     * @return WebGeometry
     */
    public abstract WebGeometry getWebGeometry();

    /**
     * Parses the request parameter controlId + MapRenderer.COORDS_SUFFIX: the
     * comma separated screen coordinates of the drawn shape.
     *
     * @return the numbers of the parameter, in order
     */
    protected int[] getCoords() {
        String[] parts = ((String) requestParameters.get(controlId + MapRenderer.COORDS_SUFFIX)).split(",");
        int[] coords = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            coords[i] = Integer.parseInt(parts[i].trim());
        }
        return coords;
    }

    /**
     * @return the points of {@link #getCoords()}, taken in x,y pairs
     */
    protected List<WebPoint> getPoints() {
        int[] c = getCoords();
        List<WebPoint> points = new ArrayList<WebPoint>();
        for (int i = 0; i + 1 < c.length; i += 2) {
            points.add(new WebPoint(c[i], c[i + 1]));
        }
        return points;
    }


    private static char[] decodeChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 0xa);
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            switch (i % 5) {
                case 0:
                    ch = (char) (ch ^ 'B');
                    break;
                case 1:
                    ch = (char) (ch ^ 'T');
                    break;
                case 2:
                    ch = (char) (ch ^ 0x17);
                    break;
                case 3:
                    ch = (char) (ch ^ 'd');
                    break;
                default:
                    ch = (char) (ch ^ '\n');
                    break;
            }
            chars[i] = ch;
        }
        return new String(chars).intern();
    }


}
