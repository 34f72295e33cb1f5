package com.esri.adf.web.data.export;

import java.io.Serializable;

/**
 * The settings of an image export, handed to {@link ExportFunctionality#export}.
 */
public class ExportProperties implements Serializable
{
    private static final long serialVersionUID = 1L;
}
