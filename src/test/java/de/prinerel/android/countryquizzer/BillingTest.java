/*
 * Checks that the premium ownership reported by billing decides the quiz topic and the premium
 * state of every screen. A capitals-only category choice makes the difference visible: without
 * premium the quiz falls back to countries, and with it capital questions appear. After
 * TestSupport.payPremium, the quiz and five more screens are started in turn, and each must reach
 * the premium state.
 */
package de.prinerel.android.countryquizzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import de.prinerel.android.countryquizzer.utils.SharedPreferencesUtils;

/** Each screen start asks the billing service whether the premium upgrade is owned, then updates its UI. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    /** Only capitals chosen: premium players get capital questions, others fall back to countries. */
    private static QuizActivity startQuizWithCapitalsOnly() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.Categories.setCheckedCapital(context, true);
        SharedPreferencesUtils.Categories.setCheckedCountry(context, false);
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
        TextView topic = quiz.findViewById(R.id.tv_topic);
        // The topic is only set once the first question is ready, so waiting for non-empty text
        // keeps the assertions from reading the empty initial view.
        TestSupport.waitFor(() -> topic.getText().length() > 0);
        return quiz;
    }

    @Test
    public void unpaidPlayerGetsNoPremium() {
        QuizActivity quiz = startQuizWithCapitalsOnly();
        // payPremium is not called here, so billing reports no purchase and the topic must be the
        // country one.
        assertFalse(TestSupport.isPremium(quiz));
        assertEquals(quiz.getString(R.string.country), ((TextView) quiz.findViewById(R.id.tv_topic)).getText());
    }

    @Test
    public void paidPlayerGetsPremiumOnEveryScreen() {
        TestSupport.payPremium();
        QuizActivity quiz = startQuizWithCapitalsOnly();
        assertTrue(TestSupport.isPremium(quiz));
        assertEquals(quiz.getString(R.string.capital), ((TextView) quiz.findViewById(R.id.tv_topic)).getText());

        for (Class<? extends Activity> screen : List.of(MenuActivity.class, InfoActivity.class,
                SettingsActivity.class, HighscoreActivity.class, AchievementsActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // The test waits here instead of asserting, since a screen may report premium only
            // after setup returns.
            TestSupport.waitFor(() -> TestSupport.isPremium(activity));
        }
    }
}
