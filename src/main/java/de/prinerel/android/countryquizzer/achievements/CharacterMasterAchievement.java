/*
 * Defines an achievement that unlocks once each of 72 fixed map ids has at least one correct
 * answer to a CHARACTER question. The parent constructor reads the id, the name id and this list
 * through the overrides here, and resolves the list to strings. The parent's checkState does the
 * matching against stored progress.
 */
package de.prinerel.android.countryquizzer.achievements;

import android.content.Context;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.data.QuestionType;
import de.prinerel.android.countryquizzer.utils.DataUtils;

import java.util.Arrays;
import java.util.List;

public class CharacterMasterAchievement extends CountryMasterAchievement {

	public CharacterMasterAchievement(Context context) {
		super(context);
		// This runs after the parent constructor has already resolved the list. It calls
		// getMapResourceIds again, which builds a new list, so the count passed here is 72. Adding
		// or removing an entry below changes what DataUtils.AssertData.assertCharacters receives.
		DataUtils.AssertData.assertCharacters(context, getMapResourceIds().size());
	}

	@Override
	protected int getAchievementId() {
		return R.string.achievement_all_characters_id;
	}

	@Override
	protected int getAchievementNameId() {
		return R.string.achievement_all_characters_name;
	}

	@Override
	protected List<Integer> getMapResourceIds() {
		// Each call returns a new fixed-size list from Arrays.asList. The parent constructor calls
		// this before this class's own constructor body runs, so it must not depend on instance
		// fields.
		return Arrays.asList(
			R.string.id_afghanistan,
			R.string.id_agypten,
			R.string.id_albanien,
			R.string.id_algerien,
			R.string.id_andorra,
			R.string.id_angola,
			R.string.id_antigua_barbuda,
			R.string.id_argentinien,
			R.string.id_armenien,
			R.string.id_athiopien,
			R.string.id_australien,
			R.string.id_belgien,
			R.string.id_benin,
			R.string.id_bolivien,
			R.string.id_brasilien,
			R.string.id_bulgarien,
			R.string.id_china_republik,
			R.string.id_china_volksrepublik,
			R.string.id_danemark,
			R.string.id_deutschland,
			R.string.id_el_salvador,
			R.string.id_elfenbeinkuste,
			R.string.id_finnland,
			R.string.id_frankreich,
			R.string.id_georgien,
			R.string.id_ghana,
			R.string.id_griechenland,
			R.string.id_guyana,
			R.string.id_haiti,
			R.string.id_indien,
			R.string.id_iran,
			R.string.id_irland,
			R.string.id_island,
			R.string.id_israel,
			R.string.id_italien,
			R.string.id_jamaika,
			R.string.id_japan,
			R.string.id_kambodscha,
			R.string.id_kamerun,
			R.string.id_kolumbien,
			R.string.id_kroatien,
			R.string.id_kuba,
			R.string.id_lettland,
			R.string.id_liberia,
			R.string.id_madagaskar,
			R.string.id_malaysia,
			R.string.id_mexiko,
			R.string.id_mongolei,
			R.string.id_nepal,
			R.string.id_neuseeland,
			R.string.id_nicaragua,
			R.string.id_niederlande,
			R.string.id_norwegen,
			R.string.id_oman,
			R.string.id_osterreich,
			R.string.id_panama,
			R.string.id_peru,
			R.string.id_polen,
			R.string.id_portugal,
			R.string.id_saudi_arabien,
			R.string.id_schweden,
			R.string.id_schweiz,
			R.string.id_spanien,
			R.string.id_sudafrika,
			R.string.id_sudan,
			R.string.id_thailand,
			R.string.id_trinidadtobago,
			R.string.id_tschechien,
			R.string.id_turkei,
			R.string.id_ungarn,
			R.string.id_vereinigtes_konigreich,
			R.string.id_vietnam
		);
	}

	@Override
	protected QuestionType getQuestionType() {
		return QuestionType.CHARACTER;
	}
}
