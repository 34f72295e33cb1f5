package com.esri.adf.web.data.query;

import com.esri.adf.web.data.GISFunctionality;

/**
 * The functionality of a resource that runs queries.
 */
public interface QueryFunctionality extends GISFunctionality
{
}
