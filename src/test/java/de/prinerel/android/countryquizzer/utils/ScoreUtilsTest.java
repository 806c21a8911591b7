/*
 * Pins ScoreUtils.getScore to worked numbers. The rules are a time share out of 15400 ms, a
 * multiplier per type, a cap of ten times that multiplier, a floor of 1 for right answers and 0
 * for wrong ones. A context adds a bonus from reward achievements.
 */
package de.prinerel.android.countryquizzer.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.TestSupport;
import de.prinerel.android.countryquizzer.data.QuestionType;

/** Rules the quiz rests on: the points one answer earns. */
@RunWith(RobolectricTestRunner.class)
public class ScoreUtilsTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void scoreFollowsTimeShareCapAndMinimum() {
        // 5000 ms: (2 + int(10 * 10400 / 15400)) * multiplier
        assertEquals(8, ScoreUtils.getScore(QuestionType.COUNTRY_NAME, true, 5000));
        // The capital multiplier is 2, which doubles the same 8; landmarks use 3, as the cap of 30
        // below shows.
        assertEquals(16, ScoreUtils.getScore(QuestionType.CAPITAL_NAME, true, 5000));
        // instant answers: 12 and 36 are capped at multiplier * 10
        assertEquals(10, ScoreUtils.getScore(QuestionType.COUNTRY_NAME, true, 0));
        assertEquals(30, ScoreUtils.getScore(QuestionType.LANDMARK, true, 0));
        // 19000 ms: 2 + int(-2.34) = 0, raised to 1
        assertEquals(1, ScoreUtils.getScore(QuestionType.COUNTRY_NAME, true, 19000));
        // 25000 ms: 2 + int(-6.23) = -4, raised to 1 as well
        assertEquals(1, ScoreUtils.getScore(QuestionType.COUNTRY_NAME, true, 25000));
        // A wrong answer earns 0 whatever the time.
        assertEquals(0, ScoreUtils.getScore(QuestionType.LANDMARK, false, 1000));
    }

    @Test
    public void rewardAchievementsAddFivePercentEach() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.unlockAchievement(context, R.string.achievement_the_flash_id);
        // The flash alone leaves the score at 8. One reward achievement would give int(10 * 0.725)
        // = 7 and so 9, so the flash is not one of them.
        assertEquals(8, ScoreUtils.getScore(context, QuestionType.COUNTRY_NAME, true, 5000));

        SharedPreferencesUtils.unlockAchievement(context, R.string.achievement_africa_master_id);
        SharedPreferencesUtils.unlockAchievement(context, R.string.achievement_all_landmarks_id);
        // 0.675 + 0.1 -> 2 + 7
        assertEquals(9, ScoreUtils.getScore(context, QuestionType.COUNTRY_NAME, true, 5000));
        // the cap grows too: int(10 * 1.1) = 11
        assertEquals(11, ScoreUtils.getScore(context, QuestionType.COUNTRY_NAME, true, 0));
        // A wrong answer stays at 0 despite the bonus.
        assertEquals(0, ScoreUtils.getScore(context, QuestionType.COUNTRY_NAME, false, 0));
        // without a context there is no bonus
        assertEquals(8, ScoreUtils.getScore(QuestionType.COUNTRY_NAME, true, 5000));
    }
}
