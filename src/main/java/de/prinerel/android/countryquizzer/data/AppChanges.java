/*
 * Immutable holder pairing a version resource id with a changes resource id; both are set once and
 * only read afterwards.
 */
package de.prinerel.android.countryquizzer.data;

public class AppChanges {
	
	private final int changesResourceId;
	private final int versionResourceId;
	
	public AppChanges(int versionResourceId, int changesResourceId) {
		this.versionResourceId = versionResourceId;
		this.changesResourceId = changesResourceId;
	}



	public int getVersionResourceId() {
		return versionResourceId;
	}

	public int getChangesResourceId() {
		return changesResourceId;
	}
	
}
