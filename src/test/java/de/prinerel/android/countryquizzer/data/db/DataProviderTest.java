/*
 * Exercises the database layer from three sides. The SqlStatement builders turn conditions into
 * WHERE text. DataProvider inserts, updates and looks up country progress and score values. The
 * two content providers are reached through the ContentResolver. Rows written through one path are
 * read back through another, so a change in column names or id handling shows up across all three.
 */
package de.prinerel.android.countryquizzer.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import de.prinerel.android.countryquizzer.TestSupport;
import de.prinerel.android.countryquizzer.data.CountryProgress;
import de.prinerel.android.countryquizzer.data.QuestionType;
import de.prinerel.android.countryquizzer.data.ScoreValue;

/** Rules the quiz's progress, statistics and score submission rest on: the database and its providers. */
@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final DataProvider dataProvider = DataProvider.getInstance(context);

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void statementsJoinConditionsAndQuoteValues() {
        // A zero id and an empty map id add no condition, which leaves an empty statement rather
        // than a dangling AND.
        assertEquals("", new SqlStatement.CountryProgressBuilder().byId(0).byMapId("").getStatement());
        // Conditions are joined with AND in call order; the map id is matched with LIKE and its
        // single quote is doubled, the SQL way to quote it.
        assertEquals("questionTypeId = 10002 AND mapId LIKE 'c''te' AND questionCorrectCount >= 1 AND _id = 7",
                new SqlStatement.CountryProgressBuilder().byQuestionType(QuestionType.CAPITAL_NAME).byMapId("c'te")
                        .byMinCorrectAnswer(1).byId(7).getStatement());
        // The false flag is written as 0.
        assertEquals("submitted = 0", new SqlStatement.ScoreValueBuilder().byIsSubmitted(false).getStatement());
    }

    @Test
    public void progressIsInsertedUpdatedAndReadBack() {
        // Insert returns the stored progress with a positive id, and the quote inside the map id
        // has to be handled.
        CountryProgress stored = dataProvider.insertOrUpdateCountryProgress(
                new CountryProgress(1, 2, "o'land", 0, QuestionType.LANDMARK));
        assertTrue(stored.getId() > 0);
        stored.setQuestionCountCorrect(4);
        // The same id means an update: the id stays the same and the untouched wrong count is
        // kept.
        CountryProgress updated = dataProvider.insertOrUpdateCountryProgress(stored);
        assertEquals(stored.getId(), updated.getId());
        assertEquals(4, updated.getQuestionCountCorrect());
        assertEquals(2, updated.getQuestionCountWrong());

        CountryProgress read = dataProvider.getCountryProgressByResourceIdAndQuestionType("o'land", QuestionType.LANDMARK);
        assertEquals(stored.getId(), read.getId());
        assertEquals(4, read.getQuestionCountCorrect());
        assertEquals(QuestionType.LANDMARK, read.getQuestionType());
        // Lookups return null for a missing type or an unknown id rather than throwing.
        assertNull(dataProvider.getCountryProgressByResourceIdAndQuestionType("o'land", QuestionType.COUNTRY_NAME));
        assertNull(dataProvider.getCountryProgressById(stored.getId() + 1));
    }

    @Test
    public void correctAnswersAreCountedPerTypeAndDuplicatesAreAnError() {
        dataProvider.insertOrUpdateCountryProgress(new CountryProgress(1, 0, "a", 0, QuestionType.COUNTRY_NAME));
        dataProvider.insertOrUpdateCountryProgress(new CountryProgress(3, 1, "b", 0, QuestionType.COUNTRY_NAME));
        dataProvider.insertOrUpdateCountryProgress(new CountryProgress(0, 5, "c", 0, QuestionType.COUNTRY_NAME));
        dataProvider.insertOrUpdateCountryProgress(new CountryProgress(2, 0, "a", 0, QuestionType.CAPITAL_NAME));
        // Counts rows with at least one correct answer, not the sum of answers. So b's 3 correct
        // answers count once, c's zero is left out, and a's capital row counts under its own type.
        // The list still holds all three country-name rows.
        assertEquals(2, dataProvider.getCountOfCorrectQuestionsByType(QuestionType.COUNTRY_NAME));
        assertEquals(1, dataProvider.getCountOfCorrectQuestionsByType(QuestionType.CAPITAL_NAME));
        assertEquals(0, dataProvider.getCountOfCorrectQuestionsByType(QuestionType.LANDMARK));
        assertEquals(3, dataProvider.getCountryProgressListByQuestionType(QuestionType.COUNTRY_NAME).size());

        // A progress without an id is inserted, so this adds a second row for b. Looking it up by
        // map id and type then throws a RuntimeException whose message names the id.
        dataProvider.insertOrUpdateCountryProgress(new CountryProgress(1, 0, "b", 0, QuestionType.COUNTRY_NAME));
        try {
            dataProvider.getCountryProgressByResourceIdAndQuestionType("b", QuestionType.COUNTRY_NAME);
            fail("two entries for one country and type");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("ResId=b"));
        }
    }

    @Test
    public void onlyUnsubmittedScoresAreListed() {
        // the stored score comes back, with its new id
        ScoreValue stored = dataProvider.insertOrUpdateScoreValue(new ScoreValue("MTA="));
        assertEquals("MTA=", stored.getScore());
        // This score is marked submitted before its first insert, so it never appears in the open
        // list.
        ScoreValue submitted = new ScoreValue("MjA=");
        submitted.setSubmitted(true);
        dataProvider.insertOrUpdateScoreValue(submitted);
        List<ScoreValue> open = dataProvider.getUnsubmittedScoreValues();
        assertEquals(1, open.size());
        assertEquals(stored.getId(), open.get(0).getId());
        assertEquals(2, dataProvider.getAllScoreValues().size());

        // Passing the existing id updates that row instead of adding one, so the total stays at 2.
        ScoreValue nowSubmitted = new ScoreValue(open.get(0).getId(), "MTA=");
        nowSubmitted.setSubmitted(true);
        assertTrue(dataProvider.insertOrUpdateScoreValue(nowSubmitted).isSubmitted());
        assertTrue(dataProvider.getUnsubmittedScoreValues().isEmpty());
        assertEquals(2, dataProvider.getAllScoreValues().size());
    }

    @Test
    public void providersMatchTableAndRowUris() {
        // Table URIs report the dir MIME type and row URIs report the item type, both under the
        // provider's authority.
        ContentResolver resolver = context.getContentResolver();
        Uri all = CountryProgressContentProvider.CONTENT_URI;
        String authority = CountryProgressContentProvider.AUTHORITY;
        assertEquals("vnd.android.cursor.dir/vnd." + authority + "/table_country_progress", resolver.getType(all));
        assertEquals("vnd.android.cursor.item/vnd." + authority + "/table_country_progress",
                resolver.getType(ContentUris.withAppendedId(all, 3)));
        assertEquals("vnd.android.cursor.dir/vnd." + ScoreValueContentProvider.AUTHORITY + "/table_score_value",
                resolver.getType(ScoreValueContentProvider.CONTENT_URI));

        // Insert returns the new row's URI, which the update, delete and query calls below use.
        Uri first = resolver.insert(all, values("x", 1));
        Uri second = resolver.insert(all, values("y", 2));
        ContentValues changed = values("x", 9);
        // On a row URI the selection narrows things further. Row first holds x, so mapId = y
        // matches nothing and 0 rows change; without a selection the row is updated.
        assertEquals(0, resolver.update(first, changed, "mapId = ?", new String[] {"y"}));
        assertEquals(1, resolver.update(first, changed, null, null));
        // Delete works the same way: second holds y, so mapId = x removes nothing, and the plain
        // delete then removes it.
        assertEquals(0, resolver.delete(second, "mapId = ?", new String[] {"x"}));
        assertEquals(1, resolver.delete(second, null, null));
        // Only x is left, with its correct count changed from 1 to 9.
        try (Cursor cursor = resolver.query(all, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(9, cursor.getInt(cursor.getColumnIndex(CountryProgressContentProvider.COLUMN_QUESTION_CORRECT)));
        }
        // A deleted row's URI gives an empty cursor rather than failing.
        try (Cursor cursor = resolver.query(second, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }

        // A path deeper than table and id matches neither pattern, and getType, delete and update
        // each reject it with IllegalArgumentException.
        Uri unsupported = Uri.parse("content://" + authority + "/table_country_progress/x/1");
        try {
            resolver.getType(unsupported);
            fail("getType");
        } catch (IllegalArgumentException expected) {
        }
        try {
            resolver.delete(unsupported, null, null);
            fail("delete");
        } catch (IllegalArgumentException expected) {
        }
        try {
            resolver.update(unsupported, changed, null, null);
            fail("update");
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * Builds provider ContentValues for a country-name row with the given correct count and no
     * wrong answers.
     */
    private static ContentValues values(String mapId, int correct) {
        return CountryProgressContentProvider.getContentValues(
                new CountryProgress(correct, 0, mapId, 0, QuestionType.COUNTRY_NAME));
    }
}
