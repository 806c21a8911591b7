/*
 * Implements insert, query, update, delete and MIME-type lookup of a content provider over one
 * SQLite table, with subclasses supplying the authority, id column, content URI and table name
 * through the constructor. Each operation asks the matcher whether the URI names the whole table
 * or a single row (table/#). For a single row it adds an id condition built from the URI's second
 * path segment. onCreate must run before any operation, because it creates the helper that every
 * method opens the database through.
 */
package de.prinerel.android.countryquizzer.data.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public abstract class BaseContentProvider extends ContentProvider {

	private final String			authority;
	private final String			columnId;
	private final Uri				contentUri;
	private final String			tableName;

	/**
	 * Static, so one matcher is shared by every subclass. Each constructor registers its own
	 * authority and table, and match tells providers apart by authority, so ALL and ID are the
	 * same codes in every provider.
	 */
	private static final UriMatcher	URI_MATCHER	= new UriMatcher(
														UriMatcher.NO_MATCH);
	private final static int		ALL			= 1;
	private final static int		ID			= 2;

	protected DatabaseHelper		dbHelper;

	public BaseContentProvider(String authority, String columnId, Uri contentUri, String tableName) {
		super();
		this.authority = authority;
		this.columnId = columnId;
		this.contentUri = contentUri;
		this.tableName = tableName;
		// add mapping
		URI_MATCHER.addURI(authority, tableName, ALL);
		URI_MATCHER.addURI(authority, tableName + "/#", ID);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();

		int count;
		switch (URI_MATCHER.match(uri)) {
		case ALL:
			count = db.delete(tableName, selection, selectionArgs);
			break;
		case ID:
			// where clause applies only for a single row
			selection = (!TextUtils.isEmpty(selection)) ? " AND (" + selection
					+ ')' : "";
			String where =
					columnId + " = " + uri.getPathSegments().get(1) + selection;
			count = db.delete(tableName, where, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException(
					"Unsupported Uri: " + uri);
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// Builds vendor MIME types such as vnd.android.cursor.dir/vnd.<authority>/<table> for the
		// table and the cursor.item form for one row.
		String type;
		switch (URI_MATCHER.match(uri)) {
		case ALL:
			type =
					ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." + authority +
							"/" + tableName;
			break;
		case ID:
			type =
					ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd." +
							authority + "/" + tableName;
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		// SQLiteDatabase.insert returns -1 on failure, so only a positive row id counts as
		// success. The result is the content URI with that id appended, which DataProvider parses
		// back.
		long rowID = db.insert(tableName, "", initialValues);
		// If record is added successfully
		if (rowID > 0) {
			Uri itemUri = ContentUris.withAppendedId(contentUri, rowID);
			return itemUri;
		}
		throw new RuntimeException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
		this.dbHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();

		SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();
		sqlBuilder.setTables(this.tableName);

		// Unlike delete and update, a URI that matches neither pattern is not rejected here; it
		// reads the whole table.
		if (URI_MATCHER.match(uri) == ID) {
			// If getting a particular ID
			// restrict the WHERE clause to that ID
			sqlBuilder.appendWhere(columnId + " = "
					+ uri.getPathSegments().get(1));
		}
		// A null or empty sort order falls back to the id column, so rows come back in id order by
		// default.
		Cursor ret =
				sqlBuilder.query(db, projection, selection, selectionArgs,
						null, null, sortOrder == null || sortOrder.equals("") ? columnId : sortOrder);
		// Registers the URI so that observers notified on it can requery this cursor.
		ret.setNotificationUri(getContext().getContentResolver(), uri);
		return ret;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		int count;
		String where;
		switch (URI_MATCHER.match(uri)) {
		case ALL:
			count = db.update(tableName, values, selection, selectionArgs);
			break;
		case ID:
			String segment = uri.getPathSegments().get(1);
			// Same combination as delete: the id test always applies, and any caller selection is
			// ANDed in parentheses.
			selection = !TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "";
			if (TextUtils.isEmpty(selection)) {
				where = columnId + " = " + segment;
			} else {
				where = columnId + " = " + segment + selection;
			}
			count = db.update(tableName, values, where, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown Uri: " + uri);
		}
		return count;
	}

}
