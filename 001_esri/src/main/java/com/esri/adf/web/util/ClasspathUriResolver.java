package com.esri.adf.web.util;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.xml.transform.Source;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamSource;

/**
 * Resolves relative URIs as resources of the class loader.
 */
class ClasspathUriResolver implements URIResolver
{

	private final static String RESOURCE_PREFIX = decode("");

	// Reverses the XOR applied to the string literal.
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 21;
					break;
				case 1:
					key = 125;
					break;
				case 2:
					key = 41;
					break;
				case 3:
					key = 11;
					break;
				default:
					key = 121;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * {@inheritDoc}
	 */
	public Source resolve(String href, String base)
	{
		//
		// Try to resolve relative URIs within the local classpath.
		//

		if ( href == null ) {
			return null;
		}

		// If it's absolute, don't try to resolve it.
		File file = new File(href);
		if (file.isAbsolute()) {
			return null;
		}

		// If it's not a relative URL, don't try to resolve it.
		try
		{
			URL url = new URL(href);
			if (url.toExternalForm() != null) {
				return null;
			}
		}
		catch ( Exception e ) {
			// Continue
		}

		// Try to load this file from the classpath.
		InputStream in = getClass().getClassLoader().getResourceAsStream(RESOURCE_PREFIX+href);
		return in == null ? null : new StreamSource(in);

	}

}
