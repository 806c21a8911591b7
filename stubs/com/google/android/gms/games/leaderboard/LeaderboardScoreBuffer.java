/*
 * Stand-in for Google Play services' LeaderboardScoreBuffer, working in memory: a list of
 * scores, emptied by close().
 */
package com.google.android.gms.games.leaderboard;

import java.util.ArrayList;
import java.util.List;

public final class LeaderboardScoreBuffer {

    private final List<LeaderboardScore> scores;

    public LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
        this.scores = new ArrayList<LeaderboardScore>(scores);
    }

    public void close() {
        scores.clear();
    }

    public LeaderboardScore get(int position) {
        return scores.get(position);
    }

    public int getCount() {
        return scores.size();
    }
}
