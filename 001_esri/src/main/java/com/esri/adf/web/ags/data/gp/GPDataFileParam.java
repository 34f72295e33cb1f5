package com.esri.adf.web.ags.data.gp;

import com.esri.arcgisws.GPDataFile;

import java.io.Serializable;

/**
 * A data file output parameter of a geoprocessing task result; its value is the file on the server.
 */
public class GPDataFileParam implements Serializable {

	private static final long serialVersionUID = 1L;

	private GPDataFile value;

	public GPDataFileParam(GPDataFile value) {
		this.value = value;
	}

	/**
	 * Returns the data file of this parameter.
	 *
	 * @param task the task the parameter belongs to; not needed
	 * @return the {@link GPDataFile}
	 */
	public Object getParamValue(Object task) {
		return value;
	}
}
