/*
 * Stand-in for Google Play services' Achievements API, working in memory (see Games).
 */
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface Achievements {

    PendingResult<LoadAchievementsResult> load(GoogleApiClient apiClient, boolean forceReload);

    void unlock(GoogleApiClient apiClient, String id);

    interface LoadAchievementsResult extends Result {

        AchievementBuffer getAchievements();
    }
}
