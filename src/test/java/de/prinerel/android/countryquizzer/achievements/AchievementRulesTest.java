/*
 * Runs achievement checks end to end against a signed-in MenuActivity. Each test writes country
 * progress to the DataProvider or counts to SharedPreferencesUtils, gives an achievement the
 * menu's GoogleApiClient and game helper, and calls checkState with a GameInfos. It then reads the
 * outcome back from both the local preferences and Play Games. Setup signs in and waits until the
 * menu reports it, because the api client that the checks and loadUnlocked need comes from that
 * menu. Several cases also build an achievement without setGooglePlayStuff and show that it
 * unlocks nothing, not even locally.
 */
package de.prinerel.android.countryquizzer.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.AchievementBuffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import de.prinerel.android.countryquizzer.MenuActivity;
import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.TestSupport;
import de.prinerel.android.countryquizzer.data.Country;
import de.prinerel.android.countryquizzer.data.CountryProgress;
import de.prinerel.android.countryquizzer.data.GameInfos;
import de.prinerel.android.countryquizzer.data.QuestionType;
import de.prinerel.android.countryquizzer.data.db.DataProvider;
import de.prinerel.android.countryquizzer.thread.loader.AchievementCheckerLoader;
import de.prinerel.android.countryquizzer.utils.DataUtils;
import de.prinerel.android.countryquizzer.utils.ResourceUtils;
import de.prinerel.android.countryquizzer.utils.SharedPreferencesUtils;

/** Achievements unlock after a game by their rules, locally and on Play Games. */
@RunWith(RobolectricTestRunner.class)
public class AchievementRulesTest {

    private Context app;
    private MenuActivity menu;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Sign-in has to be prepared before the activity is built, and waitFor then holds the test
        // until the menu reports that it is signed in.
        TestSupport.signIn();
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        TestSupport.waitFor(() -> menu.isSignedIn());
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void checkerLoaderUnlocksAfterAGame() {
        // Gives the shared AchievementChecker singleton the menu's client and helper before the
        // loader starts, because the assertions below expect Play Games to hear of the unlocks.
        AchievementChecker.getInstance(app).updateGooglePlayStuff(menu.getApiClient(), menu.getGameHelper());
        // Ten games played, plus a finished game with 5 of 10 correct in 30000 ms, meet the
        // games-played-10 rule and the flash rule.
        SharedPreferencesUtils.Statistics.addCountOfGamesPlayed(app, 10);
        AchievementCheckerLoader loader = new AchievementCheckerLoader(menu, game(true, 5, 30000));
        boolean[] done = {false};
        // The listener only flips a flag, and the wait below polls that flag until the loader has
        // delivered.
        loader.registerListener(0, (finished, data) -> done[0] = true);
        loader.startLoading();
        TestSupport.waitFor(() -> done[0]);

        assertUnlocked(R.string.achievement_the_flash_id, true);
        assertUnlocked(R.string.achievement_games_played_10_id, true);
        assertUnlocked(R.string.achievement_europe_master_id, false);
        // Play Games holds exactly these two, so nothing else, such as the Europe master, was
        // unlocked on the way.
        assertEquals(2, loadUnlocked().size());
    }

    @Test
    public void countryMasterNeedsACorrectAnswerForEveryListedCountry() {
        SouthAmericaMasterAchievement master = new SouthAmericaMasterAchievement(app);
        List<String> mapIds = ResourceUtils.getStringFromResourceId(app, master.getMapResourceIds());
        // Every listed country except the first gets one correct country-name answer.
        for (String mapId : mapIds.subList(1, mapIds.size())) {
            progress(mapId, QuestionType.COUNTRY_NAME, 1, 0);
        }
        // the first country: right only as a capital, wrong as a country name
        progress(mapIds.get(0), QuestionType.CAPITAL_NAME, 2, 0);
        // Keeps the returned progress, which carries its database id, so the later update rewrites
        // this row instead of inserting a second one.
        CountryProgress first = progress(mapIds.get(0), QuestionType.COUNTRY_NAME, 0, 3);
        master.setGooglePlayStuff(menu.getApiClient(), menu.getGameHelper());
        // Three wrong country-name answers leave the first country short, and its correct capital
        // answers do not count, so nothing unlocks.
        master.checkState(new GameInfos());
        assertUnlocked(R.string.achievement_southamerica_master_id, false);

        // One correct answer on the same row completes the list.
        first.setQuestionCountCorrect(1);
        DataProvider.getInstance(app).insertOrUpdateCountryProgress(first);
        // A fresh instance without setGooglePlayStuff sees the same data but unlocks nothing,
        // neither in preferences nor on Play Games.
        SouthAmericaMasterAchievement signedOut = new SouthAmericaMasterAchievement(app);
        signedOut.checkState(new GameInfos());
        assertUnlocked(R.string.achievement_southamerica_master_id, false);
        // The instance that holds the api client unlocks the achievement on both sides from the
        // same data.
        master.checkState(new GameInfos());
        assertUnlocked(R.string.achievement_southamerica_master_id, true);

        // unlocked locally before: no new check, so Play Games hears nothing
        NatoFoundationMasterAchievement nato = new NatoFoundationMasterAchievement(app);
        for (String mapId : ResourceUtils.getStringFromResourceId(app, nato.getMapResourceIds())) {
            progress(mapId, QuestionType.COUNTRY_NAME, 1, 0);
        }
        // The preference is set by hand, so only the Play Games side is asserted afterwards.
        SharedPreferencesUtils.unlockAchievement(app, R.string.achievement_nato_foundation_id);
        nato.setGooglePlayStuff(menu.getApiClient(), menu.getGameHelper());
        nato.checkState(new GameInfos());
        assertFalse(loadUnlocked().contains(app.getString(R.string.achievement_nato_foundation_id)));
    }

    @Test
    public void gamesPlayedUnlocksTheHighestTierReached() {
        int[] tiers = {R.string.achievement_games_played_10_id, R.string.achievement_games_played_25_id,
                R.string.achievement_games_played_50_id, R.string.achievement_games_played_100_id,
                R.string.achievement_games_played_500_id, R.string.achievement_games_played_1000_id};
        GamesPlayedAchievement played = new GamesPlayedAchievement(app);
        played.setGooglePlayStuff(menu.getApiClient(), menu.getGameHelper());
        // Nine games are one short of the lowest tier, so neither side records an unlock.
        SharedPreferencesUtils.Statistics.addCountOfGamesPlayed(app, 9);
        played.checkState(new GameInfos());
        assertTrue(loadUnlocked().isEmpty());

        // The tenth game reaches the lowest tier, yet a fresh instance without the api client
        // still unlocks nothing.
        SharedPreferencesUtils.Statistics.addCountOfGamesPlayed(app, 1);
        new GamesPlayedAchievement(app).checkState(new GameInfos());
        assertTrue(loadUnlocked().isEmpty());
        played.checkState(new GameInfos());
        assertUnlocked(tiers[0], true);
        assertUnlocked(tiers[1], false);

        // With 120 games in all, only the 100 tier unlocks; the skipped 25 and 50 tiers and the
        // unreached 500 and 1000 tiers stay locked.
        SharedPreferencesUtils.Statistics.addCountOfGamesPlayed(app, 110);
        played.checkState(new GameInfos());
        assertUnlocked(tiers[3], true);
        for (int tier : new int[] {tiers[1], tiers[2], tiers[4], tiers[5]}) {
            assertUnlocked(tier, false);
        }
    }

    @Test
    public void theFlashNeedsAFinishedGameWithFiveCorrectInOneMinute() {
        TheFlashAchievement flash = new TheFlashAchievement(app);
        flash.setGooglePlayStuff(menu.getApiClient(), menu.getGameHelper());
        // Each of these misses one rule: the game is not over, only 4 answers are correct, or the
        // time is 60001 ms, one past the limit.
        flash.checkState(game(false, 10, 1000));
        flash.checkState(game(true, 4, 1000));
        flash.checkState(game(true, 5, 60001));
        assertUnlocked(R.string.achievement_the_flash_id, false);
        // A time of 60000 ms passes, so the limit is inclusive.
        flash.checkState(game(true, 5, 60000));
        assertUnlocked(R.string.achievement_the_flash_id, true);
    }

    @Test
    public void countryPerContinentCountsAnswersGivenAfterItWasMade() {
        Map<Integer, String> perContinent = new TreeMap<>();
        // The TreeMap orders countries by their data key, so putIfAbsent keeps the first country
        // in that order for each continent id.
        for (Country country : new TreeMap<>(DataUtils.getCountryData()).values()) {
            perContinent.putIfAbsent(country.getContinentId(), country.getMapId());
        }
        assertEquals(5, perContinent.size());
        // The map ids come in ascending continent-id order, and the first one is held back.
        List<String> mapIds = new ArrayList<>(perContinent.values());
        for (String mapId : mapIds.subList(1, 5)) {
            progress(mapId, QuestionType.COUNTRY_NAME, 1, 0);
        }
        // That country gets a wrong country-name answer and a correct landmark answer, and the
        // landmark answer alone does not fill its continent.
        CountryProgress last = progress(mapIds.get(0), QuestionType.COUNTRY_NAME, 0, 1);
        progress(mapIds.get(0), QuestionType.LANDMARK, 1, 0);
        CountryPerContinentAchievement achievement = new CountryPerContinentAchievement(app);
        achievement.setGooglePlayStuff(menu.getApiClient(), menu.getGameHelper());
        achievement.checkState(new GameInfos());
        assertUnlocked(R.string.achievement_one_country_per_continent_id, false);

        // Correcting the same row and checking with the instance built earlier unlocks the
        // achievement, so checkState sees progress written after the instance was built.
        last.setQuestionCountCorrect(1);
        DataProvider.getInstance(app).insertOrUpdateCountryProgress(last);
        achievement.checkState(new GameInfos());
        assertUnlocked(R.string.achievement_one_country_per_continent_id, true);
    }

    /**
     * Every game has 10 answers in all; only the over flag, the correct count and the time needed
     * vary.
     */
    private static GameInfos game(boolean over, int correct, long timeNeeded) {
        GameInfos infos = new GameInfos();
        infos.setGameOver(over);
        infos.setCorrectAnswers(correct);
        infos.setCompleteAnswers(10);
        infos.setTimeNeeded(timeNeeded);
        return infos;
    }

    /**
     * The progress has no id yet, so each call inserts a new row; two calls for one country and
     * type would leave two rows.
     */
    private CountryProgress progress(String mapId, QuestionType type, int correct, int wrong) {
        return DataProvider.getInstance(app).insertOrUpdateCountryProgress(
                new CountryProgress(correct, wrong, mapId, 0, type));
    }

    /**
     * Requires the preference and Play Games to agree, so the check fails if only one side was
     * updated.
     */
    private void assertUnlocked(int achievementId, boolean expected) {
        assertEquals(expected, SharedPreferencesUtils.isAchievementUnlocked(app, achievementId));
        assertEquals(expected, loadUnlocked().contains(app.getString(achievementId)));
    }

    private Set<String> loadUnlocked() {
        GoogleApiClient client = menu.getApiClient();
        Set<String> ids = new HashSet<>();
        // Passing true forces Play Games to reload rather than return cached achievement data.
        Games.Achievements.load(client, true).setResultCallback(result -> {
            AchievementBuffer buffer = result.getAchievements();
            for (int i = 0; i < buffer.getCount(); i++) {
                ids.add(buffer.get(i).getAchievementId());
            }
        });
        // Idling the main looper runs the pending result callback, so ids is filled before it is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return ids;
    }
}
