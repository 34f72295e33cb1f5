package com.esri.adf.web.data.export;

import com.esri.adf.web.data.GISFunctionality;

import java.io.InputStream;

/**
 * The functionality of a resource that exports its map image.
 */
public interface ExportFunctionality extends GISFunctionality
{
    /**
     * @return the exported image data.
     */
    public InputStream export(ExportProperties properties);
}
