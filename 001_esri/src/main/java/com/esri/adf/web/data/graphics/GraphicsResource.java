package com.esri.adf.web.data.graphics;

import com.esri.adf.web.data.GISResource;

/**
 * The resource of a web context that holds graphics drawn over the map, such as
 * the highlighted results of a task.
 */
public class GraphicsResource extends GISResource
{
    private static final long serialVersionUID = 1L;
}
