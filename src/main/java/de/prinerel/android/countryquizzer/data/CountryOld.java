/*
 * Mutable bean holding a single country name with its continent name, svg id, one list of possible
 * answers, one question type and a CountryProgress record; unlike Country it carries only one
 * answer set, tied to that single question type.
 */
package de.prinerel.android.countryquizzer.data;

import java.util.List;

public class CountryOld {

	private String continentName;
	/**
	 * Progress counters for this entry, held by reference and returned as the same object.
	 */
	private CountryProgress cpCountryName;
	private String name;
	private List<String> possibleAnswers;
	private QuestionType questionType;
	private int svgId;

	public String getContinentName() {
		return continentName;
	}

	public CountryProgress getCpCountryName() {
		return cpCountryName;
	}

	public String getName() {
		return name;
	}

	public List<String> getPossibleAnswers() {
		return possibleAnswers;
	}

	public QuestionType getQuestionType() {
		return questionType;
	}

	public int getSvgId() {
		return svgId;
	}

	public void setContinentName(String continentName) {
		this.continentName = continentName;
	}

	public void setCpCountryName(CountryProgress cpCountryName) {
		this.cpCountryName = cpCountryName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPossibleAnswers(List<String> possibleAnswers) {
		this.possibleAnswers = possibleAnswers;
	}

	public void setQuestionType(QuestionType questionType) {
		this.questionType = questionType;
	}

	public void setSvgId(int svgId) {
		this.svgId = svgId;
	}
}
