/*
 * Checks that LongTitleHelper keeps titles up to MAX_TITLE_LENGTH and cuts longer ones from the
 * front or from the back.
 */
package com.evredor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LongTitleHelperTest
{
	@Test
	public void longTitlesAreCut()
	{
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < 200; i++)
		{
			sb.append((char)('a' + i % 26));
		}
		String title = sb.toString();
		// truncate keeps a prefix of at most the limit, while lastTruncate keeps exactly the last
		// limit characters of the 200.
		String head = LongTitleHelper.truncate(title);
		assertTrue(head.length() <= LongTitleHelper.MAX_TITLE_LENGTH);
		assertTrue(title.startsWith(head));
		assertEquals(title.substring(200 - LongTitleHelper.MAX_TITLE_LENGTH), LongTitleHelper.lastTruncate(title));
	}

	@Test
	public void shortTitlesAreKept()
	{
		String title = "short title";
		// Short titles come back as the same instance, and null passes through.
		assertSame(title, LongTitleHelper.truncate(title));
		assertSame(title, LongTitleHelper.lastTruncate(title));
		assertNull(LongTitleHelper.truncate(null));
	}
}
