package com.esri.adf.web.data;

/**
 * A piece of functionality (map, overview, geocode, tile ...) offered by a {@link GISResource}.
 */
public interface GISFunctionality
{
    /**
     * @return the resource this functionality belongs to.
     */
    public GISResource getResource();
}
