/*
 * Gives the app typed access to stored country progress and score rows through the ContentResolver
 * rather than the database itself. A read builds a where clause with an SqlStatement builder, runs
 * it against a provider's content URI and turns each cursor row into an object; single-item
 * lookups then require zero or one match. A write chooses insert or update by whether the object's
 * id is 0, and afterwards reads the row back by id so callers get the stored state. One instance
 * is created lazily and kept, holding the first Context passed in.
 */
package de.prinerel.android.countryquizzer.data.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import de.prinerel.android.countryquizzer.data.CountryProgress;
import de.prinerel.android.countryquizzer.data.QuestionType;
import de.prinerel.android.countryquizzer.data.ScoreValue;
import de.prinerel.android.countryquizzer.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class DataProvider {
										
	private static final String	LOG_TAG			= DataProvider.class.getSimpleName();
	
	private final ContentResolver	contentResolver;
	private final Context			context;
	/**
	 * Created once by getInstance; later calls return it whatever Context they pass.
	 */
	private static DataProvider		dataProvider;

	public static DataProvider getInstance(Context context) {
		// Double-checked locking: the outer test skips the lock once the instance exists, and the
		// inner test stops two threads that both saw null from each creating one.
		if (dataProvider == null) {
			synchronized (DataProvider.class) {
				if (dataProvider == null) {
					dataProvider = new DataProvider(context);
				}
			}
		}
		return dataProvider;
	}

	private DataProvider(Context context) {
		this.context = context;
		this.contentResolver =	context.getContentResolver();		
	}

	/**
	 * Liefert die Anzahl an richtig beantworteten Fragen zu einem QuestionType
	 * 
	 * @param questionType
	 */
	public int getCountOfCorrectQuestionsByType(QuestionType questionType) {
		// Selects questionTypeId = <id> AND questionCorrectCount >= 1, then counts the loaded rows
		// in memory.
		SqlStatement.CountryProgressBuilder builder = new SqlStatement.CountryProgressBuilder();
		builder.byQuestionType(questionType).byMinCorrectAnswer(1);
		List<CountryProgress> list = getCountryProgressList(builder);
		return list.size();
	}

	/**
	 * Liefert den Fortschritt zu einer Id
	 * 
	 * @param id
	 */
	public CountryProgress getCountryProgressById(long id) {
		SqlStatement.CountryProgressBuilder builder = new SqlStatement.CountryProgressBuilder();
		// byId ignores an id of 0 or less, which leaves no condition. Such an id therefore reads
		// the whole table and throws here when more than one row exists. An unknown positive id
		// returns null.
		builder.byId(id);
		List<CountryProgress> list = getCountryProgressList(builder);
		CountryProgress ret = null;
		try {
			ret = getSingleItemFromList(list);
		} catch (FoundMultipleItemsException e) {
			throw new RuntimeException(String.format("Mehrfache Einträge gefunden zu Id=%d", id));
		}
		return ret;
	}

	/**
	 * Liefert den Fortschritt eines Landes zu einem Questiontype
	 * 
	 * @param mapId
	 *            - ID des Landes
	 * @param questionType
	 */
	public CountryProgress getCountryProgressByResourceIdAndQuestionType(String mapId,
			QuestionType questionType) {
		SqlStatement.CountryProgressBuilder builder = new SqlStatement.CountryProgressBuilder();
		// Both conditions are ANDed. mapId is compared with LIKE, which in SQLite ignores ASCII
		// case. Returns null when nothing matches, and turns several matches into a logged
		// unchecked exception.
		builder.byQuestionType(questionType).byMapId(mapId);
		List<CountryProgress> list = getCountryProgressList(builder);
		CountryProgress ret = null;
		try {
			ret = getSingleItemFromList(list);
		} catch (FoundMultipleItemsException e) {
			Log.i(LOG_TAG,
					String.format(
							"Mehrfache Einträge gefunden zu ResId=%s und QuestionType=%s",
							mapId, questionType.name()));
			throw new RuntimeException(String.format(
					"Mehrfache Einträge gefunden zu ResId=%s und QuestionType=%s",
					mapId, questionType.name()));
		}
		return ret;
	}

	/**
	 * Liefert eine Liste alles abgespeicherten CountryProgress-Objekte nach
	 * einer Where-Klausel
	 * 
	 * @param builder
	 */
	public List<CountryProgress> getCountryProgressList(SqlStatement.CountryProgressBuilder builder) {
		// An empty builder yields an empty selection, which adds no condition, so all rows are
		// returned. Rows are sorted by question type id.
		String selection = builder.getStatement();
		Uri contentUri = CountryProgressContentProvider.CONTENT_URI;
		Cursor cursor = this.query(contentUri, selection, CountryProgressContentProvider.COLUMN_QUESTION_TYPE_ID);
		List<CountryProgress> ret = new ArrayList<CountryProgress>();
		while (cursor.moveToNext()) {
			CountryProgress countryProgress = readCountryProgressByCursor(cursor);
			ret.add(countryProgress);
		}
		cursor.close();
		return ret;
	}

	public List<CountryProgress> getCountryProgressListByQuestionType(
			QuestionType questionType) {
		SqlStatement.CountryProgressBuilder builder = new SqlStatement.CountryProgressBuilder();
		builder.byQuestionType(questionType);
		return getCountryProgressList(builder);
	}

	/**
	 * Linear search over the enum values. A stored id with no matching QuestionType throws instead
	 * of returning null.
	 */
	private QuestionType getQuestionTypeById(long questionTypeId) {
		QuestionType ret = null;
		for (QuestionType item : QuestionType.values()) {
			if (item.getId() == questionTypeId) {
				ret = item;
				break;
			}
		}
		if (ret == null) {
			throw new RuntimeException(String.format(
					"QuestionType mit ID=%d nicht gefunden", questionTypeId));
		}
		return ret;
	}

	public List<ScoreValue> getScoreValueList(SqlStatement.ScoreValueBuilder builder) {
		String selection = builder.getStatement();		
		Uri contentUri = ScoreValueContentProvider.CONTENT_URI;
		// No sort order is given, so the provider sorts by _id.
		Cursor cursor = this.query(contentUri, selection);
		List<ScoreValue> ret = new ArrayList<ScoreValue>();
		while (cursor.moveToNext()) {
			ScoreValue scoreValue = readScoreValueByCursor(cursor);
			ret.add(scoreValue);
		}
		cursor.close();
		return ret;
	}

	/**
	 * An empty list gives null, one element gives that element, and two or more throw the checked
	 * exception so each caller chooses how to report it.
	 */
	private <T> T getSingleItemFromList(List<T> list)
			throws FoundMultipleItemsException {
		T ret = null;
		if (list.size() == 0) {
			// keine exception
		} else if (list.size() == 1) {
			ret = list.get(0);
		} else {
			throw new FoundMultipleItemsException("Mehrfache Einträge gefunden");
		}
		return ret;
	}

	public List<ScoreValue> getAllScoreValues() {
		SqlStatement.ScoreValueBuilder builder = new SqlStatement.ScoreValueBuilder();
		List<ScoreValue> list = getScoreValueList(builder);
		return list;
	}

	/**
	 * Selects rows whose submitted column is 0.
	 */
	public List<ScoreValue> getUnsubmittedScoreValues() {
		SqlStatement.ScoreValueBuilder builder = new SqlStatement.ScoreValueBuilder();
		builder.byIsSubmitted(false);
		List<ScoreValue> list = getScoreValueList(builder);
		return list;
	}

	/**
	 * Führt ein Insert oder ein Update der Country-Progress-Daten in der
	 * Datenbank durch
	 * 
	 * @param countryProgress
	 *            - die CountryProgress-Daten
	 * @return Die in der DB gespeicherten CountryProgress-Daten
	 */
	public CountryProgress insertOrUpdateCountryProgress(
			CountryProgress countryProgress) {
		long id;
		boolean saved;
		ContentValues contentValues =
			CountryProgressContentProvider.getContentValues(countryProgress);
		// An id of 0 marks an object that has not been stored yet.
		if (countryProgress.getId() == 0) {
			Uri contentUri = CountryProgressContentProvider.CONTENT_URI;
			Uri itemUri = contentResolver.insert(contentUri, contentValues);
			id = Long.valueOf(itemUri.getPathSegments().get(1));
			saved = id > 0;
		} else {
			Uri itemUri =
					Uri.withAppendedPath(
							CountryProgressContentProvider.CONTENT_URI,
							String.valueOf(countryProgress.getId()));
			// The write counts as saved only when exactly one row changed; an id no longer in the
			// table changes none.
			saved = contentResolver.update(itemUri, contentValues, null, null) == 1;
			id = countryProgress.getId();
		}
		if (!saved) {
			Log.w(LOG_TAG,
					String.format("insertOrUpdateCountryProgress: Entity (%s) konnte nicht gespeichert werden", countryProgress.toString()));
		} else {
			Log.i(LOG_TAG,
					String.format("insertOrUpdateCountryProgress: Entity (%s) erfolgreich gespeichert", countryProgress.toString()));
		}
		// Reads the row back by id. After an update that hit no row, this returns null.
		return getCountryProgressById(id);
	}
	
	/**
	 * Führt ein Insert oder ein Update der Score-Daten in der
	 * Datenbank durch
	 * 
	 * @param scoreValue
	 *            - die Score-Daten
	 * @return Die in der DB gespeicherten Score-Daten
	 */
	public ScoreValue insertOrUpdateScoreValue(
		ScoreValue scoreValue) {
		long id;
		boolean saved;
		ContentValues contentValues =
		ScoreValueContentProvider.getContentValues(scoreValue);
		// Same insert-or-update choice and id parsing as insertOrUpdateCountryProgress, applied to
		// the score table.
		if (scoreValue.getId() == 0) {
			Uri contentUri = ScoreValueContentProvider.CONTENT_URI;
			Uri itemUri = contentResolver.insert(contentUri, contentValues);
			id = Long.valueOf(itemUri.getPathSegments().get(1));
			saved = id > 0;
		} else {
			Uri itemUri =
			Uri.withAppendedPath(
			ScoreValueContentProvider.CONTENT_URI,
			String.valueOf(scoreValue.getId()));
			saved = contentResolver.update(itemUri, contentValues, null, null) == 1;
			id = scoreValue.getId();
		}
		if (!saved) {
			Log.w(LOG_TAG,
			String.format("insertOrUpdateScoreValue: Entity (%s) konnte nicht gespeichert werden", scoreValue.toString()));
		} else {
			Log.i(LOG_TAG,
			String.format("insertOrUpdateScoreValue: Entity (%s) erfolgreich gespeichert", scoreValue.toString()));
		}
		// Re-reads the row from the score table so the caller receives the stored state,
		// including a newly assigned id.
		SqlStatement.ScoreValueBuilder builder = new SqlStatement.ScoreValueBuilder();
		builder.byId(id);
		try {
			return getSingleItemFromList(getScoreValueList(builder));
		} catch (FoundMultipleItemsException e) {
			// Lookup by primary key, so more than one hit means the table is inconsistent.
			throw new RuntimeException(String.format("Mehrfache Einträge gefunden zu Id=%d", id));
		}
	}
	
	private Cursor query(Uri contentUri) {
		return query(contentUri, null);
	}
	
	private Cursor query(Uri contentUri, String selection) {
		return query(contentUri, selection, null);
	}

	private Cursor query(Uri contentUri, String selection, String sortOrder) {
		// Passes no projection and no selection arguments, so every column is returned and all
		// values must already be inside the selection string the builders produce.
		Cursor ret = contentResolver.query(contentUri, null, selection, null, sortOrder);		
		return ret;
	}
	
	private CountryProgress readCountryProgressByCursor(Cursor cursor) {
		CountryProgress ret = null;
		// Column indices are looked up by name, so the column order of the table does not matter.
		int indexId = cursor.getColumnIndex(CountryProgressContentProvider.COLUMN_ID);
		int indexQuestionCorrect = cursor.getColumnIndex(CountryProgressContentProvider.COLUMN_QUESTION_CORRECT);
		int indexQuestionType = cursor.getColumnIndex(CountryProgressContentProvider.COLUMN_QUESTION_TYPE_ID);
		int indexQuestionWrong = cursor.getColumnIndex(CountryProgressContentProvider.COLUMN_QUESTION_WRONG);
		int indexResourceId = cursor.getColumnIndex(CountryProgressContentProvider.COLUMN_MAP_ID);		
		final long id = cursor.getLong(indexId);
		final int questionCorrect = cursor.getInt(indexQuestionCorrect);
		final long questionTypeId = cursor.getLong(indexQuestionType);		
		final int questionWrong = cursor.getInt(indexQuestionWrong);		
		final String resourceId = cursor.getString(indexResourceId);		
		ret = new CountryProgress(resourceId, id, getQuestionTypeById(questionTypeId));
		ret.setQuestionCountCorrect(questionCorrect);
		ret.setQuestionCountWrong(questionWrong);
		return ret;
	}
	
	private ScoreValue readScoreValueByCursor(Cursor cursor) {
		ScoreValue ret = null;
		int indexId = cursor.getColumnIndex(ScoreValueContentProvider.COLUMN_ID);
		int indexScore = cursor.getColumnIndex(ScoreValueContentProvider.COLUMN_SCORE);
		int indexSubmitted = cursor.getColumnIndex(ScoreValueContentProvider.COLUMN_SUBMITTED);		
		final long id = cursor.getLong(indexId);
		final String score = cursor.getString(indexScore);
		// The boolean is stored in SQLite as 1 or 0, so only 1 reads as true.
		final boolean submitted = cursor.getInt(indexSubmitted) == 1;
		ret = new ScoreValue(id, score);
		ret.setSubmitted(submitted);
		return ret;
	}
}
