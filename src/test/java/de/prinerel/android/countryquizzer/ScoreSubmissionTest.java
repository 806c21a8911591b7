/*
 * Checks that an evaluated game's score is stored through DataProvider and, for a player with
 * premium who is signed in, marked submitted and shown on the leaderboard. TestSupport.payPremium
 * binds a billing service that reports the premium purchase, and signIn sets the client's
 * signed-in flag. evaluate starts EvaluationActivity for a finished ten-question game; scores are
 * read back from the database, from HighscoreActivity's first fragment, and from a direct
 * loadTopScores call. tearDown clears the database singleton, the sign-in flag and the stored
 * leaderboard data.
 */
package de.prinerel.android.countryquizzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.AsyncTaskLoader;
import android.content.Loader;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import de.prinerel.android.countryquizzer.data.ScoreValue;
import de.prinerel.android.countryquizzer.data.db.DataProvider;
import de.prinerel.android.countryquizzer.thread.loader.LoaderConstants;
import de.prinerel.android.countryquizzer.utils.CryptoUtils;

/** A signed-in premium player's finished game is submitted to the leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class ScoreSubmissionTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void premiumScoreIsSubmittedAndListed() {
        TestSupport.payPremium();
        TestSupport.signIn();
        evaluate(640);
        TestSupport.waitFor(() -> scores().size() == 1 && scores().get(0).isSubmitted());
        // The stored score is encoded; CryptoUtils.decodeValue turns it back into "640".
        assertEquals("640", CryptoUtils.decodeValue(scores().get(0).getScore()));

        HighscoreActivity highscore = Robolectric.buildActivity(HighscoreActivity.class).setup().get();
        // The first fragment is expected to hold the public leaderboard, which its leaderboardType
        // argument confirms.
        Fragment publicBoard = highscore.getFragmentManager().getFragments().get(0);
        assertEquals(LeaderboardVariant.COLLECTION_PUBLIC, publicBoard.getArguments().getInt("leaderboardType"));
        ListView list = (ListView) publicBoard.getView().findViewById(R.id.list);
        // Rows arrive asynchronously, so the wait covers both the adapter being set and exactly
        // one row.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("640", ((TextView) row.findViewById(R.id.tv_user_score)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_user_rank)).getText().toString());

        // the next game's evaluation shows the player's rank
        EvaluationActivity next = evaluate(300);
        TestSupport.waitFor(() -> scores().size() == 2);
        // With 640 the best score on the board, the second evaluation shows rank "#1".
        TestSupport.waitFor(() -> "#1".equals(((TextView) next.findViewById(R.id.tv_rank_value)).getText().toString()));
        assertEquals(View.VISIBLE, next.findViewById(R.id.tv_rank_value).getVisibility());
        assertEquals(View.VISIBLE, next.findViewById(R.id.tv_rank_label).getVisibility());
    }

    @Test
    public void scoreOfAPlayerWithoutPremiumStaysUnsubmitted() {
        TestSupport.signIn();
        EvaluationActivity evaluation = evaluate(640);
        // isSubmitted never turns true here, so the wait is on the submission loader finishing.
        TestSupport.waitFor(() -> submissionDone(evaluation));

        List<ScoreValue> stored = scores();
        assertEquals(1, stored.size());
        assertFalse(stored.get(0).isSubmitted());
        assertEquals(View.GONE, evaluation.findViewById(R.id.tv_rank_value).getVisibility());
        // A one-element array lets the callback lambda record its result.
        boolean[] empty = new boolean[1];
        Games.Leaderboards.loadTopScores(evaluation.getApiClient(), evaluation.getString(R.string.leaderboard_highscore_id),
                LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC, 25)
                .setResultCallback((Leaderboards.LoadScoresResult result) -> empty[0] = result.getScores().getCount() == 0);
        TestSupport.waitFor(() -> empty[0]);
        assertTrue(evaluation.isSignedIn());
    }

    private static EvaluationActivity evaluate(int score) {
        // Ten correct answers with the given score, a maximum of 1000 and a time of 9000.
        return TestSupport.startEvaluation(10, score, 1000, 9000);
    }

    /** The submission loader has been started and has delivered its result. */
    private static boolean submissionDone(EvaluationActivity activity) {
        // AsyncTaskLoader's private mTask is null when no load is running; requiring the loader to
        // exist excludes the case where it was never started.
        Loader<?> loader = activity.getLoaderManager().getLoader(LoaderConstants.SCORE_VALUE_SUBMITTED_LOADER_ID);
        try {
            Field task = AsyncTaskLoader.class.getDeclaredField("mTask");
            task.setAccessible(true);
            return loader != null && task.get(loader) == null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static List<ScoreValue> scores() {
        return DataProvider.getInstance(RuntimeEnvironment.getApplication()).getAllScoreValues();
    }
}
