/*
 * Stand-in for Google Play services' LeaderboardScoreBuffer, working in memory: a list of
 * scores.
 */
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

public final class LeaderboardScoreBuffer extends AbstractDataBuffer<LeaderboardScore> {

    public LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
        super(scores);
    }
}
