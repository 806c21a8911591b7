/*
 * Checks the highscore pager, whose ViewPager holds three fragment pages: the public leaderboard,
 * the social leaderboard and the statistics. Scores are submitted through the games client from
 * TestSupport. The lists fill asynchronously, so the tests wait on the adapters or the loading
 * indicator before asserting. Pull-to-refresh is simulated by setting the refresh flag and calling
 * the layout's listener directly. One test also tears the activity down while a refreshed page is
 * still being processed, and it passes as long as nothing throws.
 */
package de.prinerel.android.countryquizzer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.viewpagerindicator.PageIndicator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import de.prinerel.android.countryquizzer.utils.SharedPreferencesUtils;

/** The highscore pager with the public and social leaderboards and the statistics. */
@RunWith(RobolectricTestRunner.class)
public class HighscoreActivityTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    /**
     * Returns the adapter of a page's list, which is null while the page has not set one yet.
     */
    private static ListAdapter list(View page) {
        return ((ListView) page.findViewById(R.id.list)).getAdapter();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout layout) {
        // SwipeRefreshLayout has no public getter for its listener, so TestSupport reads the
        // private mListener field by name. This works only while the support library keeps that
        // field name.
        return (SwipeRefreshLayout.OnRefreshListener) TestSupport.get(layout, "mListener");
    }

    @Test
    public void refreshOfAnEmptyLeaderboardEnds() {
        TestSupport.signIn();
        HighscoreActivity activity = Robolectric.buildActivity(HighscoreActivity.class).setup().get();
        View publicPage = activity.getFragmentManager().getFragments().get(0).getView();
        TestSupport.waitFor(() -> publicPage.findViewById(R.id.pb_loading_indicator).getVisibility() == View.GONE);
        SwipeRefreshLayout refresh = publicPage.findViewById(R.id.srl_list_container);
        // The flag is set first, as a real pull would, so the test can see the listener clear it
        // once loading ends.
        refresh.setRefreshing(true);
        refreshListener(refresh).onRefresh();
        TestSupport.waitFor(() -> !refresh.isRefreshing());
        // A signed-in player with no submitted score still gets no list adapter after the refresh,
        // but the refresh must end.
        assertEquals(null, list(publicPage));
    }

    @Test
    public void leavingWhilePlayerImagesLoad() {
        GoogleApiClient client = TestSupport.connectedClient();
        Games.Leaderboards.submitScoreImmediate(client, "leaderboard_highscore", 1234);
        ActivityController<HighscoreActivity> controller = Robolectric.buildActivity(HighscoreActivity.class).setup();
        Fragment publicBoard = controller.get().getFragmentManager().getFragments().get(0);
        SwipeRefreshLayout refresh = publicBoard.getView().findViewById(R.id.srl_list_container);
        // Keeps the page's current scores object, so the loop below can tell when a new one
        // replaces it.
        Object firstScores = TestSupport.get(publicBoard, "lastScores");
        // a refreshed page has arrived, its player images not yet
        refresh.setRefreshing(true);
        refreshListener(refresh).onRefresh();
        // Runs one main-looper task at a time and stops as soon as the field points to a new
        // object, which leaves later tasks queued.
        while (TestSupport.get(publicBoard, "lastScores") == firstScores) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Destroys the activity while those tasks are still pending; the final idle then runs them
        // against the destroyed activity, and none of them may throw.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesShowLeaderboardsAndStatistics() {
        GoogleApiClient client = TestSupport.connectedClient();
        Games.Leaderboards.submitScoreImmediate(client, "leaderboard_highscore", 1234);
        SharedPreferencesUtils.Statistics.addCountOfGamesPlayed(RuntimeEnvironment.getApplication(), 3);

        HighscoreActivity activity = Robolectric.buildActivity(HighscoreActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_highscores);
        String[] titles = activity.getResources().getStringArray(R.array.fragment_highscore_page_titles);
        assertEquals(3, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            ((PageIndicator) activity.findViewById(R.id.tp_indicator)).setCurrentItem(i);
            assertEquals(i, pager.getCurrentItem());
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
        }
        List<Fragment> pages = activity.getFragmentManager().getFragments();
        assertEquals(3, pages.size());
        for (Fragment page : pages) {
            // Every fragment's view must hang directly under the pager.
            assertEquals(pager, page.getView().getParent());
        }
        View publicPage = pages.get(0).getView();
        View socialPage = pages.get(1).getView();
        TestSupport.waitFor(() -> list(publicPage) != null && list(socialPage) != null);
        assertEquals(View.GONE, publicPage.findViewById(R.id.pb_loading_indicator).getVisibility());
        // Only one score, 1234, was submitted, so both leaderboards show exactly one row.
        assertEquals(1, list(publicPage).getCount());
        assertEquals(1, list(socialPage).getCount());

        // each time span reloads the list: a better score shows
        Games.Leaderboards.submitScoreImmediate(activity.getApiClient(),
                activity.getString(R.string.leaderboard_highscore_id), 2000);
        int[] spans = {R.id.btn_leaderboard_today, R.id.btn_leaderboard_this_week, R.id.btn_leaderboard_all_time};
        for (int span : spans) {
            publicPage.findViewById(span).performClick();
            // Each click shows the indicator and empties the list at once, before the reload fills
            // it again.
            assertEquals(View.VISIBLE, publicPage.findViewById(R.id.pb_loading_indicator).getVisibility());
            assertEquals(0, list(publicPage).getCount());
            TestSupport.waitFor(() -> list(publicPage).getCount() == 1);
            assertEquals(View.GONE, publicPage.findViewById(R.id.pb_loading_indicator).getVisibility());
        }
        View row = list(publicPage).getView(0, null, (ListView) publicPage.findViewById(R.id.list));
        assertEquals("Player", text(row, R.id.tv_user_name));
        assertEquals("1", text(row, R.id.tv_user_rank));
        // The reloaded row carries the better score 2000 at rank 1, in place of the earlier 1234.
        assertEquals("2000", text(row, R.id.tv_user_score));
        Bitmap placeholder = ((BitmapDrawable) activity.getDrawable(R.drawable.user_image_not_set)).getBitmap();
        Bitmap shown = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.iv_user_image)).getDrawable()).getBitmap();
        // The row shows the not-set placeholder image. The bitmaps are compared by size because
        // the two drawables hold different bitmap objects.
        assertEquals(placeholder.getWidth(), shown.getWidth());
        assertEquals(placeholder.getHeight(), shown.getHeight());

        // pull-to-refresh loads the next page and ends the refresh
        SwipeRefreshLayout refresh = publicPage.findViewById(R.id.srl_list_container);
        refresh.setRefreshing(true);
        refreshListener(refresh).onRefresh();
        TestSupport.waitFor(() -> !refresh.isRefreshing());
        // The next page still holds the single 2000 entry.
        assertEquals(1, list(publicPage).getCount());
        assertEquals("2000", text(list(publicPage).getView(0, null, null), R.id.tv_user_score));

        // the statistics page lists every statistic with its label
        ListAdapter statistics = list(pages.get(2).getView());
        // There are eleven statistics rows; the one at index 1 is the games-played count, which
        // shows the 3 added at the start.
        assertEquals(11, statistics.getCount());
        View gamesPlayed = statistics.getView(1, null, null);
        assertEquals(activity.getString(R.string.count_of_games_played), text(gamesPlayed, R.id.tv_name));
        assertEquals("3", text(gamesPlayed, R.id.tv_value));
    }
}
