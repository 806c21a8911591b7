/*
 * Mutable data bean for one country: a continent id, a map id, an svg id, and, for each of four
 * question kinds (capital, character, country name, landmark), one correct answer plus a list of
 * possible answers. Values are filled through setters and read through getters, and equality rests
 * only on the svg id.
 */
package de.prinerel.android.countryquizzer.data;

import java.util.List;

public class Country {

	private int continentId;

	/**
	 * Correct answers per question kind; Question picks one of these by its QuestionType.
	 */
	private String correctAnswerCapital;
	private String correctAnswerCharacter;
	private String correctAnswerCountryName;
	private String correctAnswerLandmark;

	private String mapId;

	/**
	 * Lists are stored by reference as passed, and the getters return that same list object, so
	 * changes made by a caller show up here.
	 */
	private List<String> possibleAnswersCapital;
	private List<String> possibleAnswersCharacter;
	private List<String> possibleAnswersCountryName;
	private List<String> possibleAnswersLandmark;

	private int svgId;

	/**
	 * Equality compares only svgId; the instanceof test also makes a null argument return false
	 * rather than throw.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof Country && ((Country) o).getSvgId() == svgId;
	}

	public int getContinentId() {
		return continentId;
	}

	public String getCorrectAnswerCapital() {
		return correctAnswerCapital;
	}

	public String getCorrectAnswerCharacter() {
		return correctAnswerCharacter;
	}

	public String getCorrectAnswerCountryName() {
		return correctAnswerCountryName;
	}

	public String getCorrectAnswerLandmark() {
		return correctAnswerLandmark;
	}

	public String getMapId() {
		return mapId;
	}

	public List<String> getPossibleAnswersCapital() {
		return possibleAnswersCapital;
	}

	public List<String> getPossibleAnswersCharacter() {
		return possibleAnswersCharacter;
	}

	public List<String> getPossibleAnswersCountryName() {
		return possibleAnswersCountryName;
	}

	public List<String> getPossibleAnswersLandmark() {
		return possibleAnswersLandmark;
	}

	public int getSvgId() {
		return svgId;
	}

	public void setContinentId(int continentId) {
		this.continentId = continentId;
	}

	public void setCorrectAnswerCapital(String correctAnswerCapital) {
		this.correctAnswerCapital = correctAnswerCapital;
	}

	public void setCorrectAnswerCharacter(String correctAnswerCharacter) {
		this.correctAnswerCharacter = correctAnswerCharacter;
	}

	public void setCorrectAnswerCountryName(String correctAnswerCountryName) {
		this.correctAnswerCountryName = correctAnswerCountryName;
	}

	public void setCorrectAnswerLandmark(String correctAnswerLandmark) {
		this.correctAnswerLandmark = correctAnswerLandmark;
	}

	public void setMapId(String mapId) {
		this.mapId = mapId;
	}

	public void setPossibleAnswersCapital(List<String> possibleAnswersCapital) {
		this.possibleAnswersCapital = possibleAnswersCapital;
	}

	public void setPossibleAnswersCharacter(List<String> possibleAnswersCharacter) {
		this.possibleAnswersCharacter = possibleAnswersCharacter;
	}

	public void setPossibleAnswersCountryName(List<String> possibleAnswersCountryName) {
		this.possibleAnswersCountryName = possibleAnswersCountryName;
	}

	public void setPossibleAnswersLandmark(List<String> possibleAnswersLandmark) {
		this.possibleAnswersLandmark = possibleAnswersLandmark;
	}

	public void setSvgId(int svgId) {
		this.svgId = svgId;
	}

	/**
	 * Prints the country name followed by the svg id in parentheses, e.g. name X with svg id 7
	 * gives "X(7)"; a null name prints as "null".
	 */
	@Override
	public String toString() {
		return correctAnswerCountryName + "(" + getSvgId() + ")";
	}

}
