package com.esri.adf.web.ags.data.gp;

import java.io.Serializable;

/**
 * The result of a geoprocessing task run; the result nodes below it hold its output parameters.
 */
public class GPTaskResult implements Serializable {

	private static final long serialVersionUID = 1L;
}
