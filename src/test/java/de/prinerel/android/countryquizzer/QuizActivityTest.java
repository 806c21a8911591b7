/*
 * Plays QuizActivity: a ten-question game answered correctly, a question left to time out, a click
 * before the first question has moved in, a quiz left mid-question, and a DrawingView built with a
 * transparent colour. Progress is read from private fields such as currentQuestion, timer and
 * questions through TestSupport reflection, and the looper is idled in 100 ms steps until a
 * condition holds. Outcomes are checked in three places: the views, SharedPreferencesUtils
 * statistics and the per-country progress rows in DataProvider. tearDown unpauses frames and
 * clears the shared singletons.
 */
package de.prinerel.android.countryquizzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.prinerel.android.countryquizzer.data.CountryProgress;
import de.prinerel.android.countryquizzer.data.GameInfos;
import de.prinerel.android.countryquizzer.data.Question;
import de.prinerel.android.countryquizzer.data.db.DataProvider;
import de.prinerel.android.countryquizzer.ui.DrawingView;
import de.prinerel.android.countryquizzer.utils.SharedPreferencesUtils;
import de.prinerel.android.countryquizzer.utils.SvgHelper;

/** A quiz of ten questions, answered by clicks or left to time out. */
@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    /**
     * answerButton scans these four ids for the button whose text is a given answer.
     */
    private static final int[] ANSWERS = {R.id.btn_answer_a, R.id.btn_answer_b, R.id.btn_answer_c, R.id.btn_answer_d};

    @After
    public void tearDown() {
        ShadowChoreographer.setPaused(false);
        TestSupport.reset();
    }

    /** A phone's screen; native graphics keep the canvas matrix that scales the map to its area. */
    @Test
    @Config(qualifiers = "w360dp-h800dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fullGameAnsweredCorrectlyOpensTheEvaluation() {
        Context context = RuntimeEnvironment.getApplication();
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
        View next = quiz.findViewById(R.id.btn_next_question);
        // Holds the previous question's timer so waitForQuestion can tell a new question has
        // started; null before the first.
        Object timer = null;
        for (int i = 1; i <= 10; i++) {
            timer = waitForQuestion(quiz, timer);
            Question question = (Question) TestSupport.get(quiz, "currentQuestion");
            // The position label is 1-based, so the first pass expects "1. Question:".
            assertEquals(i + ". Question:", text(quiz, R.id.tv_position));
            DrawingView map = (DrawingView) quiz.findViewById(R.id.vi_drawing_area);
            assertEquals(question.getCountry().getSvgId(), TestSupport.get(map, "mSvgResource"));
            TestSupport.waitFor(() -> !((List<?>) TestSupport.get(map, "mPaths")).isEmpty());
            assertFillsTheDrawingArea(map);
            // Kept to compare against the height after the result has shown.
            int height = map.getHeight();

            Button correct = answerButton(quiz, question.getCorrectAnswer());
            correct.performClick();
            advanceUntil(() -> next.getVisibility() == View.VISIBLE);
            // the map keeps its size and stays fully drawn while the result shows
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(height, map.getHeight());
            assertEquals(0f, map.getPhase(), 0f);
            // The correct answer is marked by activated, while selected stays false on it.
            assertTrue(correct.isActivated());
            assertFalse(correct.isSelected());
            // Every answer is correct, so the running streak after question i equals i.
            assertEquals(i, SharedPreferencesUtils.Statistics.getCurrentQuestionCorrectStreak(context));
            // The information link is checked once only, on the first question.
            if (i == 1) {
                quiz.findViewById(R.id.btn_more_information).performClick();
                Intent wiki = shadowOf(quiz).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, wiki.getAction());
                // The answer is URL-encoded into the search query, so an answer with a space
                // carries %20 there.
                assertEquals("https://en.wikipedia.org/wiki/Special:Search?search="
                        + Uri.encode(question.getCorrectAnswer()), wiki.getDataString());
            }
            // a second, quick tap is ignored: no question is skipped and the game ends once
            next.performClick();
            next.performClick();
        }
        // After the tenth next tap the quiz finishes itself.
        advanceUntil(quiz::isFinishing);

        // The evaluation intent is taken first; no further start may follow after another second,
        // which shows the double tap on the last question started it once.
        Intent evaluation = shadowOf(quiz).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(quiz).getNextStartedActivity());
        assertEquals(EvaluationActivity.class.getName(), evaluation.getComponent().getClassName());
        int score = evaluation.getIntExtra("scoreResult", -1);
        assertEquals(100, evaluation.getIntExtra("scoreMax", -1));
        // The exact score is not fixed here, so only its range is checked: at least 10 and at most
        // the maximum of 100.
        assertTrue(score >= 10 && score <= 100);
        assertEquals(String.valueOf(score), text(quiz, R.id.tv_score));
        GameInfos infos = evaluation.getParcelableExtra("gameInfos");
        assertEquals(10, infos.getCorrectAnswers());
        assertEquals(10, infos.getCompleteAnswers());
        assertTrue(infos.isGameOver());

        assertEquals(1, SharedPreferencesUtils.Statistics.getCountOfGamesPlayed(context));
        // Starting from empty preferences, experience after this one game equals its score.
        assertEquals(score, SharedPreferencesUtils.getExperience(context));
        // A perfect game is counted only when the score reaches the maximum of 100.
        assertEquals(score == 100 ? 1 : 0, SharedPreferencesUtils.Statistics.getCountOfPerfectGames(context));
        assertEquals(10, SharedPreferencesUtils.Statistics.getLongestQuestionCorrectStreak(context));
        assertEquals(0, SharedPreferencesUtils.Statistics.getLongestQuestionWrongStreak(context));
        DataProvider dataProvider = DataProvider.getInstance(context);
        // Each of the ten questions must have exactly one correct and no wrong answer stored for
        // its country and question type.
        for (Object item : (List<?>) TestSupport.get(quiz, "questions")) {
            Question question = (Question) item;
            CountryProgress progress = dataProvider.getCountryProgressByResourceIdAndQuestionType(
                    question.getCountry().getMapId(), question.getQuestionType());
            assertEquals(1, progress.getQuestionCountCorrect());
            assertEquals(0, progress.getQuestionCountWrong());
        }
    }

    @Test
    public void unansweredQuestionTimesOutAsWrong() {
        Context context = RuntimeEnvironment.getApplication();
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
        waitForQuestion(quiz, null);
        Question question = (Question) TestSupport.get(quiz, "currentQuestion");
        // Compared with System.currentTimeMillis below, so this is wall-clock time.
        long started = (Long) TestSupport.get(quiz, "startTimeForQuestion");
        View next = quiz.findViewById(R.id.btn_next_question);

        // the timeout runs on a real timer: wait past its 15.4 s
        long end = System.currentTimeMillis() + 30000;
        // Idling alone does not fire a real timer, so each pass also sleeps 20 ms of real time;
        // the loop fails after 30 s.
        while (next.getVisibility() != View.VISIBLE) {
            assertTrue("no timeout", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
        // At least 15.4 s of real time passed since the question started.
        assertTrue(System.currentTimeMillis() - started >= 15400);
        // a click after the timeout is not counted again
        Button correct = answerButton(quiz, question.getCorrectAnswer());
        correct.performClick();
        // Gives any handling of the late click two seconds to run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(correct.isActivated());
        for (int id : ANSWERS) {
            assertFalse(quiz.findViewById(id).isSelected());
        }
        // Score 0 and one wrong count below show the late click was not counted as correct.
        assertEquals("0", text(quiz, R.id.tv_score));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.btn_more_information).getVisibility());
        CountryProgress progress = DataProvider.getInstance(context).getCountryProgressByResourceIdAndQuestionType(
                question.getCountry().getMapId(), question.getQuestionType());
        assertEquals(0, progress.getQuestionCountCorrect());
        assertEquals(1, progress.getQuestionCountWrong());
        assertEquals(1, SharedPreferencesUtils.Statistics.getCurrentQuestionWrongStreak(context));
        assertEquals(0, SharedPreferencesUtils.Statistics.getCurrentQuestionCorrectStreak(context));
    }

    /** The buttons unlock only when the question has moved in. */
    @Test
    public void answerClickedBeforeTheFirstQuestionHasMovedInIsIgnored() {
        // frames (layout, animations) run only as the clock advances: here one frame at a time
        ShadowChoreographer.setPaused(true);
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
        // Steps one 16 ms frame at a time so the question is caught as soon as it is set, before
        // its move-in has finished.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return TestSupport.get(quiz, "currentQuestion") != null;
        });
        Question question = (Question) TestSupport.get(quiz, "currentQuestion");
        // May still be null; waitForQuestion then waits for the first timer, which starts once the
        // question has moved in.
        Object timerBeforeEntrance = TestSupport.get(quiz, "timer");
        answerButton(quiz, question.getCorrectAnswer()).performClick();
        waitForQuestion(quiz, timerBeforeEntrance);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The next button still hidden and no progress row stored show the early click was
        // ignored.
        assertEquals(View.GONE, quiz.findViewById(R.id.btn_next_question).getVisibility());
        assertNull(DataProvider.getInstance(quiz).getCountryProgressByResourceIdAndQuestionType(
                question.getCountry().getMapId(), question.getQuestionType()));
        // After the move-in the same click is accepted and reveals the next button.
        answerButton(quiz, question.getCorrectAnswer()).performClick();
        advanceUntil(() -> quiz.findViewById(R.id.btn_next_question).getVisibility() == View.VISIBLE);
    }

    @Test
    public void quizLeftMidQuestionRecordsNoAnswer() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<QuizActivity> controller = Robolectric.buildActivity(QuizActivity.class).setup();
        QuizActivity quiz = controller.get();
        waitForQuestion(quiz, null);
        Question question = (Question) TestSupport.get(quiz, "currentQuestion");
        // The activity is torn down before its 15.4 s timeout could fire.
        controller.pause().stop().destroy();

        // past the real timer's 15.4 s timeout
        long end = System.currentTimeMillis() + 16500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
        // No progress row and no wrong streak show the left question was not counted.
        assertNull(DataProvider.getInstance(context).getCountryProgressByResourceIdAndQuestionType(
                question.getCountry().getMapId(), question.getQuestionType()));
        assertEquals(0, SharedPreferencesUtils.Statistics.getCurrentQuestionWrongStreak(context));
    }

    /** A map colour that is fully transparent draws the wait path statically. */
    @Test
    public void mapInATransparentColourDraws() {
        // The dashColor attribute is set fully transparent through a built attribute set.
        DrawingView map = new DrawingView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.dashColor, "#00000000").build());
        map.init();
        // Gives the view a 200 x 200 size before drawing; the test passes if draw throws nothing.
        map.layout(0, 0, 200, 200);
        map.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
    }

    /** Advances the clock until the question has moved in and its timeout timer (a new one) runs. */
    private static Object waitForQuestion(QuizActivity quiz, Object lastTimer) {
        // A timer that differs from lastTimer marks a new question; the field is read twice, once
        // for each check.
        advanceUntil(() -> TestSupport.get(quiz, "timer") != null && TestSupport.get(quiz, "timer") != lastTimer);
        return TestSupport.get(quiz, "timer");
    }

    private static void advanceUntil(BooleanSupplier condition) {
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** The map is scaled to the drawing area: it spans more than half of the area's shorter side. */
    private static void assertFillsTheDrawingArea(DrawingView map) {
        // Rect.union on an empty rect takes the first path's bounds, then grows to cover all
        // paths.
        Rect bounds = new Rect();
        for (Object path : (List<?>) TestSupport.get(map, "mPaths")) {
            bounds.union(((SvgHelper.SvgPath) path).bounds);
        }
        assertTrue(bounds + " in " + map.getWidth() + "x" + map.getHeight(),
                Math.max(bounds.width(), bounds.height()) * 2 > Math.min(map.getWidth(), map.getHeight()));
    }

    /**
     * Fails when no button shows the answer, and the assertNull catches a second button with the
     * same text.
     */
    private static Button answerButton(QuizActivity quiz, String answer) {
        Button found = null;
        for (int id : ANSWERS) {
            Button button = (Button) quiz.findViewById(id);
            if (answer.equals(button.getText().toString())) {
                assertNull(found);
                found = button;
            }
        }
        assertNotNull(answer, found);
        return found;
    }

    private static String text(QuizActivity quiz, int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    /**
     * Lets real timers and background threads progress; an interruption fails the test.
     */
    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
