/*
 * Hands work to other apps. isInstalled asks the package manager whether a package exists,
 * searchOnWikipedia opens an English Wikipedia search for a term, and share sends a subject and
 * text as plain text. The share goes either straight to one named app or, when that app is missing
 * or none is named, through the system chooser.
 */
package de.prinerel.android.countryquizzer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppUtils {

	private static final String PACKAGE_GOOGLE_PLUS = "com.google.android.apps.plus";
	private static final String PACKAGE_TWITTER = "com.twitter.android";
	private static final String WIKIPEDIA_SEARCH_URL = "https://en.wikipedia.org/wiki/Special:Search?search=";

	private static boolean isInstalled(Context context, String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException for an absent package, which becomes
			// false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isGooglePlusInstalled(Context context) {
		return isInstalled(context, PACKAGE_GOOGLE_PLUS);
	}

	public static boolean isTwitterInstalled(Context context) {
		return isInstalled(context, PACKAGE_TWITTER);
	}

	public static void searchOnWikipedia(Activity activity, String term) {
		// The term is percent-encoded first; for example "New Zealand" becomes "New%20Zealand".
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WIKIPEDIA_SEARCH_URL + Uri.encode(term))));
	}

	/**
	 * Shares the text through the app with the given package, or through the system chooser when
	 * no package is given or the app is not installed.
	 */
	private static void share(Activity activity, String packageName, String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// Naming the package sends the text straight to that app; the installed check comes first
		// so that a missing app falls back to the chooser instead.
		if (packageName != null && isInstalled(activity, packageName)) {
			intent.setPackage(packageName);
			activity.startActivity(intent);
		} else {
			activity.startActivity(Intent.createChooser(intent, null));
		}
	}

	public static void shareOnGooglePlus(Activity activity, String subject, String text) {
		share(activity, PACKAGE_GOOGLE_PLUS, subject, text);
	}

	public static void shareOnOther(Activity activity, String subject, String text) {
		// With no package, the share always goes through the chooser.
		share(activity, null, subject, text);
	}

	public static void shareOnTwitter(Activity activity, String subject, String text) {
		share(activity, PACKAGE_TWITTER, subject, text);
	}

	private AppUtils() {
	}
}
