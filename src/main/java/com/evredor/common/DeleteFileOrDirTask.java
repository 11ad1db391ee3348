package com.evredor.common;

import com.evredor.common.io.FileHelper;

import java.io.IOException;
import java.util.TimerTask;

/**
 * Timed delete files and directories in the thread.
 */
public class DeleteFileOrDirTask extends TimerTask
{
	private String path = null;
	private long sleepMillis;

	public DeleteFileOrDirTask(String path)
	{
		this.path = path;
		this.sleepMillis = 5000;
	}

	public DeleteFileOrDirTask(String path, long sleepMillis)
	{
		this.path = path;
		this.sleepMillis = sleepMillis;
	}

	@Override
	public void run()
	{
		while(!this.path.equalsIgnoreCase(""))
		{
			try
			{
				FileHelper.deleteFileOrDir(path);
				this.path = "";
			}
			catch( IOException e )
			{
				//if deletion fails, sleep for sleepMillis and try again
				try
				{
					Thread.sleep(this.sleepMillis);
				}
				catch(InterruptedException ie)
				{
					ie.printStackTrace();
				}
			}
		}
	}
}
