package com.sybeza.sso.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class SSOPasswordTest
{
	@Test
	public void encryThenDencry()
	{
		String cipher = SSOPassword.encry("密码 secret");
		assertFalse(cipher.contains("secret"));
		assertEquals("密码 secret", SSOPassword.dencry(cipher));
		assertEquals("", SSOPassword.dencry("bm8gY2lwaGVy"));
		assertNull(SSOPassword.encry(null));
	}

	@Test
	public void dayToken()
	{
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals("alice_" + today, SSOPassword.dencry(SSOPassword.encryToken("alice")));
	}

	@Test
	public void hostToken()
	{
		TokenConfig.setHOST_IP("127.0.0.1");
		TokenConfig.setLIMIT_TIME(60);
		String token = SSOPassword.encryToken("alice", "127.0.0.2", "127.0.0.1", 60);
		assertEquals("alice", SSOPassword.dencryToken(token));
		assertNull(SSOPassword.dencryToken(SSOPassword.encryToken("alice", "127.0.0.2", "127.0.0.3", 60)));
		assertNull(SSOPassword.dencryToken(SSOPassword.encry("alice_2000-01-01-00-00-00_127.0.0.2_127.0.0.1")));
	}

	@Test
	public void workToken()
	{
		String str = SSOPassword.dencryTokenwork(SSOPassword.encryTokenWork("alice", "pw", "127.0.0.2", 60));
		assertTrue(str, str.startsWith("alice_pw_") && str.endsWith("_127.0.0.2_60"));
		assertNull(SSOPassword.dencryTokenwork(SSOPassword.encryTokenWork("alice", "pw", "127.0.0.2", 0)));
	}

	@Test
	public void check()
	{
		assertTrue(SSOPassword.check("a", "a"));
		assertFalse(SSOPassword.check("a", "b"));
		assertFalse(SSOPassword.check("", ""));
		assertFalse(SSOPassword.check(null, "a"));
	}
}
