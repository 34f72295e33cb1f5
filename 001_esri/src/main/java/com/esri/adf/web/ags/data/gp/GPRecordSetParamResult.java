package com.esri.adf.web.ags.data.gp;

import java.io.Serializable;
import java.util.Map;

/**
 * A record set output parameter of a geoprocessing task result; the result nodes below it hold its
 * records as {@link RecordResult}s.
 */
public class GPRecordSetParamResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * One record of the record set: its name and its field values.
	 */
	public static class RecordResult implements Serializable {

		private static final long serialVersionUID = 1L;

		private String name;

		private Map<String, Object> details;

		public RecordResult(String name, Map<String, Object> details) {
			this.name = name;
			this.details = details;
		}

		public String getName() {
			return name;
		}

		public Map<String, Object> getDetails() {
			return details;
		}
	}
}
