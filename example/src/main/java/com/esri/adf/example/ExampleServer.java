package com.esri.adf.example;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;

/**
 * Starts the example web application (the class path folder "webapp") in
 * embedded Jetty on the port of the system property "port" (default 8080).
 */
public class ExampleServer {

	public static void main(String[] args) throws Exception {
		Server server = start(Integer.getInteger("port", 8080));
		server.join();
	}

	/**
	 * @param port the port, 0 for any free port
	 * @return the started server
	 */
	public static Server start(int port) throws Exception {
		Server server = new Server(port);
		WebAppContext webapp = new WebAppContext();
		webapp.setContextPath("/");
		webapp.setResourceBase(ExampleServer.class.getResource("/webapp").toExternalForm());
		webapp.setParentLoaderPriority(true);
		// the JSF implementation's and the library's TLDs and faces-config.xml are on the class path
		webapp.setAttribute(WebInfConfiguration.CONTAINER_JAR_PATTERN, ".*/jsf-impl-[^/]*\\.jar$|.*/adf-web[^/]*\\.jar$|.*/001_esri/.*");
		webapp.setConfigurations(new Configuration[] { new AnnotationConfiguration(), new WebInfConfiguration(),
				new WebXmlConfiguration(), new MetaInfConfiguration() });
		server.setHandler(webapp);
		server.start();
		return server;
	}
}
