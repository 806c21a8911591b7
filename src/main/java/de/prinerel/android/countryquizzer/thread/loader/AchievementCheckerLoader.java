/*
 * Runs the shared AchievementChecker over one finished game's GameInfos on a loader's background
 * thread. It produces no result.
 */
package de.prinerel.android.countryquizzer.thread.loader;

import android.content.Context;

import de.prinerel.android.countryquizzer.achievements.AchievementChecker;
import de.prinerel.android.countryquizzer.data.GameInfos;

public class AchievementCheckerLoader extends BaseLoader<Void>{

    private final GameInfos gameInfos;

    public AchievementCheckerLoader(final Context context, final GameInfos gameInfos) {
            super(context);
            this.gameInfos = gameInfos;
    }

    @Override
    public Void loadInBackground() {
        // The checker is fetched from the loader's context on each load rather than being held in
        // a field.
        AchievementChecker achievementChecker = AchievementChecker.getInstance(getContext());
        achievementChecker.checkAchievementStates(gameInfos);
        return null;
    }
}
