/*
 * Stand-in for Google Play services' LeaderboardScore, working in memory: the local player's
 * best score on a leaderboard. No player profile is known, so the holder is "Player" with no
 * icon.
 */
package com.google.android.gms.games.leaderboard;

import android.net.Uri;

public final class LeaderboardScore {

    private final long rank;
    private final long score;

    public LeaderboardScore(long rank, long score) {
        this.rank = rank;
        this.score = score;
    }

    public String getDisplayRank() {
        return String.valueOf(rank);
    }

    public String getDisplayScore() {
        return String.valueOf(score);
    }

    public long getRank() {
        return rank;
    }

    public String getScoreHolderDisplayName() {
        return "Player";
    }

    public Uri getScoreHolderIconImageUri() {
        return null;
    }
}
