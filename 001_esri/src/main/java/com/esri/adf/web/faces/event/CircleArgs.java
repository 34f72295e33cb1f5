/*
 * Builds a WebCircle from request data: getClientActionArgs calls init(Map, String), which stores
 * the parameters and control id, then this init(); getWebGeometry returns the result.
 */
package com.esri.adf.web.faces.event;

import com.esri.adf.web.data.geometry.WebCircle;
import com.esri.adf.web.data.geometry.WebGeometry;
import com.esri.adf.web.data.geometry.WebPoint;

import java.util.StringTokenizer;

/**
 * Client action arguments describing a circle given by a center point and a radius.
 */
@Deprecated
public class CircleArgs extends ClientActionArgs {
    private static final long serialVersionUID = 1L;

    /**
     * Stays null until init succeeds, so getWebGeometry returns null before then.
     */
    protected WebCircle circle = null;

    public CircleArgs() {
    }

    // Suffix appended to the control id to look up the circle parameter.
    private static final String keySuffix = decode("");

    @Override
    public void init()
            throws Exception {
        // A missing parameter gives null, so the tokenizer throws; getClientActionArgs catches
        // this, logs it and returns null.
        String circleStr = (String) requestParameters.get(controlId + keySuffix);
        StringTokenizer st = new StringTokenizer(circleStr, "");
        // Non-numeric center values throw NumberFormatException.
        WebPoint pt = new WebPoint(Integer.parseInt(st.nextToken().trim()),
                                   Integer.parseInt(st.nextToken().trim()));
        double radius = Double.parseDouble(st.nextToken().trim());
        circle = new WebCircle(pt, radius);
    }

    @Override
    public WebGeometry getWebGeometry() {
        return circle;
    }

    /**
     * XORs each char with a key picked by its index mod 5, so index 7 gives 7 % 5 = 2 and key 58,
     * then interns the string.
     */
    private static String decode(String str) {
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            switch (i % 5) {
                case 0:
                    ch = (char) (ch ^ 3);
                    break;
                case 1:
                    ch = (char) (ch ^ 2);
                    break;
                case 2:
                    ch = (char) (ch ^ 58);
                    break;
                case 3:
                    ch = (char) (ch ^ 127);
                    break;
                default:
                    ch = (char) (ch ^ 45);
                    break;
            }
            chars[i] = ch;
        }
        return new String(chars).intern();
    }
}
