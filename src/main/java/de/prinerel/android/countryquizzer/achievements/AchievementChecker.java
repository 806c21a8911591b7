/*
 * Process-wide registry that passes game results and the Play Games connection on to every
 * registered achievement. Callers register achievements, push the client and helper with
 * updateGooglePlayStuff, then call checkAchievementStates after a game; each achievement decides
 * by itself whether to unlock.
 */
package de.prinerel.android.countryquizzer.achievements;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

import de.prinerel.android.countryquizzer.data.GameInfos;
import de.prinerel.android.countryquizzer.googleplayservices.GameHelper;

import java.util.ArrayList;
import java.util.List;

public class AchievementChecker {
  private static AchievementChecker instance = null;

  /**
   * Creates the single instance lazily with double-checked locking, so only the first call
   * allocates it.
   */
  public static AchievementChecker getInstance(final Context context) {
    if (AchievementChecker.instance == null) {
      synchronized (AchievementChecker.class) {
        if (AchievementChecker.instance == null) {
          AchievementChecker.instance = new AchievementChecker();
        }
      }
    }

    return AchievementChecker.instance;
  }

  private final List<BaseAchievement> registeredAchievements = new ArrayList<BaseAchievement>();

  private AchievementChecker() {
  }

  /**
   * Achievements are checked in registration order; one that was registered twice is checked
   * twice.
   */
  public void checkAchievementStates(final GameInfos gameInfos) {
    for (final BaseAchievement achievement : registeredAchievements) {
      achievement.checkState(gameInfos);
    }
  }

  public void registerAchievement(final BaseAchievement baseAchievement) {
    registeredAchievements.add(baseAchievement);
  }

  /**
   * Removes one matching entry, found with equals; nothing happens if it was never registered.
   */
  public void unregisterAchievement(final BaseAchievement baseAchievement) {
    registeredAchievements.remove(baseAchievement);
  }

  /**
   * Only achievements registered at the time of this call receive the client; ones registered
   * later keep a null client until this runs again, and BaseAchievement then skips their unlocks.
   */
  public void updateGooglePlayStuff(final GoogleApiClient googleApiClient, final GameHelper gameHelper) {
    for (final BaseAchievement achievement : registeredAchievements) {
      achievement.setGooglePlayStuff(googleApiClient, gameHelper);
    }
  }


}
