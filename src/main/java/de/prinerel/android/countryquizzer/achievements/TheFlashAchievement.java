/*
 * Unlocks an achievement for a finished game with at least five correct answers and a time needed
 * of no more than MAX_TIME_NEEDED. It logs the reason whenever a check stops early.
 */
package de.prinerel.android.countryquizzer.achievements;

import android.content.Context;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.data.GameInfos;
import de.prinerel.android.countryquizzer.utils.Log;

public class TheFlashAchievement extends BaseAchievement {

	private static final String LOG_TAG = TheFlashAchievement.class.getSimpleName();

	private static final int MIN_CORRECT_ANSWERS = 5;
	private static final long MAX_TIME_NEEDED = 60000L; // 1 * 60 * 1000

	public TheFlashAchievement(Context context) {
		super(context);
	}

	@Override
	protected void checkState(GameInfos gameInfos) {
		Log.i(LOG_TAG, String.format("check state for '%s'", LOG_TAG));
		if (!gameInfos.isGameOver()) {
			Log.i(LOG_TAG, "game is not yet finished");
			return;
		}
		if (gameInfos.getCorrectAnswers() < MIN_CORRECT_ANSWERS) {
			Log.i(LOG_TAG, String.format("correct answers: %d / %d", gameInfos.getCorrectAnswers(), MIN_CORRECT_ANSWERS));
			return;
		}
		// The limit is inclusive, because only a larger time fails. A game timed at exactly 60000
		// still qualifies, as does one with exactly five correct answers.
		if (gameInfos.getTimeNeeded() > MAX_TIME_NEEDED) {
			Log.i(LOG_TAG, String.format("game finished in: %d / %d", gameInfos.getTimeNeeded(), MAX_TIME_NEEDED));
			return;
		}

		unlockAchievement(R.string.achievement_the_flash_id, R.string.achievement_the_flash_name);
	}
}
