/*
 * Asks DataUtils for a ten-question game and for the full question list. It checks which types
 * appear and in what order, that every question has a non-empty answer, and that countries don't
 * repeat.
 */
package de.prinerel.android.countryquizzer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.TestSupport;
import de.prinerel.android.countryquizzer.data.CountryProgress;
import de.prinerel.android.countryquizzer.data.Question;
import de.prinerel.android.countryquizzer.data.QuestionType;
import de.prinerel.android.countryquizzer.data.db.DataProvider;

/** Rules the quiz rests on: which questions a game asks. */
@RunWith(RobolectricTestRunner.class)
public class DataUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void gameAsksTenCountriesOnceInTheAllowedTypesInTurn() {
        // Capital and landmark are checked, but without premium and with no unlocks the game still
        // asks only country names. With premium it cycles through capital, landmark and country
        // name.
        SharedPreferencesUtils.Categories.setCheckedCapital(context, true);
        SharedPreferencesUtils.Categories.setCheckedLandmark(context, true);
        assertQuestions(DataUtils.getQuestions(context, false), QuestionType.COUNTRY_NAME);
        assertQuestions(DataUtils.getQuestions(context, true),
                QuestionType.CAPITAL_NAME, QuestionType.LANDMARK, QuestionType.COUNTRY_NAME);
    }

    @Test
    public void allQuestionsWalkTheCountriesInOrderSkippingMissingAnswers() {
        String[] mapIds = context.getResources().getStringArray(R.array.map_ids);
        // Progress stored for the first country must come back attached to that country's
        // question, with its correct count of 2.
        DataProvider.getInstance(context).insertOrUpdateCountryProgress(
                new CountryProgress(2, 1, mapIds[0], 0, QuestionType.LANDMARK));
        SharedPreferencesUtils.Categories.setCheckedLandmark(context, true);
        List<Question> questions = DataUtils.getAllQuestions(context);

        assertEquals(mapIds[0], questions.get(0).getCountry().getMapId());
        assertEquals(2, questions.get(0).getCountryProgress().getQuestionCountCorrect());
        List<String> order = Arrays.asList(mapIds);
        int last = -1;
        for (int i = 0; i < questions.size(); i++) {
            Question question = questions.get(i);
            // Types alternate, starting with landmark. The strict rise in index means each
            // question takes a later country in map_ids, so no country is asked twice.
            assertEquals(i % 2 == 0 ? QuestionType.LANDMARK : QuestionType.COUNTRY_NAME, question.getQuestionType());
            assertFalse(question.getCorrectAnswer().isEmpty());
            int index = order.indexOf(question.getCountry().getMapId());
            assertTrue(index > last);
            last = index;
        }
        // landmarks exist for fewer than half the countries, so the walk ends short of all
        assertTrue(questions.size() > 20 && questions.size() < mapIds.length);
    }

    /**
     * A game has 10 questions, and question i takes type i modulo the number of types. Its answer
     * must be among the offered answers, and set.add fails on a repeated country.
     */
    private static void assertQuestions(List<Question> questions, QuestionType... types) {
        assertEquals(10, questions.size());
        Set<String> mapIds = new HashSet<>();
        for (int i = 0; i < questions.size(); i++) {
            Question question = questions.get(i);
            assertEquals(types[i % types.length], question.getQuestionType());
            assertFalse(question.getCorrectAnswer().isEmpty());
            assertTrue(question.getPossibleAnswers().contains(question.getCorrectAnswer()));
            assertTrue(mapIds.add(question.getCountry().getMapId()));
        }
    }
}
