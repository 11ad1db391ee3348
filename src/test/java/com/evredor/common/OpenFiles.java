package com.evredor.common;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Counts the handles that this process holds open on a file, read from /proc/self/fd (Linux).
 */
public class OpenFiles
{
	public static int count(File file) throws IOException
	{
		Path path = file.getCanonicalFile().toPath();
		int count = 0;
		for(File fd : new File("/proc/self/fd").listFiles())
		{
			try
			{
				if(Files.readSymbolicLink(fd.toPath()).equals(path))
				{
					count++;
				}
			}
			catch(IOException e)
			{
				// the handle was closed while listing
			}
		}
		return count;
	}
}
