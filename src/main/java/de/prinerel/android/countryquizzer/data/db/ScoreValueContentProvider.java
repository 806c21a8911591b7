/*
 * Binds the base provider to the score table, with an _id, a text score and a submitted flag. It
 * also converts a ScoreValue into column values for insert and update.
 */
package de.prinerel.android.countryquizzer.data.db;

import android.content.ContentValues;
import android.net.Uri;

import de.prinerel.android.countryquizzer.data.ScoreValue;

public class ScoreValueContentProvider extends BaseContentProvider {

		public final static String COLUMN_ID					= "_id";
		public final static String COLUMN_SCORE					= "score";
		public final static String COLUMN_SUBMITTED				= "submitted";

		public static final String	TABLE_NAME					= "table_score_value";
		public static final String	CREATE_TABLE				=
			"CREATE TABLE " + ScoreValueContentProvider.TABLE_NAME + "("
			+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_SCORE + " TEXT, "
			+ COLUMN_SUBMITTED + " BOOLEAN );";
		public static final String	DROP_TABLE					=
			"DROP TABLE IF EXISTS " + ScoreValueContentProvider.TABLE_NAME;

		/**
		 * Built from this class name, so its authority differs from the country progress
		 * provider's and the shared matcher can tell the two apart.
		 */
		public static final String	AUTHORITY					= ScoreValueContentProvider.class.getName().toLowerCase();
		public static final Uri		CONTENT_URI					= Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);	

		public ScoreValueContentProvider() {
			super(AUTHORITY, COLUMN_ID, CONTENT_URI, TABLE_NAME);
		}

		/**
		 * _id is omitted, so inserts get an autoincremented id and updates keep the row id. The
		 * boolean submitted is written as 1 or 0.
		 */
		public static ContentValues getContentValues(ScoreValue scoreValue) {
			ContentValues cv = new ContentValues();
			cv.put(COLUMN_SCORE, scoreValue.getScore());
			cv.put(COLUMN_SUBMITTED, scoreValue.isSubmitted());
			return cv;
		}

	}
