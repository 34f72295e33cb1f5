package com.esri.adf.web.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Per-user session store of the web library: named attributes and the image
 * data (mime data) that the generated URLs point at.
 */
public class WebSession implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private Map<String, Object> attributes = new HashMap<String, Object>();
    private Map<String, byte[]> mimeData = new HashMap<String, byte[]>();

    public WebSession(String id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public Object getAttribute(String key)
    {
        return attributes.get(key);
    }

    public void setAttribute(String key, Object value)
    {
        attributes.put(key, value);
    }

    public void setMimeData(String mimeId, byte[] data)
    {
        mimeData.put(mimeId, data);
    }
}
