/*
 * Checks DeleteFileOrDirTask both when a Timer runs it on a nested tree and when it is run
 * directly on a path that does not exist.
 */
package com.evredor.common;

import static org.junit.Assert.assertFalse;

import java.io.File;
import java.util.Timer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DeleteFileOrDirTaskTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test(timeout = 10000)
	public void timerRemovesDirectoryTree() throws Exception
	{
		File dir = folder.newFolder("tree");
		new File(dir, "a/b").mkdirs();
		new File(dir, "a/b/c.txt").createNewFile();
		new File(dir, "d.txt").createNewFile();
		Timer timer = new Timer();
		// The task starts after 10 ms; the loop polls until the tree is gone, and the 10 second
		// timeout fails the test otherwise.
		timer.schedule(new DeleteFileOrDirTask(dir.getPath(), 100), 10);
		while(dir.exists())
		{
			Thread.sleep(20);
		}
		timer.cancel();
	}

	@Test(timeout = 10000)
	public void missingPathEndsTheTask()
	{
		File missing = new File(folder.getRoot(), "missing");
		// Running on a missing path must return rather than throw or keep the test past its
		// timeout.
		new DeleteFileOrDirTask(missing.getPath(), 100).run();
		assertFalse(missing.exists());
	}
}
