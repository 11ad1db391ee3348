/*
 * Checks SSOPassword: reversible encryption of text, day-stamped tokens, tokens bound to a client,
 * a host and a time limit, work tokens, and the string check. The host test sets static
 * TokenConfig values before building tokens.
 */
package com.sybeza.sso.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class SSOPasswordTest
{
	@Test
	public void encryThenDencry()
	{
		String cipher = SSOPassword.encry("密码 secret");
		assertFalse(cipher.contains("secret"));
		assertEquals("密码 secret", SSOPassword.dencry(cipher));
		// Input that decodes as Base64 but is no cipher text yields an empty string, not an
		// exception.
		assertEquals("", SSOPassword.dencry("bm8gY2lwaGVy"));
		assertNull(SSOPassword.encry(null));
	}

	@Test
	public void keyFromSetting() throws Exception
	{
		Cipher c = Cipher.getInstance("DES");
		// Needs the sso.key system property; the cipher text is MIME Base64, so plain DES with
		// that key must decrypt it.
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(System.getProperty("sso.key").getBytes(), "DES"));
		assertEquals("secret", new String(c.doFinal(Base64.getMimeDecoder().decode(SSOPassword.encry("secret"))), "UTF-8"));
	}

	@Test
	public void dayToken()
	{
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// A day token decrypts to the user name, an underscore and today's date.
		assertEquals("alice_" + today, SSOPassword.dencry(SSOPassword.encryToken("alice")));
	}

	@Test
	public void hostToken()
	{
		TokenConfig.setHOST_IP("127.0.0.1");
		TokenConfig.setLIMIT_TIME(60);
		// The token binds the user, the client address, the host address and a 60 second limit.
		String token = SSOPassword.encryToken("alice", "127.0.0.2", "127.0.0.1", 60);
		assertEquals("alice", SSOPassword.dencryToken(token));
		// An underscore inside the user name survives decoding.
		assertEquals("al_ice", SSOPassword.dencryToken(SSOPassword.encryToken("al_ice", "127.0.0.2", "127.0.0.1", 60)));
		// A token naming another host does not match the configured host and decodes to null.
		assertNull(SSOPassword.dencryToken(SSOPassword.encryToken("alice", "127.0.0.2", "127.0.0.3", 60)));
		// A hand-built token with an old timestamp is past the limit and also gives null.
		assertNull(SSOPassword.dencryToken(SSOPassword.encry("alice_2000-01-01-00-00-00_127.0.0.2_127.0.0.1")));
	}

	@Test
	public void workToken()
	{
		// A decoded work token keeps user, password, a timestamp, client address and limit joined
		// by underscores; underscores inside fields stay intact.
		String str = SSOPassword.dencryTokenwork(SSOPassword.encryTokenWork("alice", "pw", "127.0.0.2", 60));
		assertTrue(str, str.startsWith("alice_pw_") && str.endsWith("_127.0.0.2_60"));
		str = SSOPassword.dencryTokenwork(SSOPassword.encryTokenWork("al_ice", "p_w", "127.0.0.2", 60));
		assertTrue(str, str.startsWith("al_ice_p_w_") && str.endsWith("_127.0.0.2_60"));
		// A limit of 0 makes decoding return null.
		assertNull(SSOPassword.dencryTokenwork(SSOPassword.encryTokenWork("alice", "pw", "127.0.0.2", 0)));
	}

	@Test
	public void check()
	{
		assertTrue(SSOPassword.check("a", "a"));
		assertFalse(SSOPassword.check("a", "b"));
		// Empty strings do not count as a match even when equal, and null fails.
		assertFalse(SSOPassword.check("", ""));
		assertFalse(SSOPassword.check(null, "a"));
	}
}
