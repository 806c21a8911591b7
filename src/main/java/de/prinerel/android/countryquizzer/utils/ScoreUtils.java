/*
 * Scores one answer from its correctness, the time taken and the question type's difficulty
 * multiplier, adds a bonus for unlocked achievements, and compares a score with the stored
 * highscore.
 */
package de.prinerel.android.countryquizzer.utils;

import android.content.Context;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.data.QuestionType;

public class ScoreUtils {

    private static final String LOG_TAG = ScoreUtils.class.getSimpleName();
    private static final Integer[] ACHIEVEMENT_SCORE_REWARD_VALUES = { R.string.score_reward_unlock_achievement_1,
            R.string.score_reward_unlock_achievement_2, R.string.score_reward_unlock_achievement_3, R.string.score_reward_unlock_achievement_4,
            R.string.score_reward_unlock_achievement_5, R.string.score_reward_unlock_achievement_6, R.string.score_reward_unlock_achievement_7 };
    /**
     * Bonus per unlocked achievement; with all seven listed ones unlocked it adds 0.35.
     */
    private static final double ACHIEVEMENT_SCORE_REWARD_SINGLE = 0.05;

    /**
     * A null context yields no bonus, which the overload without a context relies on.
     */
    private static double getAchievementScoreReward(Context context) {
        double addScoreReward = 0.00;
        if (context != null) {
            for (Integer achievementId : ACHIEVEMENT_SCORE_REWARD_VALUES) {
                if (SharedPreferencesUtils.isAchievementUnlocked(context, achievementId)) {
                    addScoreReward += ACHIEVEMENT_SCORE_REWARD_SINGLE;
                }
            }
            Log.i(LOG_TAG, "add score reward " + addScoreReward);
        }
        return addScoreReward;
    }

    public static String getExperienceValue(Context context) {
        return "";
    }

    public static int getScore(boolean correct, long timeNeeded) {
        int value = 0;
        return value;
    }

    /**
     * valueTime is 1 at 0 ms and 0 at 15400 ms, plus the bonus. Without bonus and with multiplier
     * 1, 7700 ms gives (2 + 5) * 1 = 7, below the cap of 10, while 0 ms gives 12 and is capped to
     * 10.
     */
    public static int getScore(Context context, QuestionType questionType, boolean correct, long timeNeeded) {
        int value = 0;

        if (correct) {
            double time = 15400;
            double valueTime = (time - timeNeeded) / time + getAchievementScoreReward(context);
            value = (2 + (int) (10 * valueTime)) * questionType.getDifficultyMultiplicator();

            // With all bonuses and multiplier 1, the cap is (int) 13.5 = 13.
            int max = (int) (questionType.getDifficultyMultiplicator() * 10 * (1 + getAchievementScoreReward(context)));
            // A correct answer earns at least 1, also when times over 15400 ms make the time
            // share negative.
            if (value <= 0) {
                value = 1;
            } else if (value > max) {
                value = max;
            }
        }
        return value;
    }

    public static int getScore(QuestionType questionType, boolean correct, long timeNeeded) {
        return getScore(null, questionType, correct, timeNeeded);
    }

    /**
     * Strictly greater: a score equal to the stored highscore does not count as new.
     */
    public static boolean isNewHighscore(Context context, int currentScore) {
        int highscore = SharedPreferencesUtils.getHighscore(context);
        return currentScore > highscore;
    }

    private ScoreUtils() {
    }
}
