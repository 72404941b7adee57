package com.ellavel.common.util;

import java.util.Base64;

/**
 * Base64 encoding utilities.
 */
public class Base64Utils {

	/**
	 * Encode bytes as standard Base64 text.
	 * 
	 * @param bytes
	 * @param lineSep true to break the text into MIME lines of 76 characters
	 * @return String
	 */
	public static String encodeToString(byte[] bytes, boolean lineSep) {
		// MIME lines end in CRLF; without lineSep the text has no line breaks.
		return (lineSep ? Base64.getMimeEncoder() : Base64.getEncoder()).encodeToString(bytes);
	}

}
