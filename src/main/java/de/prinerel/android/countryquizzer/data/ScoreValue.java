/*
 * Holds a score as a string with a numeric id and a submitted flag that starts false; id and score
 * are fixed, and only the flag changes.
 */
package de.prinerel.android.countryquizzer.data;

public class ScoreValue {

	private final long id;
	private final String score;
	private boolean submitted = false;
	
	/**
	 * Uses id 0 when none is given.
	 */
	public ScoreValue(String score) {
		this(0, score);
	}

	public ScoreValue(long id, String score) {
		this.id = id;
		this.score = score;
	}

	public long getId() {
		return id;
	}

	public String getScore() {
		return score;
	}
	
	public boolean isSubmitted() {
		return submitted;
	}

	public void setSubmitted(boolean submitted) {
		this.submitted = submitted;
	}

	@Override
	public String toString() {
		return "ScoreValue [score=" + score + ", submitted=" + submitted + "]";
	}
}
