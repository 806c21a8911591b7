/*
 * Builds and sends the app's intents: explicit starts of its own activities, views of a URL, the
 * store page and a feedback email draft, and the binding of the billing service that
 * IabHelper.startSetup uses.
 */
package de.prinerel.android.countryquizzer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;

import de.prinerel.android.countryquizzer.AchievementsActivity;
import de.prinerel.android.countryquizzer.EvaluationActivity;
import de.prinerel.android.countryquizzer.HighscoreActivity;
import de.prinerel.android.countryquizzer.InfoActivity;
import de.prinerel.android.countryquizzer.MenuActivity;
import de.prinerel.android.countryquizzer.QuizActivity;
import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.ScoreValuesActivity;
import de.prinerel.android.countryquizzer.SettingsActivity;

public class IntentUtils {

	private static void startActivity(Activity activity, Class<?> activityClass) {
		// An explicit intent with no extras or flags.
		activity.startActivity(new Intent(activity, activityClass));
	}

	public static void openBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Only an activity can start another activity in its own task.
		if (!(context instanceof Activity)) {
			// Without an activity, the flag puts the browser in a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void openPlayStore(Activity activity) {
		// The market scheme with this app's own package opens its store page; startActivity throws
		// ActivityNotFoundException if no app handles it.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
	}

	public static void sendEmail(Activity activity) {
		// SENDTO with a mailto URI lets only email apps handle the draft.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_subject));
		activity.startActivity(intent);
	}

	public static void startAchievementsActivity(Activity activity) {
		startActivity(activity, AchievementsActivity.class);
	}

	public static void startEvaluationActivity(Activity activity, Bundle extras) {
		Intent intent = new Intent(activity, EvaluationActivity.class);
		// Every entry of the bundle is copied into the intent.
		intent.putExtras(extras);
		activity.startActivity(intent);
	}

	public static void startHighscoreActivity(Activity activity) {
		startActivity(activity, HighscoreActivity.class);
	}

	/**
	 * Binds the billing service of the play store app and returns whether the binding succeeded.
	 */
	public static boolean startInAppBillingService(Context context, ServiceConnection connection) {
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Naming the store package makes the intent explicit; bindService rejects implicit service
		// intents on Android 5.0 and later.
		intent.setPackage("com.android.vending");
		// BIND_AUTO_CREATE creates the service while the binding lasts; a false return means no
		// connection callback will come.
		return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}

	public static void startInfoActivity(Activity activity) {
		startActivity(activity, InfoActivity.class);
	}

	/**
	 * Brings the menu back to the front and closes the activities above it.
	 */
	public static void startMenuActivity(Activity activity) {
		Intent intent = new Intent(activity, MenuActivity.class);
		// Example: with the stack Menu, Quiz, Evaluation, the call leaves only Menu, and its
		// existing instance receives the intent instead of being recreated.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}

	public static void startQuizActivity(Activity activity) {
		startActivity(activity, QuizActivity.class);
	}

	public static void startScoreValuesActivity(Activity activity) {
		startActivity(activity, ScoreValuesActivity.class);
	}

	public static void startSettingsActivity(Activity activity, int requestCode) {
		// The result comes back in the caller's onActivityResult under requestCode.
		activity.startActivityForResult(new Intent(activity, SettingsActivity.class), requestCode);
	}

	private IntentUtils() {
	}
}
