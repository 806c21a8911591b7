package de.prinerel.android.countryquizzer.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	private static final String TAG = DatabaseHelper.class.getSimpleName();
	/**
	 * Name der Datenbank
	 */
	private static final String DATABASE_NAME = "country_quizzer.db";
	/**
	 * Version der Datenbank. Immer wenns Änderungen in der Datehnbankstruktur
	 * gibt, dann muss hier ein version bump durchgeführt werden, damit 
	 * SQLLiteOpenHelper über die Änderung informiert wird.
	 */
	private static final int DATABASE_VERSION = 2;

	/**
	 * Konstruktor
	 * @param context
	 * 			android.content.Context
	 */
	public DatabaseHelper( Context context ){
		super( context, DATABASE_NAME, null, DATABASE_VERSION );
	}

	@Override
	public void onCreate( SQLiteDatabase db ){
		db.execSQL( CountryProgressContentProvider.CREATE_TABLE );
		db.execSQL( ScoreValueContentProvider.CREATE_TABLE );
	}

	@Override
	public void onUpgrade( SQLiteDatabase db, int oldVersion,
			int newVersion ){
		Log.w(TAG, "Upgrading database '" + DATABASE_NAME
				+ "' from version " + oldVersion + " to " + newVersion);
		// Switches on the target version only; an install that already has the score table would
		// hit CREATE TABLE again and fail.
		switch (newVersion){
			case 1:
				break;	
			case 2:
				db.execSQL( ScoreValueContentProvider.CREATE_TABLE );
				Log.w(TAG, "Create new Table '" + ScoreValueContentProvider.TABLE_NAME + "'");
				break;	
		}
	}
}
