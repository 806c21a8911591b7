/*
 * Achievement that hands CountryMasterAchievement four values: its Play Games id resource, its
 * display name resource, the map resource ids it covers, and the COUNTRY_NAME question type. The
 * constructor only forwards the context, and the class keeps no state of its own, so it differs
 * from the other country achievements only in these four values.
 */
package de.prinerel.android.countryquizzer.achievements;

import android.content.Context;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.data.QuestionType;

import java.util.Arrays;
import java.util.List;

public class AfricaMasterAchievement extends CountryMasterAchievement {
  public AfricaMasterAchievement(final Context context) {
    super(context);
  }

  /**
   * Declared public, while BigTenMasterAchievement and CapitalMasterAchievement keep this hook and
   * the name hook protected.
   */
  @Override
  public int getAchievementId() {
    return R.string.achievement_africa_master_id;
  }

  @Override
  public int getAchievementNameId() {
    return R.string.achievement_africa_master_name;
  }

  /**
   * Builds a new fixed-size list on every call, so callers cannot add or remove entries; each
   * entry is an R.string id that must also exist in the resources for the build to compile.
   */
  @Override
  public List<Integer> getMapResourceIds() {
    return Arrays.asList(new Integer[] {
      R.string.id_agypten,
      R.string.id_algerien,
      R.string.id_angola,
      R.string.id_aquatorial_guinea,
      R.string.id_athiopien,
      R.string.id_benin,
      R.string.id_botswana,
      R.string.id_burkina_faso,
      R.string.id_burundi,
      R.string.id_elfenbeinkuste,
      R.string.id_eritrea,
      R.string.id_gabun,
      R.string.id_ghana,
      R.string.id_guinea,
      R.string.id_guinea_bissau,
      R.string.id_kamerun,
      R.string.id_kap_verde,
      R.string.id_kenia,
      R.string.id_komoren,
      R.string.id_kongo,
      R.string.id_kongo_demo_rep,
      R.string.id_lesotho,
      R.string.id_liberia,
      R.string.id_lybien,
      R.string.id_madagaskar,
      R.string.id_malawi,
      R.string.id_mali,
      R.string.id_marokko,
      R.string.id_mauretanien,
      R.string.id_mauritius,
      R.string.id_mosambik,
      R.string.id_namibia,
      R.string.id_niger,
      R.string.id_nigeria,
      R.string.id_ruanda,
      R.string.id_sambia,
      R.string.id_sao_tome,
      R.string.id_senegal,
      R.string.id_serrialeone,
      R.string.id_simbabwe,
      R.string.id_somalia,
      R.string.id_sudan,
      R.string.id_sudafrika,
      R.string.id_sud_sudan,
      R.string.id_swasiland,
      R.string.id_tansania,
      R.string.id_togo,
      R.string.id_tschad,
      R.string.id_tunesien,
      R.string.id_uganda,
      R.string.id_westsahara,
      R.string.id_zentralafrikanische_republik
    });
  }

  /**
   * This is the question type the superclass receives for this list, the same one the Asia and
   * big-ten achievements use.
   */
  @Override
  protected QuestionType getQuestionType() {
    return QuestionType.COUNTRY_NAME;
  }
}
