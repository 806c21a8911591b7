/*
 * Configures a parent "master" achievement over 42 European map ids for COUNTRY_NAME questions.
 * The parent's checkState unlocks it for a signed-in player once each id has at least one correct
 * answer.
 */
package de.prinerel.android.countryquizzer.achievements;

import android.content.Context;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.data.QuestionType;

import java.util.Arrays;
import java.util.List;

public class EuropeMasterAchievement extends CountryMasterAchievement {

	public EuropeMasterAchievement(Context context) {
		super(context);
	}

	@Override
	public int getAchievementId() {
		return R.string.achievement_europe_master_id;
	}

	@Override
	public int getAchievementNameId() {
		return R.string.achievement_europe_master_name;
	}

	@Override
	public List<Integer> getMapResourceIds() {
		// Order does not matter, because the parent checks every entry. A single id without a
		// correct answer keeps the achievement locked.
		return Arrays.asList(
			R.string.id_albanien,
			R.string.id_andorra,
			R.string.id_belgien,
			R.string.id_bosnien,
			R.string.id_bulgarien,
			R.string.id_danemark,
			R.string.id_deutschland,
			R.string.id_estland,
			R.string.id_finnland,
			R.string.id_frankreich,
			R.string.id_griechenland,
			R.string.id_irland,
			R.string.id_island,
			R.string.id_italien,
			R.string.id_kosovo,
			R.string.id_kroatien,
			R.string.id_lettland,
			R.string.id_litauen,
			R.string.id_luxemburg,
			R.string.id_malta,
			R.string.id_mazedonien,
			R.string.id_moldawien,
			R.string.id_montenegro,
			R.string.id_niederlande,
			R.string.id_norwegen,
			R.string.id_osterreich,
			R.string.id_polen,
			R.string.id_portugal,
			R.string.id_rumanien,
			R.string.id_russland,
			R.string.id_schweden,
			R.string.id_schweiz,
			R.string.id_serbien,
			R.string.id_slowakei,
			R.string.id_slowenien,
			R.string.id_spanien,
			R.string.id_tschechien,
			R.string.id_ukraine,
			R.string.id_ungarn,
			R.string.id_vereinigtes_konigreich,
			R.string.id_weissrussland,
			R.string.id_zypern
		);
	}

	@Override
	protected QuestionType getQuestionType() {
		return QuestionType.COUNTRY_NAME;
	}
}
