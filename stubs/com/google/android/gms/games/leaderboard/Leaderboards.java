/*
 * Stand-in for Google Play services' Leaderboards API, working in memory (see Games).
 */
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Only four calls of the Play Games Leaderboards interface are declared; the real one also offers
 * others, such as submitScore and getLeaderboardIntent.
 */
public interface Leaderboards {

    PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient apiClient,
            String leaderboardId, int span, int leaderboardCollection);

    PendingResult<LoadScoresResult> loadMoreScores(GoogleApiClient apiClient,
            LeaderboardScoreBuffer buffer, int maxResults, int pageDirection);

    PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient apiClient, String leaderboardId,
            int span, int leaderboardCollection, int maxResults);

    PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient apiClient,
            String leaderboardId, long score);

    interface LoadPlayerScoreResult extends Result {

        LeaderboardScore getScore();
    }

    interface LoadScoresResult extends Result {

        LeaderboardScoreBuffer getScores();
    }

    interface SubmitScoreResult extends Result {

        Status getStatus();
    }
}
