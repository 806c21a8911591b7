/*
 * Configures a parent "master" achievement over 87 map ids for LANDMARK questions. The parent
 * resolves these ids in its constructor. On each check for a signed-in player, it unlocks the
 * achievement once every id has at least one correct answer. The constructor here then passes the
 * list size to DataUtils.AssertData.assertLandmarks.
 */
package de.prinerel.android.countryquizzer.achievements;

import android.content.Context;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.data.QuestionType;
import de.prinerel.android.countryquizzer.utils.DataUtils;

import java.util.Arrays;
import java.util.List;

public class LandmarkMasterAchievement extends CountryMasterAchievement {

	public LandmarkMasterAchievement(Context context) {
		super(context);
		// getMapResourceIds builds a new list on each call, so this size, 87, matches the list the
		// parent resolved. Adding or removing an entry below changes both together.
		DataUtils.AssertData.assertLandmarks(context, getMapResourceIds().size());
	}

	@Override
	protected int getAchievementId() {
		return R.string.achievement_all_landmarks_id;
	}

	@Override
	protected int getAchievementNameId() {
		return R.string.achievement_all_landmarks_name;
	}

	@Override
	protected List<Integer> getMapResourceIds() {
		// Called from the parent constructor before this class's constructor body runs, so it
		// returns only constant resource ids and touches no instance fields.
		return Arrays.asList(
			R.string.id_afghanistan,
			R.string.id_agypten,
			R.string.id_albanien,
			R.string.id_algerien,
			R.string.id_angola,
			R.string.id_argentinien,
			R.string.id_armenien,
			R.string.id_aserbaidschan,
			R.string.id_athiopien,
			R.string.id_australien,
			R.string.id_bahamas,
			R.string.id_bahrain,
			R.string.id_bangladesch,
			R.string.id_belgien,
			R.string.id_belize,
			R.string.id_bhutan,
			R.string.id_bolivien,
			R.string.id_bosnien,
			R.string.id_brasilien,
			R.string.id_brunei,
			R.string.id_bulgarien,
			R.string.id_burkina_faso,
			R.string.id_chile,
			R.string.id_china_republik,
			R.string.id_china_volksrepublik,
			R.string.id_costa_rica,
			R.string.id_danemark,
			R.string.id_deutschland,
			R.string.id_ecuador,
			R.string.id_finnland,
			R.string.id_frankreich,
			R.string.id_griechenland,
			R.string.id_guatemala,
			R.string.id_haiti,
			R.string.id_honduras,
			R.string.id_indien,
			R.string.id_indonesien,
			R.string.id_irak,
			R.string.id_iran,
			R.string.id_irland,
			R.string.id_island,
			R.string.id_israel,
			R.string.id_italien,
			R.string.id_jamaika,
			R.string.id_japan,
			R.string.id_jemen,
			R.string.id_jordanien,
			R.string.id_kambodscha,
			R.string.id_kanada,
			R.string.id_kasachstan,
			R.string.id_kenia,
			R.string.id_kuba,
			R.string.id_kuwait,
			R.string.id_laos,
			R.string.id_luxemburg,
			R.string.id_malaysia,
			R.string.id_mali,
			R.string.id_marokko,
			R.string.id_mexiko,
			R.string.id_myanmar,
			R.string.id_nepal,
			R.string.id_niederlande,
			R.string.id_osterreich,
			R.string.id_peru,
			R.string.id_philippinen,
			R.string.id_polen,
			R.string.id_rumanien,
			R.string.id_russland,
			R.string.id_sambia,
			R.string.id_saudi_arabien,
			R.string.id_schweiz,
			R.string.id_serbien,
			R.string.id_slowakei,
			R.string.id_slowenien,
			R.string.id_spanien,
			R.string.id_sudafrika,
			R.string.id_thailand,
			R.string.id_tschechien,
			R.string.id_turkei,
			R.string.id_ukraine,
			R.string.id_ungarn,
			R.string.id_usa,
			R.string.id_usbekistan,
			R.string.id_vereinigte_arabische_emirate,
			R.string.id_vereinigtes_konigreich,
			R.string.id_weissrussland,
			R.string.id_zypern
		);
	}

	@Override
	protected QuestionType getQuestionType() {
		// Selects which stored progress the parent reads. Only correct answers to LANDMARK
		// questions count toward these ids, not answers for the same countries under other
		// question types.
		return QuestionType.LANDMARK;
	}
}
