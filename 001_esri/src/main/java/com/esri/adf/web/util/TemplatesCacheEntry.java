package com.esri.adf.web.util;

import java.io.File;
import java.io.Serializable;
import java.net.URL;

import javax.xml.transform.Templates;

/**
 * Used to store templates and optionally the file that it came from
 */
@SuppressWarnings("nls")
class TemplatesCacheEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	Templates templates;
	File file;
	long lastModified;
	URL url;

	private final static String FILE_PROTOCOL = decode("");

	// Reverses the XOR applied to the string literal.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 23;
					break;
				case 1:
					key = 93;
					break;
				case 2:
					key = 36;
					break;
				case 3:
					key = 118;
					break;
				default:
					key = 32;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	TemplatesCacheEntry(Templates templates, URL url) {
		this.templates = templates;
		this.url = url;
		if (FILE_PROTOCOL.equalsIgnoreCase(url.getProtocol())) {
			file = new File(url.getFile());
			lastModified = file.lastModified();
		}
	}

	/**
	 * Is the stylesheet stale?
	 *
	 * @return true if there is no file or the file time changed, false otherwise
	 */
	boolean isStale() {
		// Only files can be checked for changes; without one the entry counts as stale.
		if (file == null) {
			return true;
		}
		long lm = file.lastModified();
		return !(lm == lastModified);
	}


	Templates getTemplates() {
		return templates;
	}
}
