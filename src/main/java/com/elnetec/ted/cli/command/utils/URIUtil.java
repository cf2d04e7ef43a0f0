/*
 * Percent-encodes a fixed set of characters (pound, space, backslash, braces, brackets, caret) so
 * the result can be parsed by java.net.URI, as PathUtil does with the code source location. Each
 * character has a literal, a regex compiled from it and a replacement, and encodeSpecialCharacters
 * applies the patterns one after another.
 */
package com.elnetec.ted.cli.command.utils;

import java.util.regex.Pattern;

/**
 * Provides utility methods for encoding special characters in URIs
 *
 */
public class URIUtil
{
	/** Special character literals */
	private static final String SPACE_VALUE = " ";
	public static final String SPACE_REPLACEMENT = "%20";

	private static final String POUND_VALUE = "#";
	private static final String POUND_REPLACEMENT = "%23";

	/**
	 * The Java literal holds two backslash characters, which as a regex matches one literal
	 * backslash, so this value is only usable as a pattern.
	 */
	private static final String BACKSLASH_VALUE = "\\\\";
	private static final String BACKSLASH_REPLACEMENT = "%5C";

	private static final String CARET_VALUE = "^";
	private static final String CARET_REPLACEMENT = "%5E";

	private static final String OPEN_BRACE_VALUE = "{";
	private static final String OPEN_BRACE_REPLACEMENT = "%7B";

	private static final String CLOSE_BRACE_VALUE = "}";
	private static final String CLOSE_BRACE_REPLACEMENT = "%7D";

	private static final String OPEN_BRACKET_VALUE = "[";
	private static final String OPEN_BRACKET_REPLACEMENT = "%5B";

	private static final String CLOSE_BRACKET_VALUE = "]";
	private static final String CLOSE_BRACKET_REPLACEMENT = "%5D";

	/** Special Character Patterns */
	static Pattern POUND_ENCODED_PATTERN = Pattern.compile(POUND_VALUE);
	static Pattern SPACE_ENCODED_PATTERN = Pattern.compile(SPACE_VALUE);
	static Pattern BACKSLASH_ENCODED_PATTERN = Pattern.compile(BACKSLASH_VALUE);
	/**
	 * Caret, braces and brackets are regex metacharacters, so a backslash is prefixed to match
	 * them literally; pound and space need no escape.
	 */
	static Pattern CARET_ENCODED_PATTERN = Pattern.compile("\\" + CARET_VALUE);
	static Pattern OPEN_BRACE_ENCODED_PATTERN = Pattern.compile("\\" + OPEN_BRACE_VALUE);
	static Pattern CLOSE_BRACE_ENCODED_PATTERN = Pattern.compile("\\" + CLOSE_BRACE_VALUE);
	static Pattern OPEN_BRACKET_ENCODED_PATTERN = Pattern.compile("\\" + OPEN_BRACKET_VALUE);
	static Pattern CLOSE_BRACKET_ENCODED_PATTERN = Pattern.compile("\\" + CLOSE_BRACKET_VALUE);
	
	/**
	 * Encodes special characters that may appear in URIs.
	 * @param strURI URI to be encoded
	 * @return Encoded URI
	 */
	public static String encodeSpecialCharacters(String strURI) 
	{
		String result = null;

		// A null input skips all replacements and returns null.
		if (strURI != null) 
		{
			// Replacements add only '%', digits and letters, which no later pattern matches, so
			// nothing is encoded twice; for example "a b#" becomes "a%20b%23".
			strURI = POUND_ENCODED_PATTERN.matcher(strURI).replaceAll(POUND_REPLACEMENT);
			strURI = SPACE_ENCODED_PATTERN.matcher(strURI).replaceAll(SPACE_REPLACEMENT);
			strURI = BACKSLASH_ENCODED_PATTERN.matcher(strURI).replaceAll(BACKSLASH_REPLACEMENT);

			strURI = OPEN_BRACE_ENCODED_PATTERN.matcher(strURI).replaceAll(OPEN_BRACE_REPLACEMENT);
			strURI = CLOSE_BRACE_ENCODED_PATTERN.matcher(strURI).replaceAll(CLOSE_BRACE_REPLACEMENT);

			strURI = OPEN_BRACKET_ENCODED_PATTERN.matcher(strURI).replaceAll(OPEN_BRACKET_REPLACEMENT);
			strURI = CLOSE_BRACKET_ENCODED_PATTERN.matcher(strURI).replaceAll(CLOSE_BRACKET_REPLACEMENT);

			strURI = CARET_ENCODED_PATTERN.matcher(strURI).replaceAll(CARET_REPLACEMENT);

			result = strURI;
		}
		return result;
	}
}
