/*
 * Achievement over the longest map list in this package, which hands CountryMasterAchievement the
 * CAPITAL_NAME question type instead of COUNTRY_NAME. Its constructor passes that list's size to
 * DataUtils.AssertData.assertCapitals right after the superclass is built, so the list and the
 * capitals data are checked together whenever the achievement is created.
 */
package de.prinerel.android.countryquizzer.achievements;

import android.content.Context;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.data.QuestionType;
import de.prinerel.android.countryquizzer.utils.DataUtils;

import java.util.Arrays;
import java.util.List;

public class CapitalMasterAchievement extends CountryMasterAchievement {
  public CapitalMasterAchievement(final Context context) {
    super(context);
    // Runs after super(context) returns and calls the overridden getMapResourceIds from inside the
    // constructor, which works because that method reads no fields. It builds a throwaway list
    // only to get its size, so adding or removing an entry below changes the number passed to
    // assertCapitals.
    DataUtils.AssertData.assertCapitals(context, getMapResourceIds().size());
  }

  /**
   * The R.string id is turned into the Play Games id string only when BaseAchievement unlocks it.
   */
  @Override
  protected int getAchievementId() {
    return R.string.achievement_all_capitals_id;
  }

  @Override
  protected int getAchievementNameId() {
    return R.string.achievement_all_capitals_name;
  }

  /**
   * Allocates a new array and fixed-size list on every call, so callers get their own copy that
   * they cannot resize. Entries are sorted by resource name, which makes the list easier to
   * compare with the continent lists when an entry is added.
   */
  @Override
  protected List<Integer> getMapResourceIds() {
    return Arrays.asList(new Integer[] {

      R.string.id_afghanistan,
      R.string.id_agypten,
      R.string.id_albanien,
      R.string.id_algerien,
      R.string.id_andorra,
      R.string.id_angola,
      R.string.id_antigua_barbuda,
      R.string.id_aquatorial_guinea,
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
      R.string.id_benin,
      R.string.id_bhutan,
      R.string.id_bolivien,
      R.string.id_bosnien,
      R.string.id_botswana,
      R.string.id_brasilien,
      R.string.id_brunei,
      R.string.id_bulgarien,
      R.string.id_burkina_faso,
      R.string.id_burundi,
      R.string.id_chile,
      R.string.id_china_republik,
      R.string.id_china_volksrepublik,
      R.string.id_costa_rica,
      R.string.id_danemark,
      R.string.id_deutschland,
      R.string.id_dominica,
      R.string.id_dominikanische_republik,
      R.string.id_ecuador,
      R.string.id_el_salvador,
      R.string.id_elfenbeinkuste,
      R.string.id_eritrea,
      R.string.id_estland,
      R.string.id_fidschi,
      R.string.id_finnland,
      R.string.id_frankreich,
      R.string.id_frz_guyana,
      R.string.id_gabun,
      R.string.id_georgien,
      R.string.id_ghana,
      R.string.id_griechenland,
      R.string.id_guatemala,
      R.string.id_guinea,
      R.string.id_guinea_bissau,
      R.string.id_guyana,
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
      R.string.id_kamerun,
      R.string.id_kanada,
      R.string.id_kap_verde,
      R.string.id_kasachstan,
      R.string.id_katar,
      R.string.id_kenia,
      R.string.id_kirgistan,
      R.string.id_kolumbien,
      R.string.id_komoren,
      R.string.id_kongo,
      R.string.id_kongo_demo_rep,
      R.string.id_korea_nord,
      R.string.id_kosovo,
      R.string.id_kroatien,
      R.string.id_kuba,
      R.string.id_kuwait,
      R.string.id_laos,
      R.string.id_lesotho,
      R.string.id_lettland,
      R.string.id_libanon,
      R.string.id_liberia,
      R.string.id_litauen,
      R.string.id_luxemburg,
      R.string.id_lybien,
      R.string.id_madagaskar,
      R.string.id_malawi,
      R.string.id_malaysia,
      R.string.id_mali,
      R.string.id_malta,
      R.string.id_marokko,
      R.string.id_mauretanien,
      R.string.id_mauritius,
      R.string.id_mazedonien,
      R.string.id_mexiko,
      R.string.id_moldawien,
      R.string.id_mongolei,
      R.string.id_montenegro,
      R.string.id_mosambik,
      R.string.id_myanmar,
      R.string.id_namibia,
      R.string.id_nepal,
      R.string.id_neuseeland,
      R.string.id_nicaragua,
      R.string.id_niederlande,
      R.string.id_niger,
      R.string.id_nigeria,
      R.string.id_norwegen,
      R.string.id_oman,
      R.string.id_ost_timor,
      R.string.id_osterreich,
      R.string.id_pakistan,
      R.string.id_palastina,
      R.string.id_panama,
      R.string.id_papuaneuguinea,
      R.string.id_paraguay,
      R.string.id_peru,
      R.string.id_philippinen,
      R.string.id_polen,
      R.string.id_portugal,
      R.string.id_ruanda,
      R.string.id_rumanien,
      R.string.id_russland,
      R.string.id_sambia,
      R.string.id_sao_tome,
      R.string.id_saudi_arabien,
      R.string.id_schweden,
      R.string.id_schweiz,
      R.string.id_senegal,
      R.string.id_serbien,
      R.string.id_serrialeone,
      R.string.id_simbabwe,
      R.string.id_slowakei,
      R.string.id_slowenien,
      R.string.id_somalia,
      R.string.id_spanien,
      R.string.id_srilanka,
      R.string.id_sudan,
      R.string.id_sudafrika,
      R.string.id_sud_sudan,
      R.string.id_suriname,
      R.string.id_swasiland,
      R.string.id_syrien,
      R.string.id_tadschikistan,
      R.string.id_tansania,
      R.string.id_thailand,
      R.string.id_togo,
      R.string.id_trinidadtobago,
      R.string.id_tschad,
      R.string.id_tschechien,
      R.string.id_tunesien,
      R.string.id_turkei,
      R.string.id_turkmenistan,
      R.string.id_uganda,
      R.string.id_ukraine,
      R.string.id_ungarn,
      R.string.id_uruguay,
      R.string.id_usa,
      R.string.id_usbekistan,
      R.string.id_venezuela,
      R.string.id_vereinigte_arabische_emirate,
      R.string.id_vereinigtes_konigreich,
      R.string.id_vietnam,
      R.string.id_weissrussland,
      R.string.id_westsahara,
      R.string.id_zentralafrikanische_republik,
      R.string.id_zypern
    });
  }

  /**
   * Continent and big-ten achievements return COUNTRY_NAME here; this one returns CAPITAL_NAME for
   * the same hook.
   */
  @Override
  protected QuestionType getQuestionType() {
    return QuestionType.CAPITAL_NAME;
  }
}
