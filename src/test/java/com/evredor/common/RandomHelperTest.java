/*
 * Checks that each RandomHelper generator returns exactly the requested 200 characters, all from
 * its own character class.
 */
package com.evredor.common;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RandomHelperTest
{
	/**
	 * The quantifier {200} demands the exact length as well as the allowed characters.
	 */
	private static void check(String value, String regex)
	{
		assertTrue(value, value.matches(regex + "{200}"));
	}

	@Test
	public void eachKindUsesItsOwnCharacters()
	{
		check(RandomHelper.randomAll(200), "[a-zA-Z0-9!@#$%^&*()_\\-=+|<>?:;]");
		check(RandomHelper.randomLMN(200), "[a-zA-Z0-9]");
		check(RandomHelper.randomLowercase(200), "[a-z]");
		check(RandomHelper.randomMajuscule(200), "[A-Z]");
		check(RandomHelper.randomSymbol(200), "[!@#$%^&*()_\\-=+|<>?:;]");
		check(RandomHelper.randomNumber(200), "[0-9]");
	}
}
