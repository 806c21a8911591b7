package de.prinerel.android.countryquizzer.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes stored values such as the scores, so they are not kept as plain numbers.
 */
public class CryptoUtils {

	public static String decodeValue(String value) {
		return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
	}

	public static String encodeValue(String value) {
		return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	private CryptoUtils() {
	}
}
