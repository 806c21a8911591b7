/*
 * Configures a parent "master" achievement over 18 map ids. The parent's checkState unlocks it
 * once each id has at least one correct COUNTRY_NAME answer while the player is signed in.
 */
package de.prinerel.android.countryquizzer.achievements;

import android.content.Context;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.data.QuestionType;

import java.util.Arrays;
import java.util.List;

public class NorthAmericaMasterAchievement extends CountryMasterAchievement {

	public NorthAmericaMasterAchievement(Context context) {
		super(context);
	}

	@Override
	public int getAchievementId() {
		return R.string.achievement_northamerica_master_id;
	}

	@Override
	public int getAchievementNameId() {
		return R.string.achievement_northamerica_master_name;
	}

	@Override
	public List<Integer> getMapResourceIds() {
		// The parent constructor resolves this list to strings once, so a change here takes effect
		// only for newly constructed objects.
		return Arrays.asList(
			R.string.id_antigua_barbuda,
			R.string.id_bahamas,
			R.string.id_belize,
			R.string.id_costa_rica,
			R.string.id_dominica,
			R.string.id_dominikanische_republik,
			R.string.id_el_salvador,
			R.string.id_guatemala,
			R.string.id_haiti,
			R.string.id_honduras,
			R.string.id_jamaika,
			R.string.id_kanada,
			R.string.id_kuba,
			R.string.id_mexiko,
			R.string.id_nicaragua,
			R.string.id_panama,
			R.string.id_usa,
			R.string.id_trinidadtobago
		);
	}

	@Override
	protected QuestionType getQuestionType() {
		return QuestionType.COUNTRY_NAME;
	}
}
