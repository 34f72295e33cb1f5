package com.esri.adf.ejb.core;

import javax.ejb.CreateException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Where a server is: the env-entry of that name in the bean's component (ejb-jar.xml), or else the
 * system property of the same name.
 */
final class ServerSetting {

	private ServerSetting() {
	}

	static String get(String name) throws CreateException {
		String value = null;
		try {
			value = (String) new InitialContext().lookup("java:comp/env/" + name);
		} catch (NamingException e) {
			// not in a container, or no such env-entry: the system property decides
		}
		if (value == null)
			value = System.getProperty(name);
		if (value == null || value.trim().length() == 0)
			throw new CreateException("No server is set: give the env-entry " + name + " in ejb-jar.xml or the system property " + name + ".");
		return value;
	}
}
