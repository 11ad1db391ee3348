/*
 * Serves a JNLP template through JNLPServlet in an embedded Jetty server reached by an in-memory
 * connector, and checks the JNLP content type and that placeholders are filled from the request.
 */
package com.evredor.common;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.jetty.server.LocalConnector;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JNLPServletTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void fillsPlaceholders() throws Exception
	{
		File jnlp = folder.newFile("app.jnlp");
		// Template holding the $$codebase and $$name placeholders.
		Files.write(jnlp.toPath(), "<jnlp codebase=\"$$codebase\" href=\"$$name\"/>".getBytes("UTF-8"));

		Server server = new Server();
		LocalConnector connector = new LocalConnector(server);
		server.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler(server, "/web");
		context.setResourceBase(folder.getRoot().getPath());
		context.addServlet(JNLPServlet.class, "*.jnlp");
		server.start();
		try
		{
			// An HTTP/1.0 request whose Host header has no port: the codebase is built from that
			// host with the default port 80 and the context path /web, and the name becomes the
			// file name app.jnlp.
			String response = connector.getResponse("GET /web/app.jnlp HTTP/1.0\r\nHost: example.org\r\n\r\n");
			assertTrue(response, response.startsWith("HTTP/1.1 200"));
			assertTrue(response, response.contains("application/x-java-jnlp-file"));
			assertTrue(response, response.endsWith("<jnlp codebase=\"http://example.org:80/web\" href=\"app.jnlp\"/>"));
		}
		finally
		{
			// Stopped in finally so a failed assertion does not leave the server running.
			server.stop();
		}
	}
}
