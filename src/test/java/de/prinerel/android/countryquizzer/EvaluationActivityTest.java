/*
 * Drives the evaluation screen through TestSupport.startEvaluation and checks three things: what
 * it displays, what it writes to the DataProvider, and which activities its buttons and back key
 * start. The first test covers a plain result. Its labels and values are shown and the rank is
 * hidden. The score is stored encoded and not submitted. Sharing goes through a chooser, and back
 * and play again lead to the menu and a new quiz. The second test installs the Google+ and Twitter
 * packages, so their own share buttons appear and send straight to those apps.
 */
package de.prinerel.android.countryquizzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import de.prinerel.android.countryquizzer.data.ScoreValue;
import de.prinerel.android.countryquizzer.data.db.DataProvider;
import de.prinerel.android.countryquizzer.utils.CryptoUtils;
import de.prinerel.android.countryquizzer.utils.SharedPreferencesUtils;

/** The evaluation screen shows and stores a finished game's result and offers the next steps. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationActivityTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void showsResultAndStoresTheEncodedScore() {
        Context context = RuntimeEnvironment.getApplication();
        // Experience is stored before the screen starts, and the screen shows this stored value as
        // 1234.
        SharedPreferencesUtils.addExperience(context, 1234);
        EvaluationActivity evaluation = start(70, 100, 12345);
        DataProvider dataProvider = DataProvider.getInstance(context);
        // The score is stored after setup returns, so the test waits for exactly one row before
        // reading it.
        TestSupport.waitFor(() -> dataProvider.getAllScoreValues().size() == 1);
        // Runs the main-looper work posted up to three seconds ahead, so delayed view changes have
        // happened before any visibility is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("70/100", text(evaluation, R.id.tv_your_score_value));
        // The time value is shown in seconds with one decimal and a comma separator, so 12345
        // becomes "12,3s".
        assertEquals("12,3s", text(evaluation, R.id.tv_in_time_value));
        assertEquals("1234", text(evaluation, R.id.tv_experience_value));
        for (int id : new int[] {R.id.tv_your_score_label, R.id.tv_in_time_label, R.id.tv_experience_label}) {
            assertEquals(View.VISIBLE, evaluation.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, evaluation.findViewById(R.id.tv_rank_label).getVisibility());
        assertEquals(View.GONE, evaluation.findViewById(R.id.tv_rank_value).getVisibility());

        ScoreValue stored = dataProvider.getAllScoreValues().get(0);
        // The stored score must differ from the plain "70" and still decode back to it through
        // CryptoUtils.
        assertNotEquals("70", stored.getScore());
        assertEquals("70", CryptoUtils.decodeValue(stored.getScore()));
        assertTrue(!stored.isSubmitted());

        // Neither sharing app is installed in this test, so their buttons stay hidden and only the
        // generic share remains.
        assertEquals(View.GONE, evaluation.findViewById(R.id.btn_google_plus_share).getVisibility());
        assertEquals(View.GONE, evaluation.findViewById(R.id.btn_twitter_share).getVisibility());
        evaluation.findViewById(R.id.btn_other_share).performClick();
        Intent chooser = shadowOf(evaluation).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT, and its text begins with the
        // score and the maximum.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I scored 70 of 100 points"));

        evaluation.onBackPressed();
        Intent menu = shadowOf(evaluation).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        // CLEAR_TOP brings an existing menu forward and removes the activities above it, instead
        // of stacking a new menu on top.
        assertTrue((menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // the finished game's evaluation leaves, so the next one's "Back to menu" reaches the menu
        evaluation.findViewById(R.id.btn_play_again).performClick();
        assertEquals(QuizActivity.class.getName(),
                shadowOf(evaluation).getNextStartedActivity().getComponent().getClassName());
        // Play again starts a new quiz and finishes this screen.
        assertTrue(evaluation.isFinishing());
    }

    @Test
    public void shareButtonsShowForInstalledApps() {
        for (String name : new String[] {"com.google.android.apps.plus", "com.twitter.android"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            // Registers each package with Robolectric's package manager, so the activity finds it
            // installed.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        EvaluationActivity evaluation = start(5, 10, 1000);
        int[] buttons = {R.id.btn_google_plus_share, R.id.btn_twitter_share};
        String[] packages = {"com.google.android.apps.plus", "com.twitter.android"};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(View.VISIBLE, evaluation.findViewById(buttons[i]).getVisibility());
            evaluation.findViewById(buttons[i]).performClick();
            Intent share = shadowOf(evaluation).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            // Each button sends directly to its app through the intent's package instead of
            // through a chooser.
            assertEquals(packages[i], share.getPackage());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I scored 5 of 10 points"));
        }
        evaluation.findViewById(R.id.btn_back_to_menu).performClick();
        // Back to menu ends the screen by finishing it.
        assertTrue(evaluation.isFinishing());
    }

    private static EvaluationActivity start(int score, int max, long time) {
        return TestSupport.startEvaluation(7, score, max, time);
    }

    private static String text(EvaluationActivity evaluation, int id) {
        return ((TextView) evaluation.findViewById(id)).getText().toString();
    }
}
