/*
 * Binds a Country to the QuestionType being asked and to the CountryProgress that records results
 * for it. The type decides which of the country's four answer sets getCorrectAnswer and
 * getPossibleAnswers read, so both always refer to the same kind.
 */
package de.prinerel.android.countryquizzer.data;

import java.util.List;

public class Question {

	private Country country;
	private CountryProgress countryProgress;
	private QuestionType questionType;
	
	public Question(Country country, QuestionType questionType, CountryProgress countryProgress) {
		this.country = country;
		this.questionType = questionType;
		this.countryProgress = countryProgress;
	}
	
	/**
	 * Selects the correct answer field matching questionType; a null questionType throws
	 * NullPointerException at the switch.
	 */
	public String getCorrectAnswer() {
		String result;
		switch (questionType) {
		case COUNTRY_NAME:
			result = country.getCorrectAnswerCountryName();
			break;
		case CAPITAL_NAME:
			result = country.getCorrectAnswerCapital();
			break;
		case LANDMARK:
			result = country.getCorrectAnswerLandmark();
			break;
		case CHARACTER:
			result = country.getCorrectAnswerCharacter();
			break;
		default:
			throw new RuntimeException(String.format("Unknown QuestionType '%s'", questionType.name()));
		}
		return result;
	}
	
	public Country getCountry() {
		return country;
	}
	
	public CountryProgress getCountryProgress() {
		return countryProgress;
	}
	
	/**
	 * Returns the country's own list, not a copy, for the same type chosen in getCorrectAnswer.
	 */
	public List<String> getPossibleAnswers() {
		List<String> result;
		switch (questionType) {
		case COUNTRY_NAME:
			result = country.getPossibleAnswersCountryName();
			break;
		case CAPITAL_NAME:
			result = country.getPossibleAnswersCapital();
			break;
		case LANDMARK:
			result = country.getPossibleAnswersLandmark();
			break;
		case CHARACTER:
			result = country.getPossibleAnswersCharacter();
			break;
		default:
			throw new RuntimeException(String.format("Unknown QuestionType '%s'", questionType.name()));
		}
		return result;
	}

	public QuestionType getQuestionType() {
		return questionType;
	}

	public void setCountryProgress(CountryProgress countryProgress) {
		this.countryProgress = countryProgress;
	}
	
	@Override
	public String toString() {
		// Joins every possible answer with ", " and then appends the correct answer, e.g. answers
		// A and B with correct A give "A, B,  correctAnswer: A", with a double space from the
		// trailing separator.
		String result = "";
		for (String possibleAnswer : getPossibleAnswers()) {
			result += possibleAnswer + ", ";
		}
		result += " correctAnswer: " + getCorrectAnswer();
		return result;
	}
	
}
