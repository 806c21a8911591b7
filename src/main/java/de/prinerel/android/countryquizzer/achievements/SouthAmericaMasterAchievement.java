/*
 * Configures a parent "master" achievement over twelve map ids. It unlocks once each id has at
 * least one correct COUNTRY_NAME answer; the matching and unlocking happen in the parent's
 * checkState.
 */
package de.prinerel.android.countryquizzer.achievements;

import android.content.Context;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.data.QuestionType;

import java.util.Arrays;
import java.util.List;

public class SouthAmericaMasterAchievement extends CountryMasterAchievement {

	public SouthAmericaMasterAchievement(Context context) {
		super(context);
	}

	@Override
	public int getAchievementId() {
		return R.string.achievement_southamerica_master_id;
	}

	@Override
	public int getAchievementNameId() {
		return R.string.achievement_southamerica_master_name;
	}

	@Override
	public List<Integer> getMapResourceIds() {
		// Each entry is resolved to a string and compared against the map id of every stored
		// progress record.
		return Arrays.asList(
			R.string.id_argentinien,
			R.string.id_bolivien,
			R.string.id_brasilien,
			R.string.id_chile,
			R.string.id_ecuador,
			R.string.id_guyana,
			R.string.id_kolumbien,
			R.string.id_paraguay,
			R.string.id_peru,
			R.string.id_suriname,
			R.string.id_uruguay,
			R.string.id_venezuela
		);
	}

	@Override
	protected QuestionType getQuestionType() {
		// Progress from other question types does not count toward these ids.
		return QuestionType.COUNTRY_NAME;
	}
}
