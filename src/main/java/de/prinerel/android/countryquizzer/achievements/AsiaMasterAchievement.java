/*
 * Achievement that hands CountryMasterAchievement its Play Games id resource, its display name
 * resource, a list of map resource ids and the COUNTRY_NAME question type. Apart from forwarding
 * the context in its constructor, it has no logic or fields, so changing what the achievement
 * covers means editing the list below.
 */
package de.prinerel.android.countryquizzer.achievements;

import android.content.Context;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.data.QuestionType;

import java.util.Arrays;
import java.util.List;

public class AsiaMasterAchievement extends CountryMasterAchievement {
  public AsiaMasterAchievement(final Context context) {
    super(context);
  }

  /**
   * The returned R.string id is resolved to the Play Games id string only when BaseAchievement
   * unlocks it, so the id string itself lives in resources.
   */
  @Override
  public int getAchievementId() {
    return R.string.achievement_asia_master_id;
  }

  @Override
  public int getAchievementNameId() {
    return R.string.achievement_asia_master_name;
  }

  /**
   * A fresh array and fixed-size list are created on each call, so repeated calls never share or
   * accumulate state; entries are kept in alphabetical order of their resource names.
   */
  @Override
  public List<Integer> getMapResourceIds() {
    return Arrays.asList(new Integer[] {
      R.string.id_afghanistan,
      R.string.id_armenien,
      R.string.id_aserbaidschan,
      R.string.id_australien,
      R.string.id_bahrain,
      R.string.id_bangladesch,
      R.string.id_bhutan,
      R.string.id_brunei,
      R.string.id_china_republik,
      R.string.id_china_volksrepublik,
      R.string.id_fidschi,
      R.string.id_frz_guyana,
      R.string.id_georgien,
      R.string.id_indien,
      R.string.id_indonesien,
      R.string.id_irak,
      R.string.id_iran,
      R.string.id_israel,
      R.string.id_japan,
      R.string.id_jemen,
      R.string.id_jordanien,
      R.string.id_kambodscha,
      R.string.id_kasachstan,
      R.string.id_katar,
      R.string.id_kirgistan,
      R.string.id_korea_nord,
      R.string.id_korea_sud,
      R.string.id_kuwait,
      R.string.id_laos,
      R.string.id_libanon,
      R.string.id_malaysia,
      R.string.id_mongolei,
      R.string.id_myanmar,
      R.string.id_nepal,
      R.string.id_neuseeland,
      R.string.id_oman,
      R.string.id_ost_timor,
      R.string.id_pakistan,
      R.string.id_palastina,
      R.string.id_papuaneuguinea,
      R.string.id_philippinen,
      R.string.id_saudi_arabien,
      R.string.id_srilanka,
      R.string.id_syrien,
      R.string.id_tadschikistan,
      R.string.id_thailand,
      R.string.id_turkei,
      R.string.id_turkmenistan,
      R.string.id_usbekistan,
      R.string.id_vereinigte_arabische_emirate,
      R.string.id_vietnam
    });
  }

  /**
   * Same question type as the Africa list, so both achievements are driven by the same kind of
   * question.
   */
  @Override
  protected QuestionType getQuestionType() {
    return QuestionType.COUNTRY_NAME;
  }
}
