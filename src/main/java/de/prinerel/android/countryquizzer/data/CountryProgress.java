/*
 * Tracks how often questions of one QuestionType about one map id were answered right and wrong,
 * together with a numeric id. The map id, id and type are fixed at construction; only the two
 * counters change, through setters.
 */
package de.prinerel.android.countryquizzer.data;

public class CountryProgress {
	
	private final long id;
	private final String mapId;
	private final QuestionType questionType; 
	/**
	 * The setters replace the counters wholesale; nothing here increments them or checks for
	 * negative values.
	 */
	private int questionCountCorrect;
	private int questionCountWrong;
	
	/**
	 * Chains to the full constructor with id 0 and both counters 0.
	 */
	public CountryProgress(String mapId, QuestionType questionType) {
		this(mapId, 0, questionType);
	}

	public CountryProgress(String mapId, long id, QuestionType questionType) {
		this(0, 0, mapId, id, questionType);
	}		

	public CountryProgress(int questionCountCorrect, int questionCountWrong, String mapId, long id, QuestionType questionType) {
		this.questionCountCorrect = questionCountCorrect;
		this.questionCountWrong = questionCountWrong;
		this.id = id;
		this.questionType = questionType;
		this.mapId = mapId;
	}

	public long getId() {
		return id;
	}

	public String getMapId() {
		return mapId;
	}

	public int getQuestionCountCorrect() {
		return questionCountCorrect;
	}

	public int getQuestionCountWrong() {
		return questionCountWrong;
	}

	public QuestionType getQuestionType() {
		return questionType;
	}
	
	public void setQuestionCountCorrect(int questionCountCorrect) {
		this.questionCountCorrect = questionCountCorrect;
	}

	public void setQuestionCountWrong(int questionCountWrong) {
		this.questionCountWrong = questionCountWrong;
	}
	
	@Override
	public String toString() {
		// Builds a bracketed field dump, e.g. counts 2 and 1 give "CountryProgress
		// [questionCountCorrect=2, questionCountWrong=1, ...]".
		StringBuilder br = new StringBuilder();
		br.append("CountryProgress [questionCountCorrect=");
		br.append(questionCountCorrect);
		br.append(", questionCountWrong=");
		br.append(questionCountWrong);
		br.append(", id=");
		br.append(id);
		br.append(", mapId=");
		br.append(mapId);
		br.append(", questionType=");
		br.append(questionType);
		br.append("]");
		return br.toString();
	}

}
