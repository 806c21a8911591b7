/*
 * Checked exception that DataProvider raises when a lookup expecting at most one row finds
 * several.
 */
package de.prinerel.android.countryquizzer.data.db;

public class FoundMultipleItemsException extends Exception {

	private static final long	serialVersionUID	= 7880134665964573175L;

	public FoundMultipleItemsException() {
		this("");
	}

	public FoundMultipleItemsException(String detailMessage) {
		super(detailMessage);
	}

}
