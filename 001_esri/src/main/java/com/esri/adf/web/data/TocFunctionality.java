package com.esri.adf.web.data;

/**
 * Simple interface allowing developers to build the Table of Contents.
 */
public interface TocFunctionality extends GISFunctionality
{
    /**
     * The name of this functionality object.
     */
    public final String FUNCTIONALITY_NAME = "";

    /**
     * Creates the Table of Contents hierarchy.
     * @param rootNode A TocNode that represents the root of the TOC hierarchy.
     */
    public void createTocHierarchy(TocNode rootNode);
}
