/*
 * Enumerates the four question kinds, each with a long id, a difficulty multiplier and a string
 * resource id for its label.
 */
package de.prinerel.android.countryquizzer.data;

import de.prinerel.android.countryquizzer.R;

public enum QuestionType {
	
	/**
	 * Multipliers rise from 1 for country names to 3 for landmarks and characters.
	 */
	COUNTRY_NAME(10001, 1, R.string.country), 
	CAPITAL_NAME(10002, 2, R.string.capital), 
	LANDMARK(10003, 3, R.string.landmark), 
	CHARACTER(1004, 3, R.string.character); 
	
	private final int difficultyMultiplicator;
	private final long id;
	private final int resourceId;
	
	QuestionType(long id, int multiplicator, int resourceId){
		this.id = id;
		this.difficultyMultiplicator = multiplicator;
		this.resourceId = resourceId;
	}
	
	public int getDifficultyMultiplicator() {
		return difficultyMultiplicator;
	}
	
	public long getId() {
		return id;
	}
	
	public int getResourceId() {
		return resourceId;
	}
	
}
