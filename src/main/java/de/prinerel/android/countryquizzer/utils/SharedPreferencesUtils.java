/*
 * Persists the quiz's player progress and settings in the app's default SharedPreferences:
 * experience points, an encoded highscore and its submission flag, a first-start flag, achievement
 * unlock flags, statistics counters and question-category toggles. Every read and write goes
 * through getSharedPreferences, so all values share one key space defined by the private
 * SharedPreferencesConstants interface, except achievement keys, which come from string resources.
 * Counters are updated by reading the current value, adding a delta and committing the sum
 * synchronously. Statistics gathers the counters for display, and Categories combines category
 * toggles, achievement unlocks and the build-wide game mode to choose which question types a game
 * may use.
 */
package de.prinerel.android.countryquizzer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.data.QuestionType;
import de.prinerel.android.countryquizzer.data.db.DataProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own; each method fetches the preferences from the given Context, so any
 * Context of the app reaches the same stored values.
 */
public class SharedPreferencesUtils {

	
	// experience
	
	public static void addExperience(final Context context, int addXpValue) {
		// Adds to the stored total rather than replacing it; e.g. a stored 120 with addXpValue 30
		// commits 150. A negative argument lowers the total, and a sum beyond Integer.MAX_VALUE
		// wraps to a negative number.
		int xpValue = getExperience(context);
		xpValue = xpValue + addXpValue;
		SharedPreferences settings = getSharedPreferences(context);
		final SharedPreferences.Editor editor = settings.edit();
		editor.putInt(SharedPreferencesConstants.XP_VALUE, xpValue);
		// commit writes synchronously on the calling thread; its success result is ignored here.
		editor.commit();
	}

	public static int getExperience(final Context context) {
		final SharedPreferences sp = getSharedPreferences(context);
		// Reads as 0 until addExperience first stores a value.
		final int xpValue = sp.getInt(SharedPreferencesConstants.XP_VALUE, 0);
		return xpValue;
	}

	
	
	
	// highscore

	public static int getHighscore(final Context context) {
		final SharedPreferences sp = getSharedPreferences(context);
		// The highscore is stored as a CryptoUtils-encoded string, not an int, so it must be read
		// back through decodeValue; a missing key counts as 0, and parseInt throws if the decoded
		// text is not a decimal integer.
		String currentHighscoreEncrypted = sp.getString(SharedPreferencesConstants.CURRENT_HIGHSCORE, null);
		// decrypt value
		return Integer.parseInt(currentHighscoreEncrypted != null ? CryptoUtils.decodeValue(currentHighscoreEncrypted) : "0");
	}

	public static boolean isHighscoreSubmittedSuccessfully(final Context context) {
		// Defaults to true, so before any result is recorded the score counts as submitted; a
		// pending submission has to be marked with setHighscoreSubmittedSuccessfully(false).
		return getSharedPreferences(context).getBoolean(SharedPreferencesConstants.HIGHSCORE_SUBMIT_SUCCESSFULLY, true);
	}

	/**
	 * Shared by the outer class and Categories for every boolean write; returns commit's result,
	 * which is true when the value reached storage.
	 */
	private static boolean putBoolean(final Context context, String key, boolean state) {
		SharedPreferences settings = getSharedPreferences(context);
		final SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, state);
		return editor.commit();
	}

	public static void setHighscore(final Context context, final int score) {
		// Only a strictly higher score is stored: with a stored 50, a score of 50 changes nothing
		// and 51 replaces it. Because the current value is decoded first, whatever is stored here
		// must stay readable by getHighscore.
		final int currentHighscore = getHighscore(context);
		if (score > currentHighscore) {
			// encrypt value
			String newHighscoreCrypted = CryptoUtils.encodeValue(String.valueOf(score));
			final SharedPreferences.Editor edit = getSharedPreferences(context).edit();
			edit.putString(SharedPreferencesConstants.CURRENT_HIGHSCORE, newHighscoreCrypted);
			boolean commitSuccessful = edit.commit();
			// Only reports the commit result on standard output; the method returns nothing to its
			// caller.
			System.out.println(commitSuccessful);
		}
	}

	public static boolean setHighscoreSubmittedSuccessfully(final Context context, boolean success) {
		return putBoolean(context, SharedPreferencesConstants.HIGHSCORE_SUBMIT_SUCCESSFULLY, success);
	}

	
	
	
	
	// achievements

	public static boolean isAchievementUnlocked(final Context context, final int achievementStringId) {
		// The preference key is the resource's text, not its numeric id, so editing that string's
		// text leaves earlier unlocks stored under the old key. A key that has never been written
		// reads as locked.
		String achievementKey = context.getString(achievementStringId);
		return getSharedPreferences(context).getBoolean(achievementKey, false);
	}

	public static boolean isFirstStart(final Context context) {
		// Reading has a side effect: the first call sees the default true and immediately stores
		// false, so only one caller gets true until the preferences are cleared.
		boolean isFirstStart = getSharedPreferences(context).getBoolean(SharedPreferencesConstants.IS_FIRST_START, true);
		if (isFirstStart) {
			putBoolean(context, SharedPreferencesConstants.IS_FIRST_START, false);
		}
		return isFirstStart;
	}

	public static boolean unlockAchievement(final Context context, final int achievementStringId) {
		// Uses the same key derivation as isAchievementUnlocked; unlocking an already unlocked
		// achievement just writes true again.
		String achievementKey = context.getString(achievementStringId);
		return putBoolean(context, achievementKey, true);
	}

	
	
	
	// get sharedPreferences

	private static SharedPreferences getSharedPreferences(final Context context) {
		// The package's default preferences file, so these keys share a namespace with anything
		// else that uses PreferenceManager defaults.
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	
	
	
	
	
	
	
	/**
	 * Counters and streaks for the statistics screen, all stored as ints that default to 0 and are
	 * written through setIntValue. The add methods add a delta rather than set a value; e.g.
	 * addCountOfGamesPlayed(context, 1) turns a stored 7 into 8.
	 */
	public static class Statistics {
		
		
		// additions methods called after question is answered
		
		public static void addCountOfCorrectCities(final Context context, int add) {
			// Same read, add and commit pattern as every add method below. These three
			// correct-answer counters are stored in preferences, but getAllStatistics reports
			// those figures from DataProvider instead.
			int value = getCountOfCorrectCities(context);
			value = value + add;
			setIntValue(context, SharedPreferencesConstants.COUNT_OF_CORRECT_CITIES, value);
		}
		
		public static void addCountOfCorrectCountries(final Context context, int add) {
			int value = getCountOfCorrectCountries(context);
			value = value + add;
			setIntValue(context, SharedPreferencesConstants.COUNT_OF_CORRECT_COUNTRIES, value);
		}
		
		public static void addCountOfCorrectLandmarks(final Context context, int add) {
			int value = getCountOfCorrectLandmarks(context);
			value = value + add;
			setIntValue(context, SharedPreferencesConstants.COUNT_OF_CORRECT_LANDMARKS, value);
		}
		
		public static void addCountOfGamesLost(final Context context, int add) {
			int value = getCountOfGamesLost(context);
			value = value + add;
			setIntValue(context, SharedPreferencesConstants.COUNT_OF_GAMES_LOST, value);
		}
		
		public static void addCountOfGamesPlayed(final Context context, int add) {
			int value = getCountOfGamesPlayed(context);
			value = value + add;
			setIntValue(context, SharedPreferencesConstants.COUNT_OF_GAMES_PLAYED, value);
		}
		
		public static void addCountOfGamesWon(final Context context, int add) {
			int value = getCountOfGamesWon(context);
			value = value + add;
			setIntValue(context, SharedPreferencesConstants.COUNT_OF_GAMES_WON, value);
		}
		
		public static void addCountOfPerfectGames(final Context context, int add) {
			int value = getCountOfPerfectGames(context);
			value = value + add;
			setIntValue(context, SharedPreferencesConstants.COUNT_OF_PERFECT_GAMES, value);
		}
		
		// either add to current correct or wrong streak -> and to longest streak if greater
		public static void addCurrentQuestionStreak(final Context context, boolean questionCorrect) {
			// Both records are read before the current streaks are rewritten, so the comparisons
			// below measure against the records as they stood before this answer.
			int longestQuestionCorrect = getLongestQuestionCorrectStreak(context);
			int longestQuestionWrong = getLongestQuestionWrongStreak(context);
			
			// The streak that does not continue stays 0 and is committed as 0, so a correct answer
			// ends the wrong streak and vice versa. Example: current correct 4, longest correct 4,
			// answer correct gives current correct 5 and current wrong 0; since 5 > 4, the record
			// grows by 5 - 4 = 1 to 5.
			int currentQuestionCorrect = 0;
			int currentQuestionWrong = 0;
			
			if (questionCorrect) {
				currentQuestionCorrect = getCurrentQuestionCorrectStreak(context) + 1;
			}
			else {
				currentQuestionWrong = getCurrentQuestionWrongStreak(context) + 1;
			}
			
			setIntValue(context, SharedPreferencesConstants.CURRENT_QUESTION_CORRECT_STREAK, currentQuestionCorrect);
			setIntValue(context, SharedPreferencesConstants.CURRENT_QUESTION_WRONG_STREAK, currentQuestionWrong);
			
			// update longest streak correct
			if (currentQuestionCorrect > longestQuestionCorrect) {
				// Passes the difference because the add method adds to the stored record;
				// afterwards the record equals currentQuestionCorrect.
				addLongestQuestionCorrectStreak(context, currentQuestionCorrect - longestQuestionCorrect);
			}
			
			// update longest streak wrong
			if (currentQuestionWrong > longestQuestionWrong) {
				// Mirrors the correct-streak update, so the wrong-streak record ends equal to
				// currentQuestionWrong.
				addLongestQuestionWrongStreak(context, currentQuestionWrong - longestQuestionWrong);
			}
		}
		
		public static int getCurrentQuestionCorrectStreak(final Context context) {
			return getIntValue(context, SharedPreferencesConstants.CURRENT_QUESTION_CORRECT_STREAK, 0);
		}

		public static int getCurrentQuestionWrongStreak(final Context context) {
			return getIntValue(context, SharedPreferencesConstants.CURRENT_QUESTION_WRONG_STREAK, 0);
		}
		
		/**
		 * Won and lost streak records are plain counters: the caller supplies the delta, and no
		 * comparison against a current streak is made here.
		 */
		public static void addLongestLostStreak(final Context context, int add) {
			int value = getLongestLostStreak(context);
			value = value + add;
			setIntValue(context, SharedPreferencesConstants.LONGEST_LOST_STREAK, value);
		}
		
		public static void addLongestQuestionCorrectStreak(final Context context, int add) {
			int value = getLongestQuestionCorrectStreak(context);
			value = value + add;
			setIntValue(context, SharedPreferencesConstants.LONGEST_QUESTION_CORRECT_STREAK, value);
		}
		
		public static void addLongestQuestionWrongStreak(final Context context, int add) {
			int value = getLongestQuestionWrongStreak(context);
			value = value + add;
			setIntValue(context, SharedPreferencesConstants.LONGEST_QUESTION_WRONG_STREAK, value);
		}
		
		public static void addLongestWonStreak(final Context context, int add) {
			int value = getLongestWonStreak(context);
			value = value + add;
			setIntValue(context, SharedPreferencesConstants.LONGEST_WON_STREAK, value);
		}
		
		/**
		 * The delta is in seconds, the unit that getAllStatistics formats as hours, minutes and
		 * seconds.
		 */
		public static void addTimePlayed(final Context context, int add) {
			int value = getTimePlayed(context);
			value = value + add;
			setIntValue(context, SharedPreferencesConstants.TIME_PLAYED, value);
		}
		
		
		

		// get methods
		/**
		 * returns the keys used for showing statistics, in the order they
		 * are shown
		 */
		public static List<String> getAllStatisticKeysOrdered() {
			// Eleven keys; games won, games lost and the won and lost streak records are absent,
			// so getAllStatistics leaves them out.
			List<String> result = new ArrayList<String>();

			result.add(SharedPreferencesConstants.TIME_PLAYED);
			result.add(SharedPreferencesConstants.COUNT_OF_GAMES_PLAYED);
			result.add(SharedPreferencesConstants.COUNT_OF_PERFECT_GAMES);
			
			result.add(SharedPreferencesConstants.LONGEST_QUESTION_CORRECT_STREAK);
			result.add(SharedPreferencesConstants.CURRENT_QUESTION_CORRECT_STREAK);
			result.add(SharedPreferencesConstants.LONGEST_QUESTION_WRONG_STREAK);
			result.add(SharedPreferencesConstants.CURRENT_QUESTION_WRONG_STREAK);
			
			result.add(SharedPreferencesConstants.COUNT_OF_CORRECT_CITIES);
			result.add(SharedPreferencesConstants.COUNT_OF_CORRECT_COUNTRIES);
			result.add(SharedPreferencesConstants.COUNT_OF_CORRECT_LANDMARKS);

			result.add(SharedPreferencesConstants.XP_VALUE);
			
			return result;
		}
		
		public static Map<String, Integer> getAllStatisticKeysWithStringId() {
			// Maps each statistic key to the string resource used as its label. It holds every key
			// of getAllStatisticKeysOrdered plus four more, so a lookup with an ordered key always
			// finds a label.
			Map<String, Integer> result = new HashMap<String, Integer>();
			
			result.put(SharedPreferencesConstants.COUNT_OF_CORRECT_CITIES, R.string.count_of_correct_cities);
			result.put(SharedPreferencesConstants.COUNT_OF_CORRECT_COUNTRIES, R.string.count_of_correct_countries);
			result.put(SharedPreferencesConstants.COUNT_OF_CORRECT_LANDMARKS, R.string.count_of_correct_landmarks);
			result.put(SharedPreferencesConstants.COUNT_OF_GAMES_LOST, R.string.count_of_games_lost);
			result.put(SharedPreferencesConstants.COUNT_OF_GAMES_PLAYED, R.string.count_of_games_played);
			result.put(SharedPreferencesConstants.COUNT_OF_GAMES_WON, R.string.count_of_games_won);
			result.put(SharedPreferencesConstants.COUNT_OF_PERFECT_GAMES, R.string.count_of_perfect_games);
			result.put(SharedPreferencesConstants.CURRENT_QUESTION_CORRECT_STREAK, R.string.current_question_correct_streak);
			result.put(SharedPreferencesConstants.CURRENT_QUESTION_WRONG_STREAK, R.string.current_question_wrong_streak);
			result.put(SharedPreferencesConstants.LONGEST_LOST_STREAK, R.string.longest_lost_streak);
			result.put(SharedPreferencesConstants.LONGEST_QUESTION_CORRECT_STREAK, R.string.longest_question_correct_streak);
			result.put(SharedPreferencesConstants.LONGEST_QUESTION_WRONG_STREAK, R.string.longest_question_wrong_streak);
			result.put(SharedPreferencesConstants.LONGEST_WON_STREAK, R.string.longest_won_streak);
			result.put(SharedPreferencesConstants.TIME_PLAYED, R.string.time_played);
			result.put(SharedPreferencesConstants.XP_VALUE, R.string.experience);
			
			return result;
		}
		
		public static Map<String, String> getAllStatistics(Context context) {
			// A HashMap keeps no order, so callers wanting display order iterate
			// getAllStatisticKeysOrdered and look values up here. Every value is returned as
			// display text.
			Map<String, String> result = new HashMap<String, String>();
			List<String> keys = getAllStatisticKeysOrdered();

			for (String key : keys) {
				// special handling of time played value
				if (SharedPreferencesConstants.TIME_PLAYED.equals(key)) {
					int timePlayed = getTimePlayed(context);
					
					// The stored seconds as hours, minutes and seconds; e.g. 3725 seconds formats as
					// "01:02:05". The hours are counted from the total, so totals of 24 hours or more
					// do not wrap around.
					int seconds = timePlayed % 60;
					int minutes = timePlayed / 60 % 60;
					String formattedTime = String.format("%02d:%02d:%02d", timePlayed / 3600, minutes, seconds);
					
					result.put(key, formattedTime);
				}
				else if(SharedPreferencesConstants.COUNT_OF_CORRECT_CITIES.equals(key)) {
					// Correct-answer counts come from the database per question type, not from the
					// preference counters; the cities figure counts CAPITAL_NAME questions.
					result.put(key, ""+DataProvider.getInstance(context).getCountOfCorrectQuestionsByType(QuestionType.CAPITAL_NAME));
				}
				else if(SharedPreferencesConstants.COUNT_OF_CORRECT_COUNTRIES.equals(key)) {
					result.put(key, ""+DataProvider.getInstance(context).getCountOfCorrectQuestionsByType(QuestionType.COUNTRY_NAME));
				}
				else if(SharedPreferencesConstants.COUNT_OF_CORRECT_LANDMARKS.equals(key)) {
					result.put(key, ""+DataProvider.getInstance(context).getCountOfCorrectQuestionsByType(QuestionType.LANDMARK));
				}
				else {
					// All remaining keys, experience included, are read as stored ints, 0 when
					// absent.
					Integer value = getIntValue(context, key, 0);
					result.put(key, value.toString());
				}
			}

			return result;
		}

		public static int getCountOfCorrectCities(final Context context) {
			return getIntValue(context, SharedPreferencesConstants.COUNT_OF_CORRECT_CITIES, 0);
		}
		
		public static int getCountOfCorrectCountries(final Context context) {
			return getIntValue(context, SharedPreferencesConstants.COUNT_OF_CORRECT_COUNTRIES, 0);
		}
		
		public static int getCountOfCorrectLandmarks(final Context context) {
			return getIntValue(context, SharedPreferencesConstants.COUNT_OF_CORRECT_LANDMARKS, 0);
		}

		public static int getCountOfGamesLost(final Context context) {
			return getIntValue(context, SharedPreferencesConstants.COUNT_OF_GAMES_LOST, 0);
		}

		public static int getCountOfGamesPlayed(final Context context) {
			return getIntValue(context, SharedPreferencesConstants.COUNT_OF_GAMES_PLAYED, 0);
		}

		public static int getCountOfGamesWon(final Context context) {
			return getIntValue(context, SharedPreferencesConstants.COUNT_OF_GAMES_WON, 0);
		}

		public static int getCountOfPerfectGames(final Context context) {
			return getIntValue(context, SharedPreferencesConstants.COUNT_OF_PERFECT_GAMES, 0);
		}

		/**
		 * Together with setIntValue, this is the single int access path for Statistics; getInt
		 * throws ClassCastException if the key holds a value of another type.
		 */
		private static int getIntValue(Context context, String key, int defValue) {
			SharedPreferences sp = getSharedPreferences(context);
			return sp.getInt(key, defValue);
		}

		public static int getLongestLostStreak(final Context context) {
			return getIntValue(context, SharedPreferencesConstants.LONGEST_LOST_STREAK, 0);
		}

		public static int getLongestQuestionCorrectStreak(final Context context) {
			return getIntValue(context, SharedPreferencesConstants.LONGEST_QUESTION_CORRECT_STREAK, 0);
		}

		public static int getLongestQuestionWrongStreak(final Context context) {
			return getIntValue(context, SharedPreferencesConstants.LONGEST_QUESTION_WRONG_STREAK, 0);
		}

		public static int getLongestWonStreak(final Context context) {
			return getIntValue(context, SharedPreferencesConstants.LONGEST_WON_STREAK, 0);
		}

		public static int getTimePlayed(final Context context) {
			return Statistics.getIntValue(context, SharedPreferencesConstants.TIME_PLAYED, 0);
		}

		private static void setIntValue(Context context, String key, int value ) {
			final SharedPreferences sp = getSharedPreferences(context);
			final SharedPreferences.Editor editor = sp.edit();
			editor.putInt(key, value);
			// Synchronous commit with the result ignored; each add method therefore performs one
			// read and one storage write per call.
			editor.commit();
		}
			
	}
	
	
	
	

	
	
	
	
	/**
	 * Keys under which values are stored. Changing a string here leaves values saved under the old
	 * key unreadable; interface fields are implicitly public static final.
	 */
	private interface SharedPreferencesConstants {
		
		String HIGHSCORE_SUBMIT_SUCCESSFULLY = "highscoreSubmitSuccessfully";
		String CURRENT_HIGHSCORE = "currentHighscore";
		
		String IS_FIRST_START = "isFirstStart";
		
		/**
		 * The stored names end in Active although the constants say CHECKED; it is the strings,
		 * not the constant names, that are written to disk.
		 */
		String CATEGORY_CAPITAL_CHECKED = "categoryCapitalActive";
		String CATEGORY_CHARACTER_CHECKED = "categoryCharacterActive";
		String CATEGORY_COUNTRY_NAME_CHECKED = "categoryCountryNameActive";
		String CATEGORY_LANDMARK_CHECKED = "categoryLandmarkActive";
		
		String XP_VALUE = "experienceValue";
		
		String CURRENT_QUESTION_CORRECT_STREAK = "currentQuestionCorrectStreak";
		String CURRENT_QUESTION_WRONG_STREAK = "currentQuestionWrongStreak";
		String COUNT_OF_GAMES_PLAYED = "countOfGamesPlayed";
		String COUNT_OF_GAMES_WON = "countOfGamesWon";
		String COUNT_OF_PERFECT_GAMES = "countOfPerfectGames";
		String CURRENT_WON_STREAK = "currentWongStreak";
		String LONGEST_WON_STREAK = "longestWonStreak";
		String LONGEST_QUESTION_CORRECT_STREAK = "longestQuestionCorrectStreak";
		String LONGEST_QUESTION_WRONG_STREAK = "longestQuestionWrongStreak";
		String CURRENT_LOST_STREAK = "currentLostStreak";
		String LONGEST_LOST_STREAK = "longestLostStreak";
		String COUNT_OF_GAMES_LOST = "countOfGamesLost";
		String TIME_PLAYED = "timePlayed";
		String COUNT_OF_CORRECT_CITIES = "countOfCorrectCities";
		String COUNT_OF_CORRECT_COUNTRIES = "countOfCorrectCountries";
		String COUNT_OF_CORRECT_LANDMARKS = "countOfCorrectLandmarks";
	}
	
	
	
	
	/**
	 * Chooses question types by combining the player's category toggles with achievement unlocks,
	 * premium status and AppConstants.GAME_MODE, using the outer class's private helpers.
	 */
	public static class Categories {

		// questions allowed because category is active and achievements are
		// unlocked
		public static List<QuestionType> getAllowedQuestionTypes(final Context context,
				boolean isPremiumUser) {
			// Types are added in the fixed order capital, character, landmark, country name, which
			// is the order of the result.
			List<QuestionType> questionTypes = new ArrayList<QuestionType>();

			boolean capitalIsChecked = isCheckedCapital(context);
			// Premium users skip the capital unlock, but the category must still be checked.
			boolean isCapitalUnlocked = isAchievementUnlocked(context, R.string.category_achievement_capital);
			// fallback for premium users
			if (isPremiumUser) {
				isCapitalUnlocked = true;
			}
			if (capitalIsChecked && isCapitalUnlocked) {
				questionTypes.add(QuestionType.CAPITAL_NAME);
			}

			boolean characterIsChecked = isCheckedCharacter(context);
			boolean isCharacterUnlocked = isAchievementUnlocked(context, R.string.category_achievement_character);
			// character questions are disabled
			isCharacterUnlocked = false;
			if (characterIsChecked && isCharacterUnlocked) {
				questionTypes.add(QuestionType.CHARACTER);
			}

			boolean landmarkIsChecked = isCheckedLandmark(context);
			// As with capitals, premium status replaces the unlock while the checked toggle is
			// still required.
			boolean isLandmarkUnlocked = isAchievementUnlocked(context, R.string.category_achievement_landmark);
			// fallback for premium features
			if (isPremiumUser) {
				isLandmarkUnlocked = true;
			}
			if (landmarkIsChecked && isLandmarkUnlocked) {
				questionTypes.add(QuestionType.LANDMARK);
			}

			// Country name needs no unlock. It is also added when unchecked if nothing else
			// qualified, so the list is never empty: e.g. a non-premium player with no unlocks who
			// unchecks every category still gets [COUNTRY_NAME].
			boolean countryNameIsChecked = isCheckedCountryName(context);
			// always unlocked, also used when no other category is available
			if (questionTypes.isEmpty() || countryNameIsChecked) {
				questionTypes.add(QuestionType.COUNTRY_NAME);
			}

			// override if we want only one category
			if (AppConstants.GAME_MODE == AppConstants.GameMode.FULL_CAPITALS) {
				// A single-category game mode discards the toggles, unlocks and premium status and
				// returns exactly one type, whatever the player selected.
				questionTypes.clear();
				questionTypes.add(QuestionType.CAPITAL_NAME);
			}
			else if (AppConstants.GAME_MODE == AppConstants.GameMode.FULL_COUNTRIES) {
				questionTypes.clear();
				questionTypes.add(QuestionType.COUNTRY_NAME);
			}
			else if (AppConstants.GAME_MODE == AppConstants.GameMode.FULL_LANDMARKS) {
				questionTypes.clear();
				questionTypes.add(QuestionType.LANDMARK);
			}
			
			
			return questionTypes;
		}

		// the category must only be checked
		public static List<QuestionType> getCheckedQuestionTypes(final Context context) {
			// Ignores unlocks and premium status. Unlike getAllowedQuestionTypes it can return an
			// empty list, when country name is unchecked along with all the others.
			List<QuestionType> questionTypes = new ArrayList<QuestionType>();

			boolean capitalIsChecked = isCheckedCapital(context);
			if (capitalIsChecked) {
				questionTypes.add(QuestionType.CAPITAL_NAME);
			}

			boolean characterIsChecked = isCheckedCharacter(context);
			if (characterIsChecked) {
				questionTypes.add(QuestionType.CHARACTER);
			}

			boolean landmarkIsChecked = isCheckedLandmark(context);
			if (landmarkIsChecked) {
				questionTypes.add(QuestionType.LANDMARK);
			}
			
			boolean countryNameIsChecked = isCheckedCountryName(context);
			if (countryNameIsChecked) {
				questionTypes.add(QuestionType.COUNTRY_NAME);
			}

			return questionTypes;
		}
		
		public static List<QuestionType> getEnabledQuestionTypes(Context context) {
			List<QuestionType> questionTypes = new ArrayList<QuestionType>();

			// Unlock lookups use the same resource-derived keys as isAchievementUnlocked.
			boolean isCapitalUnlocked = isAchievementUnlocked(context, R.string.category_achievement_capital);
			if (isCapitalUnlocked) {
				questionTypes.add(QuestionType.CAPITAL_NAME);
			}

			boolean isCharacterUnlocked = isAchievementUnlocked(context, R.string.category_achievement_character);
			if (isCharacterUnlocked) {
				questionTypes.add(QuestionType.CHARACTER);
			}

			boolean isLandmarkUnlocked = isAchievementUnlocked(context, R.string.category_achievement_landmark);
			if (isLandmarkUnlocked) {
				questionTypes.add(QuestionType.LANDMARK);
			}
			
			questionTypes.add(QuestionType.CAPITAL_NAME);
			questionTypes.add(QuestionType.CHARACTER);
			questionTypes.add(QuestionType.LANDMARK);
			questionTypes.add(QuestionType.COUNTRY_NAME);

			return questionTypes;
		}

		private static boolean isChecked(Context context, String key) {
			return isChecked(context, key, false);
		}

		/**
		 * Capital, character and landmark default to unchecked through the two-argument overload;
		 * only country name passes true.
		 */
		private static boolean isChecked(Context context, String key, boolean defaultValue) {
			SharedPreferences sp = getSharedPreferences(context);
			return sp.getBoolean(key, defaultValue);
		}

		// checked methods

		public static boolean isCheckedCapital(final Context context) {
			return isChecked(context, SharedPreferencesConstants.CATEGORY_CAPITAL_CHECKED);
		}

		public static boolean isCheckedCharacter(final Context context) {
			return isChecked(context, SharedPreferencesConstants.CATEGORY_CHARACTER_CHECKED);
		}

		public static boolean isCheckedCountryName(final Context context) {
			// this category is checked by default
			return isChecked(context, SharedPreferencesConstants.CATEGORY_COUNTRY_NAME_CHECKED, true);
		}

		public static boolean isCheckedLandmark(final Context context) {
			return isChecked(context, SharedPreferencesConstants.CATEGORY_LANDMARK_CHECKED);
		}

		// set checked methods

		public static boolean setCheckedCapital(final Context context, boolean checked) {
			// Setters store only the toggle and return commit's result; getAllowedQuestionTypes
			// still applies unlocks and the game mode on top of it.
			return putBoolean(context, SharedPreferencesConstants.CATEGORY_CAPITAL_CHECKED, checked);
		}

		public static boolean setCheckedCharacter(final Context context, boolean checked) {
			return putBoolean(context, SharedPreferencesConstants.CATEGORY_CHARACTER_CHECKED, checked);
		}

		/**
		 * Writes the same key that isCheckedCountryName reads, so storing false overrides that
		 * getter's default of true.
		 */
		public static boolean setCheckedCountry(final Context context, boolean checked) {
			return putBoolean(context, SharedPreferencesConstants.CATEGORY_COUNTRY_NAME_CHECKED, checked);
		}

		public static boolean setCheckedLandmark(final Context context, boolean checked) {
			return putBoolean(context, SharedPreferencesConstants.CATEGORY_LANDMARK_CHECKED, checked);
		}

	}

}
