/*
 * Text helpers for stored values.
 */
package pl.com.galnolix.pcksef.server;

import unnamed.TokenCipher;

public class TextHelper {
	public static boolean hasText(String value) {
		return value != null && !value.trim().isEmpty();
	}

	/**
	 * Decrypts a stored value written by TokenCipher under the given key name; an unreadable
	 * value gives an empty string.
	 */
	public static String decode(String text, String key) {
		try {
			TokenCipher cipher = new TokenCipher();
			cipher.init(key);
			return cipher.decrypt(text);
		} catch (Exception e) {
			return "";
		}
	}
}
