/*
 * Configures a parent "master" achievement over twelve map ids. It unlocks once each of them has a
 * correct COUNTRY_NAME answer; the check and the sign-in handling live in the parent's checkState.
 */
package de.prinerel.android.countryquizzer.achievements;

import android.content.Context;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.data.QuestionType;

import java.util.Arrays;
import java.util.List;

public class NatoFoundationMasterAchievement extends CountryMasterAchievement {

	public NatoFoundationMasterAchievement(Context context) {
		super(context);
	}

	@Override
	protected int getAchievementId() {
		return R.string.achievement_nato_foundation_id;
	}

	@Override
	protected int getAchievementNameId() {
		return R.string.achievement_nato_foundation_name;
	}

	@Override
	protected List<Integer> getMapResourceIds() {
		// Any id that is missing from stored progress, or that has zero correct answers, keeps the
		// achievement locked.
		return Arrays.asList(
			R.string.id_belgien,
			R.string.id_danemark,
			R.string.id_frankreich,
			R.string.id_island,
			R.string.id_italien,
			R.string.id_kanada,
			R.string.id_luxemburg,
			R.string.id_niederlande,
			R.string.id_norwegen,
			R.string.id_portugal,
			R.string.id_vereinigtes_konigreich,
			R.string.id_usa
		);
	}

	@Override
	protected QuestionType getQuestionType() {
		return QuestionType.COUNTRY_NAME;
	}
}
