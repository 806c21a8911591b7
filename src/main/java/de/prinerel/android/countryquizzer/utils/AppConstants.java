package de.prinerel.android.countryquizzer.utils;

import de.prinerel.android.countryquizzer.BuildConfig;
import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.data.Country;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AppConstants {

	/**
	 * Every mode other than NORMAL is treated as premium by BaseBillingActivity.
	 */
	public static final GameMode GAME_MODE = GameMode.NORMAL;

	public enum GameMode {
		NORMAL, CUSTOM, FULL_CAPITALS, FULL_COUNTRIES, FULL_LANDMARKS;

		/**
		 * Map id string resources asked in the CUSTOM mode.
		 */
		private static final List<Integer> CUSTOM_VALUES = Arrays.asList(R.string.id_deutschland, R.string.id_frankreich,
				R.string.id_italien, R.string.id_spanien, R.string.id_polen);

		public List<Integer> getAllowedValues() {
			return this == CUSTOM ? CUSTOM_VALUES : Collections.<Integer> emptyList();
		}

		/**
		 * The FULL modes ask one question for every country that has their answer, so they need
		 * DataUtils.setupDataSingleplayer to have run.
		 */
		public int getQuestionCount() {
			switch (this) {
			case NORMAL:
				return 10;
			case CUSTOM:
				return CUSTOM_VALUES.size();
			default:
				int count = 0;
				for (Country country : DataUtils.getCountryData().values()) {
					if (!getAnswer(country).isEmpty()) {
						count++;
					}
				}
				return count;
			}
		}

		private String getAnswer(Country country) {
			switch (this) {
			case FULL_CAPITALS:
				return country.getCorrectAnswerCapital();
			case FULL_LANDMARKS:
				return country.getCorrectAnswerLandmark();
			default:
				return country.getCorrectAnswerCountryName();
			}
		}

		public boolean isRandomMode() {
			return this == NORMAL || this == CUSTOM;
		}
	}

	public static boolean isDebugMode() {
		return BuildConfig.DEBUG;
	}

	private AppConstants() {
	}
}
