/*
 * Common base for achievements: it holds the context, the shared DataProvider, the Play Games
 * client and helper, and a guarded unlock step. Subclasses implement checkState against a finished
 * game's GameInfos and call unlockAchievement when their condition holds; setGooglePlayStuff must
 * have supplied a connected client before that, or the unlock does nothing.
 */
package de.prinerel.android.countryquizzer.achievements;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import de.prinerel.android.countryquizzer.data.GameInfos;
import de.prinerel.android.countryquizzer.data.db.DataProvider;
import de.prinerel.android.countryquizzer.googleplayservices.GameHelper;
import de.prinerel.android.countryquizzer.utils.SharedPreferencesUtils;

public abstract class BaseAchievement {
  private static final String LOG_TAG = BaseAchievement.class.getSimpleName();

  protected final Context context;

  protected final DataProvider dataProvider;

  /**
   * Both stay null until setGooglePlayStuff is called.
   */
  protected GameHelper gameHelper;
  protected GoogleApiClient googleApiClient;

  public BaseAchievement(final Context context) {
    this.context = context;
    dataProvider = DataProvider.getInstance(context);
  }

  protected abstract void checkState(final GameInfos gameInfos);

  public void setGooglePlayStuff(final GoogleApiClient googleApiClient, final GameHelper gameHelper) {
    this.gameHelper = gameHelper;
    this.googleApiClient = googleApiClient;
  }

  /**
   * Resolves the name resource only so the name can be logged, then delegates to the String
   * overload.
   */
  protected final void unlockAchievement(final int achievementId, final int achievementNameId) {
    final String achievementName = context.getString(achievementNameId);
    unlockAchievement(achievementId, achievementName);
  }

  protected final void unlockAchievement(final int achievementId, final String achievementName) {
    // With no client, or one that is not connected, the unlock is dropped entirely: neither the
    // local preference nor Play Games is updated, so a later check has to unlock it again.
    if ((googleApiClient != null) && googleApiClient.isConnected()) {
      Log.i(LOG_TAG, String.format("Achievement %s frei geschalten", achievementName));

      // Records the unlock locally before sending it; achievementId is a string resource id that
      // getString turns into the Play Games id.
      SharedPreferencesUtils.unlockAchievement(context, achievementId);
      Games.Achievements.unlock(googleApiClient, context.getString(achievementId));
    }
  }
}
