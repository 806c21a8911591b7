/*
 * Loads the quiz's country data from parallel Android resource arrays into static state and builds
 * question lists from it. setupDataSingleplayer must run before anything else here, because the
 * name pools and MAP_IDS stay null and COUNTRY_DATA stays empty until it fills them. Each question
 * builder walks MAP_IDS and resolves the Country through COUNTRY_DATA. It picks the question type
 * by rotating through the allowed types by the number of questions already built, skips countries
 * with no answer for that type or already used, and attaches the stored progress from
 * DataProvider. getPossibleAnswers supplies multiple-choice options drawn from the same pools.
 */
package de.prinerel.android.countryquizzer.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.data.Country;
import de.prinerel.android.countryquizzer.data.CountryOld;
import de.prinerel.android.countryquizzer.data.CountryProgress;
import de.prinerel.android.countryquizzer.data.Question;
import de.prinerel.android.countryquizzer.data.QuestionType;
import de.prinerel.android.countryquizzer.data.db.DataProvider;
import de.prinerel.android.countryquizzer.googlebilling.BillingData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import junit.framework.Assert;

/**
 * Anwendungsweite Datenhalter-Klasse.
 */
public class DataUtils {

	/**
	 * Parallel pools indexed by country position: entry i of each array belongs to the same
	 * country, which setupDataSingleplayer enforces by asserting equal lengths. All of them stay
	 * null until that method runs.
	 */
	private static String[] CAPITAL_NAMES;
	private static String[] CHARACTER_NAMES;
	private static String[] COUNTRY_NAMES;
	private static String[] LANDMARK_NAMES;
	private static String[] MAP_IDS;
	/**
	 * Single source for every random pick here, both country indices and answer distractors.
	 */
	private static final Random RANDOM = new Random();
	/**
	 * One Country per map id, filled by setupDataSingleplayer; if a map id repeated, only the last
	 * country with it would be kept.
	 */
	private static final Map<String, Country> COUNTRY_DATA = new HashMap<>();
	/**
	 * Svg resource ids of the countries a non-premium player may get, checked by
	 * isPremiumOrAllowedKey against Country.getSvgId().
	 */
	private static final List<Integer> COUNTRY_DATA_SIMPLE = BillingData.getSimpleAppCountryData();
	private static final String LOG_TAG = DataUtils.class.getSimpleName();

	/**
	 * Builds questionCount entries for the older CountryOld model, each with answerCount shuffled
	 * country-name options that include the correct name. Picks are random and an already taken
	 * map id is simply drawn again, so the loop only ends if MAP_IDS holds at least questionCount
	 * distinct ids.
	 */
	@Deprecated
	public static List<CountryOld> getData(Context context, int questionCount, int answerCount) {
		List<CountryOld> countries = new ArrayList<>();
		List<String> usedMapIds = new ArrayList<>();
		while (countries.size() != questionCount) {
			String mapId = MAP_IDS[RANDOM.nextInt(MAP_IDS.length)];
			if (usedMapIds.contains(mapId)) {
				// try again
				continue;
			}
			Country country = getCountry(mapId);
			CountryOld countryOld = new CountryOld();
			countryOld.setName(country.getCorrectAnswerCountryName());
			countryOld.setSvgId(country.getSvgId());
			List<String> possibleAnswers = getPossibleAnswers(countryOld.getName(), QuestionType.COUNTRY_NAME, answerCount);
			Collections.shuffle(possibleAnswers);
			countryOld.setPossibleAnswers(possibleAnswers);
			countries.add(countryOld);
			usedMapIds.add(mapId);
		}
		return countries;
	}

	/**
	 * Liefert je Land mit vorhandener Antwort eine Frage; die Fragetypen werden reihum aus den erlaubten Kategorien gewählt.
	 */
	public static List<Question> getAllQuestions(Context context) {
		DataProvider dataProvider = DataProvider.getInstance(context);
		List<String> usedMapIds = new ArrayList<>();
		List<Question> questions = new ArrayList<>();
		List<QuestionType> allowedQuestionTypes = SharedPreferencesUtils.Categories.getAllowedQuestionTypes(context, true);
		// Visits each index once, assuming COUNTRY_DATA holds as many entries as MAP_IDS has ids.
		// A country lacking an answer for its rotated type is skipped rather than tried with
		// another type, so the result can hold fewer questions than there are countries.
		for (int index = 0; index < COUNTRY_DATA.size(); index++) {
			String mapId = MAP_IDS[index];
			Country country = getCountry(mapId);
			// Rotates through the allowed types by the number of questions built so far: with
			// [COUNTRY_NAME, CAPITAL_NAME], questions 0, 2, 4 ask the name and 1, 3 the capital. A
			// skipped country does not advance the rotation.
			QuestionType questionType = allowedQuestionTypes.get(questions.size() % allowedQuestionTypes.size());

			if (!hasAnswer(country, questionType)) {
				// try again
				continue;
			}
			// Only matters when MAP_IDS lists the same id twice, since each index is visited once.
			if (usedMapIds.contains(mapId)) {
				// try again
				continue;
			}

			Log.i(LOG_TAG, String.format("Lade CP vom Typ '%s' f\u00fcr Land %s", questionType, country.getCorrectAnswerCountryName()));
			CountryProgress countryProgress = dataProvider.getCountryProgressByResourceIdAndQuestionType(mapId, questionType);
			Question question = new Question(country, questionType, countryProgress);
			questions.add(question);
			usedMapIds.add(mapId);
		}
		return questions;
	}

	/**
	 * Maps a question type to its parallel name array; any type not listed throws, so a new
	 * QuestionType needs a case here and in hasAnswer.
	 */
	private static String[] getAnswerPool(QuestionType questionType) {
		switch (questionType) {
		case COUNTRY_NAME:
			return COUNTRY_NAMES;
		case CAPITAL_NAME:
			return CAPITAL_NAMES;
		case LANDMARK:
			return LANDMARK_NAMES;
		case CHARACTER:
			return CHARACTER_NAMES;
		default:
			throw new RuntimeException(String.format("Unknown QuestionType '%s'", questionType.name()));
		}
	}

	/**
	 * countryNumber is a position in the parallel arrays, not a map id.
	 */
	private static String getCorrectAnswer(QuestionType questionType, int countryNumber) {
		return getAnswerPool(questionType)[countryNumber];
	}

	/**
	 * When no country was set up for mapId, this fails through the junit assertion, which throws
	 * AssertionFailedError, instead of returning null.
	 */
	private static Country getCountry(String mapId) {
		Country country = COUNTRY_DATA.get(mapId);
		Assert.assertNotNull(String.format("Country nicht gefunden mit ID=%s", mapId), country);
		return country;
	}

	/**
	 * Hands out the static map itself, so changes a caller makes are seen by every question
	 * builder.
	 */
	public static Map<String, Country> getCountryData() {
		return COUNTRY_DATA;
	}

	/**
	 * Returns the correct answer at index 0, followed by distinct, non-empty distractors drawn at
	 * random from the pool for questionType; ordering is left to the caller.
	 */
	private static List<String> getPossibleAnswers(String correct, QuestionType questionType, int answerCount) {
		List<String> possibleAnswers = new ArrayList<>();
		// add correct answer
		possibleAnswers.add(correct);
		String[] answerPool = getAnswerPool(questionType);
		// Keeps drawing until answerCount entries exist, so it only ends if the pool has at least
		// answerCount - 1 distinct non-empty entries besides the correct one. Empty pool slots
		// mark countries without a value and are never offered.
		while (possibleAnswers.size() != answerCount) {
			String answer = answerPool[RANDOM.nextInt(answerPool.length)];
			if (!answer.isEmpty() && !possibleAnswers.contains(answer)) {
				possibleAnswers.add(answer);
			}
		}
		return possibleAnswers;
	}

	/**
	 * Liefert eine Frageliste gemäß dem aktuellen Spielmodus.
	 * 
	 * @param isPremium
	 *            true, wenn der Nutzer Premium-Zugang hat, sonst false
	 */
	public static List<Question> getQuestions(Context context, boolean isPremium) {
		DataProvider dataProvider = DataProvider.getInstance(context);
		AppConstants.GameMode gameMode = AppConstants.GAME_MODE;
		List<String> usedMapIds = new ArrayList<>();
		List<Question> questions = new ArrayList<>();
		List<QuestionType> allowedQuestionTypes = SharedPreferencesUtils.Categories.getAllowedQuestionTypes(context, isPremium);
		int i = 0;
		// Rejected picks add no question, so the loop retries until the mode's count is reached;
		// it needs at least that many eligible countries to end.
		while (questions.size() != gameMode.getQuestionCount()) {
			int index;
			// Random mode may draw the same index again, which the used-id check rejects.
			// Sequential mode takes MAP_IDS in order and must find enough eligible countries
			// before i passes the last index.
			if (gameMode.isRandomMode()) {
				index = RANDOM.nextInt(COUNTRY_DATA.size());
			} else {
				index = i++;
			}
			String mapId = MAP_IDS[index];
			Country country = getCountry(mapId);
			// The type depends only on how many questions exist, so after a rejection the next
			// country is tried with the same type.
			QuestionType questionType = allowedQuestionTypes.get(questions.size() % allowedQuestionTypes.size());

			if (!hasAnswer(country, questionType)) {
				// try again
				continue;
			}
			if (usedMapIds.contains(mapId)) {
				// try again
				continue;
			}
			// check allowed values for custom game mode
			if (gameMode == AppConstants.GameMode.CUSTOM && !isGameModeSupportMap(context, country.getMapId())) {
				// try again
				continue;
			}

			Log.i(LOG_TAG, String.format("Lade CP vom Typ '%s' f\u00fcr Land %s", questionType, country.getCorrectAnswerCountryName()));
			CountryProgress countryProgress = dataProvider.getCountryProgressByResourceIdAndQuestionType(mapId, questionType);
			Question question = new Question(country, questionType, countryProgress);
			questions.add(question);
			usedMapIds.add(mapId);
		}
		return questions;
	}

	/**
	 * Older variant without game modes: picks are always random, and a non-premium player only
	 * gets countries whose svg id is listed in COUNTRY_DATA_SIMPLE. As in the mode-based variant,
	 * rejected picks are redrawn with the same question type.
	 */
	@Deprecated
	/**
	 * Liefert eine Frageliste mit der angegebenen Anzahl an Fragen.
	 * 
	 * @param isPremium true, wenn der Nutzer Premium-Zugang hat, sonst false
	 */
	public static List<Question> getQuestions(Context context, int questionCount, boolean isPremium) {
		DataProvider dataProvider = DataProvider.getInstance(context);
		List<String> usedMapIds = new ArrayList<>();
		List<Question> questions = new ArrayList<>();
		List<QuestionType> allowedQuestionTypes = SharedPreferencesUtils.Categories.getAllowedQuestionTypes(context, isPremium);
		while (questions.size() != questionCount) {
			int index = RANDOM.nextInt(COUNTRY_DATA.size());
			String mapId = MAP_IDS[index];
			Country country = getCountry(mapId);
			QuestionType questionType = allowedQuestionTypes.get(questions.size() % allowedQuestionTypes.size());

			if (!isPremiumOrAllowedKey(country.getSvgId(), isPremium)) {
				// try again
				continue;
			}
			if (!hasAnswer(country, questionType)) {
				// try again
				continue;
			}
			if (usedMapIds.contains(mapId)) {
				// try again
				continue;
			}

			Log.i(LOG_TAG, String.format("Lade CP vom Typ '%s' f\u00fcr Land %s", questionType, country.getCorrectAnswerCountryName()));
			CountryProgress countryProgress = dataProvider.getCountryProgressByResourceIdAndQuestionType(mapId, questionType);
			Question question = new Question(country, questionType, countryProgress);
			questions.add(question);
			usedMapIds.add(mapId);
		}
		return questions;
	}

	/**
	 * An empty string in a country's field means the resource array had no entry for that
	 * category, so no question of that type can be asked about that country.
	 */
	private static boolean hasAnswer(Country country, QuestionType questionType) {
		boolean hasAnswer = false;
		switch (questionType) {
		case COUNTRY_NAME:
			hasAnswer = !country.getCorrectAnswerCountryName().isEmpty();
			break;
		case CAPITAL_NAME:
			hasAnswer = !country.getCorrectAnswerCapital().isEmpty();
			break;
		case LANDMARK:
			hasAnswer = !country.getCorrectAnswerLandmark().isEmpty();
			break;
		case CHARACTER:
			hasAnswer = !country.getCorrectAnswerCharacter().isEmpty();
			break;
		default:
			throw new RuntimeException(String.format("Unknown QuestionType '%s'", questionType.name()));
		}
		return hasAnswer;
	}

	/**
	 * True only when mapId equals the text of one of the current game mode's allowed string
	 * resources; GAME_MODE is read anew on each call.
	 */
	private static boolean isGameModeSupportMap(Context context, String mapId) {
		Assert.assertNotNull(mapId);
		for (Integer resourceId : AppConstants.GAME_MODE.getAllowedValues()) {
			String allowedMapId = context.getString(resourceId);
			if (mapId.equals(allowedMapId)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isPremiumOrAllowedKey(int key, boolean isPremium) {
		return isPremium || COUNTRY_DATA_SIMPLE.contains(key);
	}

	/**
	 * Must run before any other method here. Fills the name pools and MAP_IDS, then builds one
	 * Country per index with a four-option list for each of the four categories and stores it
	 * under its map id. Calling it again refills the pools and replaces entries that share a map
	 * id, with new random distractors.
	 */
	public static void setupDataSingleplayer(Context context) {
		Resources res = context.getResources();

		TypedArray arrContinentNameIds = res.obtainTypedArray(R.array.continent_names);
		TypedArray arrResourceNameIds = res.obtainTypedArray(R.array.svg_res_ids);
		COUNTRY_NAMES = res.getStringArray(R.array.country_names);
		CAPITAL_NAMES = res.getStringArray(R.array.city_names);
		CHARACTER_NAMES = res.getStringArray(R.array.character_names);
		LANDMARK_NAMES = res.getStringArray(R.array.landmark_names);
		MAP_IDS = res.getStringArray(R.array.map_ids);
		// The five arrays are used as parallel columns, so each must match the svg id array in
		// length, or index i would mix data of different countries.
		Assert.assertEquals(CAPITAL_NAMES.length, arrResourceNameIds.length());
		Assert.assertEquals(CHARACTER_NAMES.length, arrResourceNameIds.length());
		Assert.assertEquals(COUNTRY_NAMES.length, arrResourceNameIds.length());
		Assert.assertEquals(LANDMARK_NAMES.length, arrResourceNameIds.length());
		Assert.assertEquals(MAP_IDS.length, arrResourceNameIds.length());

		for (int index = 0; index < arrResourceNameIds.length(); index++) {
			// add svg id
			int svgResId = arrResourceNameIds.getResourceId(index, -1);
			Assert.assertTrue("Svg ID muss gesetzt sein!", svgResId != 0);

			// add continent id
			int continentId = arrContinentNameIds.getResourceId(index, 0);
			Assert.assertTrue("ContinentId muss gesetzt sein!", continentId != -1);

			// add map id
			String mapId = MAP_IDS[index];
			Assert.assertTrue("MapId muss gesetzt sein!", mapId != null);

			Country country = new Country();
			country.setContinentId(continentId);
			country.setMapId(mapId);
			country.setSvgId(svgResId);

			String countryName = COUNTRY_NAMES[index];
			// Options are built once per country and stored unshuffled with the correct answer
			// first. This needs the pools assigned above, since getPossibleAnswers reads them.
			List<String> possibleAnswers = getPossibleAnswers(countryName, QuestionType.COUNTRY_NAME, 4);
			country.setCorrectAnswerCountryName(countryName);
			country.setPossibleAnswersCountryName(possibleAnswers);
			Assert.assertTrue(possibleAnswers.contains(countryName));

			String capitalName = CAPITAL_NAMES[index];
			possibleAnswers = getPossibleAnswers(capitalName, QuestionType.CAPITAL_NAME, 4);
			country.setCorrectAnswerCapital(capitalName);
			country.setPossibleAnswersCapital(possibleAnswers);
			Assert.assertTrue(possibleAnswers.contains(capitalName));

			String characterName = CHARACTER_NAMES[index];
			possibleAnswers = getPossibleAnswers(characterName, QuestionType.CHARACTER, 4);
			country.setCorrectAnswerCharacter(characterName);
			country.setPossibleAnswersCharacter(possibleAnswers);
			Assert.assertTrue(possibleAnswers.contains(characterName));

			String landmarkName = LANDMARK_NAMES[index];
			possibleAnswers = getPossibleAnswers(landmarkName, QuestionType.LANDMARK, 4);
			country.setCorrectAnswerLandmark(landmarkName);
			country.setPossibleAnswersLandmark(possibleAnswers);
			Assert.assertTrue(possibleAnswers.contains(landmarkName));

			COUNTRY_DATA.put(mapId, country);
		}

		// TypedArrays must be recycled after reading so the platform can reuse them; the ids
		// needed are already stored in the Country objects.
		arrContinentNameIds.recycle();
		arrResourceNameIds.recycle();
	}

	/**
	 * Checks that a resource array holds the expected number of non-empty entries, failing with a
	 * message that shows both counts.
	 */
	@SuppressLint("DefaultLocale")
	public static class AssertData {

		public static void assertCapitals(Context context, int count) {
			String[] array = context.getResources().getStringArray(R.array.city_names);
			int realSize = getRealSize(array);
			Assert.assertTrue(String.format("expectedSize: %d, cityNamesSize: %d", count, realSize), count == realSize);
		}

		public static void assertCharacters(Context context, int count) {
			String[] array = context.getResources().getStringArray(R.array.character_names);
			int realSize = getRealSize(array);
			Assert.assertTrue(String.format("expectedSize: %d, characterNamesSize: %d", count, realSize), count == realSize);
		}

		public static void assertLandmarks(Context context, int count) {
			String[] array = context.getResources().getStringArray(R.array.landmark_names);
			int realSize = getRealSize(array);
			Assert.assertTrue(String.format("expectedSize: %d, cityNamesSize: %d", count, realSize), count == realSize);
		}

		/**
		 * Counts only non-empty strings: for {"A", "", "B"} it returns 2.
		 */
		private static int getRealSize(String[] array) {
			int count = 0;
			for (String string : array) {
				if (!string.isEmpty()) {
					count++;
				}
			}
			return count;
		}
	}
}
