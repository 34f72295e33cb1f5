package com.esri.adf.web.data;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Application-wide services of the web library: the lookup of the library's
 * resource strings (bundle com/esri/adf/web/data/WebApplication.properties).
 */
public class WebApplication
{
    private static final String BUNDLE = WebApplication.class.getName();

    /**
     * Returns the resource string for the key. A key that the bundle lacks is
     * given back as it is; a null key gives an empty string.
     */
    public static String getResourceString(String key)
    {
        if (key == null)
            return "";
        try
        {
            return ResourceBundle.getBundle(BUNDLE).getString(key);
        }
        catch (MissingResourceException e)
        {
            return key;
        }
    }
}
