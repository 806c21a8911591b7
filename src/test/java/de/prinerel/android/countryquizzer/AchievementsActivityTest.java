/*
 * Checks that the achievements screen lists only the unlocked achievements that are not forbidden,
 * sorted by id, each with the id as both name and description and a fully opaque image. The test
 * unlocks ids through the games client from TestSupport, builds the activity, waits for its
 * loading indicator to disappear and then reads each row straight from the list adapter.
 */
package de.prinerel.android.countryquizzer;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.prinerel.android.countryquizzer.achievements.AchievementUtils;

/** The signed-in player's unlocked achievements, forbidden ones left out, sorted by id. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsActivityTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void listsUnlockedAchievementsSortedWithoutForbiddenOnes() {
        GoogleApiClient client = TestSupport.connectedClient();
        List<String> unlocked = new ArrayList<>(Arrays.asList("achievement_the_flash", "achievement_big_ten",
                "achievement_africa_master"));
        // Each forbidden id goes in at index 1, so with two of them the list becomes [the_flash,
        // F2, F1, big_ten, africa_master]. The forbidden entries sit among the wanted ones, and
        // the unlock order is neither sorted nor filtered.
        for (int forbidden : AchievementUtils.getForbiddenAchievementIds()) {
            unlocked.add(1, RuntimeEnvironment.getApplication().getString(forbidden));
        }
        for (String id : unlocked) {
            Games.Achievements.unlock(client, id);
        }

        AchievementsActivity activity = Robolectric.buildActivity(AchievementsActivity.class).setup().get();
        View progress = activity.findViewById(R.id.pb_loading_indicator);
        // The adapter is filled after setup returns, so reading it before the indicator is gone
        // could see an empty or missing list.
        TestSupport.waitFor(() -> progress.getVisibility() == View.GONE);
        ListView list = activity.findViewById(R.id.lv_achievements);
        ListAdapter adapter = list.getAdapter();
        String[] expected = {"achievement_africa_master", "achievement_big_ten", "achievement_the_flash"};
        assertEquals(expected.length, adapter.getCount());
        for (int i = 0; i < expected.length; i++) {
            View row = adapter.getView(i, null, list);
            assertEquals(expected[i], ((TextView) row.findViewById(R.id.tv_achievement_name)).getText().toString());
            assertEquals(expected[i],
                    ((TextView) row.findViewById(R.id.tv_achievement_description)).getText().toString());
            // The alpha is compared to 1 with zero tolerance: every listed row is unlocked, so
            // none may be dimmed.
            assertEquals(1f, row.findViewById(R.id.iv_achievement_image).getAlpha(), 0f);
        }
    }
}
