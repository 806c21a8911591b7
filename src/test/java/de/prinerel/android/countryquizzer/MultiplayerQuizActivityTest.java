/*
 * Drives the multiplayer quiz screen with frames paused, so its clock moves only when the test
 * idles the main looper, here in 200 ms steps. It reads the activity's private country list and
 * current country through TestSupport reflection and checks ten distinct countries, each with
 * seven distinct answers that include its own name. It then follows the rotating answer text
 * through eight taps of the choose button, checking the colour each tap leaves. tearDown unpauses
 * frames and clears the shared singletons so the next test starts fresh.
 */
package de.prinerel.android.countryquizzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.prinerel.android.countryquizzer.data.CountryOld;
import de.prinerel.android.countryquizzer.ui.DrawingView;

/** The multiplayer quiz screen draws a country, cycles its answers and colours the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class MultiplayerQuizActivityTest {

    @After
    public void tearDown() {
        // Pausing is a static Robolectric setting, so it has to be undone here or later tests
        // would run with frames stopped.
        ShadowChoreographer.setPaused(false);
        TestSupport.reset();
    }

    @Test
    public void cyclesAnswersAndColoursTheTappedOne() {
        // the answers cycle for ever: frames run only as the clock is advanced
        ShadowChoreographer.setPaused(true);
        MultiplayerQuizActivity quiz = Robolectric.buildActivity(MultiplayerQuizActivity.class).setup().get();
        List<?> countries = (List<?>) TestSupport.get(quiz, "countries");
        assertEquals(10, countries.size());
        HashSet<String> names = new HashSet<>();
        for (Object item : countries) {
            CountryOld country = (CountryOld) item;
            names.add(country.getName());
            // A set of the answers has seven entries only if no answer repeats.
            assertEquals(7, new HashSet<>(country.getPossibleAnswers()).size());
            assertTrue(country.getPossibleAnswers().contains(country.getName()));
        }
        assertEquals(10, names.size());

        CountryOld current = (CountryOld) TestSupport.get(quiz, "currentCountry");
        List<String> answers = current.getPossibleAnswers();
        TextView answer = (TextView) quiz.findViewById(R.id.tv_answer);
        assertEquals(answers.get(0), answer.getText().toString());
        DrawingView map = (DrawingView) quiz.findViewById(R.id.vi_drawing_area);
        assertEquals(current.getSvgId(), TestSupport.get(map, "mSvgResource"));
        // mPaths stays empty until the map's SVG has been loaded, so the clock is advanced until
        // it fills before any tap.
        advanceUntil(() -> !((List<?>) TestSupport.get(map, "mPaths")).isEmpty());

        ViewGroup root = (ViewGroup) answer.getParent();
        // The choose button has no id lookup here: it is taken as the last child of the answer
        // text's parent, so it depends on layout order.
        Button choose = (Button) root.getChildAt(root.getChildCount() - 1);
        int correct = quiz.getResources().getColor(R.color.answer_correct);
        int wrong = quiz.getResources().getColor(R.color.answer_wrong);
        int normal = quiz.getResources().getColor(R.color.answer_normal);
        // The cycle may have moved on while the map loaded, so the answer shown now becomes the
        // starting point.
        int index = answers.indexOf(answer.getText().toString());
        // Eight taps over seven answers wrap the modulo once: with index 5 the shown answers run
        // 5, 6, 0, 1, 2, 3, 4, 5, so the cycle must return to its start.
        for (int i = 0; i < 8; i++) {
            String shown = answers.get((index + i) % 7);
            assertEquals(shown, answer.getText().toString());
            assertEquals(normal, answer.getCurrentTextColor());
            choose.performClick();
            assertEquals(shown.equals(current.getName()) ? correct : wrong, answer.getCurrentTextColor());
            // Waits until the text has moved on, which makes the next pass expect the following
            // answer.
            advanceUntil(() -> !shown.equals(answer.getText().toString()));
        }
    }

    /**
     * Each attempt idles 200 ms of looper time before checking; waitFor adds its own limit of 10 s
     * in real time.
     */
    private static void advanceUntil(BooleanSupplier condition) {
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }
}
