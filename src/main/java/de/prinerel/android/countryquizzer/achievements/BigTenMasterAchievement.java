/*
 * Achievement over a fixed list of ten map resource ids, asked as COUNTRY_NAME questions; like the
 * continent achievements, it supplies only an id, a name, the list and the question type to
 * CountryMasterAchievement.
 */
package de.prinerel.android.countryquizzer.achievements;

import android.content.Context;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.data.QuestionType;

import java.util.Arrays;
import java.util.List;

public class BigTenMasterAchievement extends CountryMasterAchievement {
  public BigTenMasterAchievement(final Context context) {
    super(context);
  }

  @Override
  protected int getAchievementId() {
    return R.string.achievement_big_ten_id;
  }

  @Override
  protected int getAchievementNameId() {
    return R.string.achievement_big_ten_name;
  }

  /**
   * Rebuilt as a new fixed-size list on every call; unlike the alphabetical continent lists, these
   * ten entries follow their own order.
   */
  @Override
  protected List<Integer> getMapResourceIds() {
    return Arrays.asList(new Integer[] {
      R.string.id_russland,
      R.string.id_kanada,
      R.string.id_usa,
      R.string.id_china_volksrepublik,
      R.string.id_australien,
      R.string.id_kasachstan,
      R.string.id_brasilien,
      R.string.id_indien,
      R.string.id_algerien,
      R.string.id_argentinien
    });
  }

  @Override
  protected QuestionType getQuestionType() {
    return QuestionType.COUNTRY_NAME;
  }
}
