/*
 * Holds the shared rule for the "master" achievements: one unlocks when every map id in a subclass
 * list has a nonzero correct-answer count for the subclass's question type. The id, the name id
 * and the resolved map-id strings are cached at construction. Each checkState call reads fresh
 * progress from dataProvider.
 */
package de.prinerel.android.countryquizzer.achievements;

import android.annotation.SuppressLint;
import android.content.Context;

import de.prinerel.android.countryquizzer.data.CountryProgress;
import de.prinerel.android.countryquizzer.data.GameInfos;
import de.prinerel.android.countryquizzer.data.QuestionType;
import de.prinerel.android.countryquizzer.utils.ResourceUtils;
import de.prinerel.android.countryquizzer.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CountryMasterAchievement extends BaseAchievement {

	private final int achievementId;
	private final int achievementNameId;
	private final List<String> mapIds;

	/**
	 * The abstract getters are called while the subclass is still being constructed. Their
	 * overrides therefore run before any subclass field is set, and must return values that need
	 * no subclass state.
	 */
	protected CountryMasterAchievement(Context context) {
		super(context);
		achievementId = getAchievementId();
		achievementNameId = getAchievementNameId();
		mapIds = ResourceUtils.getStringFromResourceId(context, getMapResourceIds());
	}

	@SuppressLint("UseSparseArrays")
	@Override
	protected void checkState(GameInfos gameInfos) {
		if (SharedPreferencesUtils.isAchievementUnlocked(context, achievementId)) {
			return;
		}

		if (gameHelper != null && gameHelper.isSignedIn()) {
			final List<CountryProgress> countryProgressList = dataProvider
					.getCountryProgressListByQuestionType(getQuestionType());

			// The map is keyed by map id. If the list held two entries with the same id, the later
			// one would replace the earlier.
			final Map<String, CountryProgress> countryProgressMap = new HashMap<String, CountryProgress>();
			for (CountryProgress countryProgress : countryProgressList) {
				countryProgressMap.put(countryProgress.getMapId(), countryProgress);
			}

			// every country of this achievement needs at least one correct answer
			for(String mapId: mapIds) {
				CountryProgress countryProgress = countryProgressMap.get(mapId);
				if (countryProgress == null || countryProgress.getQuestionCountCorrect() == 0) {
					return;
				}
			}

			// An empty id list gets through the loop above without returning, so this guard keeps
			// such an achievement from unlocking.
			if (mapIds.size() != 0) {
				unlockAchievement(achievementId, achievementNameId);
			}
		}
	}

	protected abstract int getAchievementId();

	protected abstract int getAchievementNameId();

	protected abstract List<Integer> getMapResourceIds();

	protected abstract QuestionType getQuestionType();
}
