/*
 * Checks what SharedPreferencesUtils keeps between calls. That covers answer streaks, and which
 * question types a player may get from category checks, unlocks and premium. It also covers a
 * highscore stored in encoded form, a first-start flag that fires once, and the statistics map.
 * That map mixes preference counters with counts taken from the DataProvider.
 */
package de.prinerel.android.countryquizzer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.TestSupport;
import de.prinerel.android.countryquizzer.data.CountryProgress;
import de.prinerel.android.countryquizzer.data.QuestionType;
import de.prinerel.android.countryquizzer.data.db.DataProvider;

/** Rules the quiz, settings and statistics screens rest on: what the preferences keep. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void answerStreaksResetEachOtherAndKeepTheLongest() {
        // The sequence is three right, two wrong, one right. Each answer resets the opposite
        // streak, so the longest streaks keep 3 and 2 and the current ones end at 1 right and 0
        // wrong.
        for (boolean correct : new boolean[] {true, true, true, false, false, true}) {
            SharedPreferencesUtils.Statistics.addCurrentQuestionStreak(context, correct);
        }
        assertEquals(1, SharedPreferencesUtils.Statistics.getCurrentQuestionCorrectStreak(context));
        assertEquals(0, SharedPreferencesUtils.Statistics.getCurrentQuestionWrongStreak(context));
        assertEquals(3, SharedPreferencesUtils.Statistics.getLongestQuestionCorrectStreak(context));
        assertEquals(2, SharedPreferencesUtils.Statistics.getLongestQuestionWrongStreak(context));
    }

    @Test
    public void allowedTypesNeedACheckAndAnUnlockOrPremium() {
        // By default only country names are checked, so even premium gets nothing else.
        assertEquals(Collections.singletonList(QuestionType.COUNTRY_NAME), allowed(true));
        SharedPreferencesUtils.Categories.setCheckedCapital(context, true);
        SharedPreferencesUtils.Categories.setCheckedLandmark(context, true);
        SharedPreferencesUtils.Categories.setCheckedCharacter(context, true);
        // Checks alone are not enough without premium or an unlock.
        assertEquals(Collections.singletonList(QuestionType.COUNTRY_NAME), allowed(false));
        // the capital category unlocks with the Europe master, characters stay disabled even unlocked
        SharedPreferencesUtils.unlockAchievement(context, R.string.achievement_europe_master_id);
        SharedPreferencesUtils.unlockAchievement(context, R.string.achievement_all_landmarks_id);
        // Without premium, landmarks stay out even with the landmark achievement unlocked; with
        // premium they come in.
        assertEquals(Arrays.asList(QuestionType.CAPITAL_NAME, QuestionType.COUNTRY_NAME), allowed(false));
        assertEquals(Arrays.asList(QuestionType.CAPITAL_NAME, QuestionType.LANDMARK, QuestionType.COUNTRY_NAME),
                allowed(true));

        // Unchecking country names drops them, while getCheckedQuestionTypes still lists the
        // checked character type that the allowed list leaves out.
        SharedPreferencesUtils.Categories.setCheckedCountry(context, false);
        assertEquals(Arrays.asList(QuestionType.CAPITAL_NAME, QuestionType.LANDMARK), allowed(true));
        assertEquals(Arrays.asList(QuestionType.CAPITAL_NAME, QuestionType.CHARACTER, QuestionType.LANDMARK),
                SharedPreferencesUtils.Categories.getCheckedQuestionTypes(context));
        SharedPreferencesUtils.Categories.setCheckedCapital(context, false);
        SharedPreferencesUtils.Categories.setCheckedLandmark(context, false);
        // nothing left: country names are the fallback
        assertEquals(Collections.singletonList(QuestionType.COUNTRY_NAME), allowed(true));
        // The enabled list covers every QuestionType, regardless of the checks and unlocks made
        // above.
        assertTrue(SharedPreferencesUtils.Categories.getEnabledQuestionTypes(context)
                .containsAll(Arrays.asList(QuestionType.values())));
    }

    @Test
    public void highscoreIsStoredEncodedAndOnlyRaised() {
        // The highscore starts at 0, and a lower value does not replace a higher one.
        // isNewHighscore needs a strictly greater score.
        assertEquals(0, SharedPreferencesUtils.getHighscore(context));
        SharedPreferencesUtils.setHighscore(context, 50);
        SharedPreferencesUtils.setHighscore(context, 30);
        assertEquals(50, SharedPreferencesUtils.getHighscore(context));
        assertFalse(ScoreUtils.isNewHighscore(context, 50));
        assertTrue(ScoreUtils.isNewHighscore(context, 51));
        // The preference under currentHighscore holds an encoded string, not the plain number, and
        // CryptoUtils.decodeValue turns it back into 50.
        String stored = PreferenceManager.getDefaultSharedPreferences(context).getString("currentHighscore", null);
        assertNotEquals("50", stored);
        assertEquals("50", CryptoUtils.decodeValue(stored));
        SharedPreferencesUtils.setHighscore(context, 51);
        assertEquals(51, SharedPreferencesUtils.getHighscore(context));
    }

    @Test
    public void firstStartIsReportedOnce() {
        // The first call reports true and records that fact, so the later calls report false.
        assertTrue(SharedPreferencesUtils.isFirstStart(context));
        assertFalse(SharedPreferencesUtils.isFirstStart(context));
        assertFalse(SharedPreferencesUtils.isFirstStart(context));
    }

    @Test
    public void statisticsMapFormatsTimeAndCountsCorrectAnswersFromTheDatabase() {
        // 3725 seconds is 1 h 2 min 5 s, formatted as 01:02:05.
        SharedPreferencesUtils.Statistics.addTimePlayed(context, 3725);
        // Game counts and experience add up: 2 + 1 = 3 games and 40 + 25 = 65 experience.
        SharedPreferencesUtils.Statistics.addCountOfGamesPlayed(context, 2);
        SharedPreferencesUtils.Statistics.addCountOfGamesPlayed(context, 1);
        // The 7 added here is not what the map shows, because correct countries come from the
        // database. There a and b have a correct country-name answer and c has none, giving 2, and
        // a's landmark row gives 1 landmark.
        SharedPreferencesUtils.Statistics.addCountOfCorrectCountries(context, 7);
        SharedPreferencesUtils.addExperience(context, 40);
        SharedPreferencesUtils.addExperience(context, 25);
        DataProvider dataProvider = DataProvider.getInstance(context);
        dataProvider.insertOrUpdateCountryProgress(new CountryProgress(1, 0, "a", 0, QuestionType.COUNTRY_NAME));
        dataProvider.insertOrUpdateCountryProgress(new CountryProgress(4, 0, "b", 0, QuestionType.COUNTRY_NAME));
        dataProvider.insertOrUpdateCountryProgress(new CountryProgress(0, 2, "c", 0, QuestionType.COUNTRY_NAME));
        dataProvider.insertOrUpdateCountryProgress(new CountryProgress(1, 0, "a", 0, QuestionType.LANDMARK));

        Map<String, String> statistics = SharedPreferencesUtils.Statistics.getAllStatistics(context);
        List<String> keys = SharedPreferencesUtils.Statistics.getAllStatisticKeysOrdered();
        // The map has exactly the ordered keys, and each key also has a string resource id.
        assertEquals(keys.size(), statistics.size());
        assertTrue(statistics.keySet().containsAll(keys));
        assertTrue(SharedPreferencesUtils.Statistics.getAllStatisticKeysWithStringId().keySet().containsAll(keys));
        assertEquals("01:02:05", statistics.get("timePlayed"));
        assertEquals("3", statistics.get("countOfGamesPlayed"));
        assertEquals("2", statistics.get("countOfCorrectCountries"));
        assertEquals("1", statistics.get("countOfCorrectLandmarks"));
        assertEquals("0", statistics.get("countOfCorrectCities"));
        assertEquals("65", statistics.get("experienceValue"));
    }

    private List<QuestionType> allowed(boolean premium) {
        return SharedPreferencesUtils.Categories.getAllowedQuestionTypes(context, premium);
    }
}
