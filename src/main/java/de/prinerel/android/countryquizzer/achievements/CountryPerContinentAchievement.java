/*
 * Unlocks an achievement when correct COUNTRY_NAME answers cover five distinct continents. Each
 * check collects the continent id of every country answered correctly at least once. Countries are
 * looked up by map id in data loaded once, when the object is built.
 */
package de.prinerel.android.countryquizzer.achievements;

import android.content.Context;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.data.Country;
import de.prinerel.android.countryquizzer.data.CountryProgress;
import de.prinerel.android.countryquizzer.data.GameInfos;
import de.prinerel.android.countryquizzer.data.QuestionType;
import de.prinerel.android.countryquizzer.utils.DataUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.Assert;

public class CountryPerContinentAchievement extends BaseAchievement {

	private static final int CONTINENT_COUNT = 5;
	private final Map<String, Country> countries = DataUtils.getCountryData();

	public CountryPerContinentAchievement(Context context) {
		super(context);
	}

	@Override
	protected void checkState(GameInfos gameInfos) {
		// Progress is read on every check, so answers given since the app started count.
		final List<CountryProgress> countryProgresses = dataProvider
			.getCountryProgressListByQuestionType(QuestionType.COUNTRY_NAME);
		final Set<Integer> continentIds = new HashSet<Integer>();
		for (CountryProgress countryProgress : countryProgresses) {
			if (countryProgress.getQuestionCountCorrect() > 0) {
				final Country country = countries.get(countryProgress.getMapId());
				// If stored progress names a map id that the country data lacks, this throws a
				// junit AssertionFailedError and ends the check instead of skipping the entry.
				Assert.assertNotNull(String.format("Found no country with id=%s", countryProgress.getMapId()), country);
				continentIds.add(country.getContinentId());
			}
		}

		// The set must hold exactly CONTINENT_COUNT distinct ids. For example, correct answers in
		// countries on four continents give a set of size 4, and nothing is unlocked.
		if (continentIds.size() == CONTINENT_COUNT) {
			unlockAchievement(
					R.string.achievement_one_country_per_continent_id,
					R.string.achievement_one_country_per_continent_name);
		}
	}
}
