package de.prinerel.android.countryquizzer.utils;

/**
 * Writes to the android log only in debug mode.
 */
public class Log {

	public static void i(String tag, String msg) {
		if (AppConstants.isDebugMode()) {
			android.util.Log.i(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (AppConstants.isDebugMode()) {
			android.util.Log.w(tag, msg);
		}
	}

	private Log() {
	}
}
