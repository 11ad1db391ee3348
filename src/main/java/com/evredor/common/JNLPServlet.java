/*
 * For a GET, builds the public URL of the requested file and splits it at the last '/' into a
 * codebase and a file name. It then reads that file from the web application's real path, replaces
 * the $$codebase and $$name markers, and writes the result. A FileNotFoundException becomes a 404,
 * and any other failure becomes a 500.
 */
package com.evredor.common;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Serves a JNLP file with its $$codebase and $$name placeholders filled in from the request URL.
 */
public class JNLPServlet extends HttpServlet
{
	private static Logger log = Logger.getLogger(JNLPServlet.class);
	
	protected void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
	{
		FileInputStream fis = null;
		try
		{
			String path = req.getServletPath();
			log.error("servletPath=" + path);
			log.error("contextPath=" + req.getContextPath());
			log.error("pathInfo=" + req.getPathInfo());
			log.error("pathTranslated=" + req.getPathTranslated());
			log.error("requestURI=" + req.getRequestURI());
			
			String first = req.getScheme() + "://" + req.getServerName() + ":" + req.getServerPort();
			String last = req.getContextPath() + req.getServletPath();
			String insert = this.getServletConfig().getInitParameter("insertPath");
			
			String url = (insert == null) ? (first + last) : (first + insert + last);
			log.error("requestURL=" + url);
			
			int lastSlash = url.lastIndexOf('/');
			String codebase = url.substring(0, lastSlash);
			String name = url.substring(lastSlash + 1);
			
			String realPath = getServletContext().getRealPath(path);
			res.setContentType("application/x-java-jnlp-file; charset=GBK");
			fis = new FileInputStream(realPath);
			String jnlp = IOUtils.stringFromStream(fis);
			// The '$' characters are escaped because replaceAll takes a regex.
			jnlp = jnlp.replaceAll("\\$\\$codebase",codebase);
			jnlp = jnlp.replaceAll("\\$\\$name",name);
			res.getWriter().write(jnlp);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			log.error(e.getMessage(),e);
			res.sendError((e instanceof FileNotFoundException) ? HttpServletResponse.SC_NOT_FOUND : HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		finally
		{
			// The stream is closed whether or not the response succeeded. A failure while closing
			// is ignored.
			try
			{
				if(fis != null)
				{
					fis.close();
				}
			}
			catch(IOException ioe)
			{
			}
		}
	}
}
