/*
 * Unlocks tiered achievements for the number of games played, a count read through
 * SharedPreferencesUtils.Statistics. VALUES and VALUES_ACHIEVEMENT_ID are parallel arrays. Each
 * check finds the highest threshold reached and unlocks only that tier.
 */
package de.prinerel.android.countryquizzer.achievements;

import android.content.Context;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.data.GameInfos;
import de.prinerel.android.countryquizzer.utils.SharedPreferencesUtils;

import junit.framework.Assert;

public class GamesPlayedAchievement extends BaseAchievement {

	private static final int UNKNOWN_INDEX = -1;
	private static final int[] VALUES = new int[]{10, 25, 50, 100, 500, 1000};
	private static final int[] VALUES_ACHIEVEMENT_ID = new int[]{
		R.string.achievement_games_played_10_id,
		R.string.achievement_games_played_25_id,
		R.string.achievement_games_played_50_id,
		R.string.achievement_games_played_100_id,
		R.string.achievement_games_played_500_id,
		R.string.achievement_games_played_1000_id
	};

	public GamesPlayedAchievement(Context context) {
		super(context);
		// Keeps the two arrays the same length, because an index found in VALUES is used directly
		// on VALUES_ACHIEVEMENT_ID.
		Assert.assertEquals(VALUES.length, VALUES_ACHIEVEMENT_ID.length);
	}

	@Override
	protected void checkState(GameInfos gameInfos) {
		if (gameHelper == null || !gameHelper.isSignedIn()) {
			return;
		}

		final int gamesPlayed = SharedPreferencesUtils.Statistics.getCountOfGamesPlayed(context);
		final int gamesPlayedIndex = getValueIndex(gamesPlayed);
		if (gamesPlayedIndex != UNKNOWN_INDEX) {
			final int achievementId = VALUES_ACHIEVEMENT_ID[gamesPlayedIndex];
			// Returns when the highest tier reached is already unlocked, so lower tiers are not
			// looked at in the same call. A jump from 9 to 30 games unlocks only the 25 tier.
			if (SharedPreferencesUtils.isAchievementUnlocked(context, achievementId)) {
				return;
			}

			final String achievementName = String.format(
				context.getString(R.string.achievement_games_played_name),
				VALUES[gamesPlayedIndex]);
			unlockAchievement(achievementId, achievementName);
		}
	}

	// index of the highest threshold reached, or UNKNOWN_INDEX if none
	private int getValueIndex(int gamesPlayed) {
		// For 60 games, the loop passes 10, 25 and 50, stops at 100 and returns 2. For 5 games it
		// stops at once and returns -1. From 1000 games up it returns 5.
		int index = UNKNOWN_INDEX;
		for (Integer value : VALUES) {
			if (gamesPlayed < value) {
				break;
			}
			++index;
		}
		return index;
	}
}
