package com.esri.adf.web.data.query;

import java.io.Serializable;

/**
 * The query attribute of a web context.
 */
public class WebQuery implements Serializable
{
    private static final long serialVersionUID = 1L;
}
