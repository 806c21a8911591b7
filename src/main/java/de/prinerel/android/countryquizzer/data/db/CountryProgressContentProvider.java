/*
 * Binds the base provider to the country progress table by defining its columns, create and drop
 * statements, authority and content URI. It also converts a CountryProgress into the column values
 * that DataProvider passes to insert and update.
 */
package de.prinerel.android.countryquizzer.data.db;

import android.content.ContentValues;
import android.net.Uri;

import de.prinerel.android.countryquizzer.data.CountryProgress;

public class CountryProgressContentProvider extends BaseContentProvider {

	public final static String COLUMN_ID					= "_id";
	public final static String COLUMN_MAP_ID				= "mapId";
	public final static String COLUMN_QUESTION_TYPE_ID		= "questionTypeId";
	public final static String COLUMN_QUESTION_CORRECT		= "questionCorrectCount";
	public final static String COLUMN_QUESTION_WRONG		= "questionWrongCount";

	public static final String	TABLE_NAME					= "table_country_progress";
	public static final String	CREATE_TABLE				=
		"CREATE TABLE " + CountryProgressContentProvider.TABLE_NAME + "("
		+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_MAP_ID + " TEXT, "
		+ COLUMN_QUESTION_TYPE_ID + " INTEGER, " + COLUMN_QUESTION_CORRECT + " INTEGER, "
		+ COLUMN_QUESTION_WRONG + " INTEGER);";
	public static final String	DROP_TABLE					= "DROP TABLE IF EXISTS " + CountryProgressContentProvider.TABLE_NAME;

	public static final String	AUTHORITY					= CountryProgressContentProvider.class.getName().toLowerCase();
	public static final Uri		CONTENT_URI					= Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);	

	public CountryProgressContentProvider() {
		super(AUTHORITY, COLUMN_ID, CONTENT_URI, TABLE_NAME);
	}

	/**
	 * The _id column is left out, so an insert gets an autoincremented id and an update never
	 * changes the row id. The question type is stored as its numeric id, which DataProvider maps
	 * back to the enum when reading.
	 */
	public static ContentValues getContentValues(CountryProgress countryProgress) {
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_MAP_ID, countryProgress.getMapId());
		cv.put(COLUMN_QUESTION_CORRECT, countryProgress.getQuestionCountCorrect());
		cv.put(COLUMN_QUESTION_TYPE_ID, countryProgress.getQuestionType().getId());
		cv.put(COLUMN_QUESTION_WRONG, countryProgress.getQuestionCountWrong());
		return cv;
	}

}
