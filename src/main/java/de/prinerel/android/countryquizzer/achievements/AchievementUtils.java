/*
 * Static lookup of achievement string resource ids, split into a list of playable achievements and
 * a list of forbidden ones. isValidAchievement resolves each forbidden resource to its string and
 * compares it with a given Play Games achievement id, so callers can filter out ids that appear in
 * neither list of their own.
 */
package de.prinerel.android.countryquizzer.achievements;

import android.content.Context;

import de.prinerel.android.countryquizzer.R;

import java.util.Arrays;
import java.util.List;

public class AchievementUtils {
  /**
   * Backed by Arrays.asList, so the list has a fixed size: callers of getAchievementIds can
   * replace elements but cannot add or remove them. None of the three forbidden ids appears in
   * this list of 17.
   */
  private static List<Integer> achievementIds = Arrays.asList(new Integer[] {
    R.string.achievement_africa_master_id,
    R.string.achievement_all_capitals_id,
    R.string.achievement_all_landmarks_id,
    R.string.achievement_asia_master_id,
    R.string.achievement_big_ten_id,
    R.string.achievement_europe_master_id,
    R.string.achievement_games_played_1000_id,
    R.string.achievement_games_played_100_id,
    R.string.achievement_games_played_10_id,
    R.string.achievement_games_played_25_id,
    R.string.achievement_games_played_500_id,
    R.string.achievement_games_played_50_id,
    R.string.achievement_nato_foundation_id,
    R.string.achievement_northamerica_master_id,
    R.string.achievement_one_country_per_continent_id,
    R.string.achievement_southamerica_master_id,
    R.string.achievement_the_flash_id });

  /** Achievements rejected by isValidAchievement */
  private static List<Integer> forbiddenAchievementIds = Arrays.asList(new Integer[] {
    R.string.achievement_all_characters_id,
    R.string.achievement_europe_semi_master_id,
    R.string.achievement_europe_know_master_id
  });

  public static List<Integer> getAchievementIds() {
    return achievementIds;
  }

  public static List<Integer> getForbiddenAchievementIds() {
    return forbiddenAchievementIds;
  }

  /**
   * Returns false on the first forbidden match and true otherwise; a null achievementId throws a
   * NullPointerException on the first comparison. Each Integer is unboxed to int before getString
   * resolves it.
   */
  public static boolean isValidAchievement(final Context context, final String achievementId) {
    for (final int achievementResourceId : forbiddenAchievementIds) {
      final String testAchievement = context.getString(achievementResourceId);

      if (achievementId.equals(testAchievement)) {
        return false;
      }
    }

    return true;
  }
}
