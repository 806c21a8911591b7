/*
 * Stand-in for Google Play services' LeaderboardVariant, working in memory: only its constants;
 * the in-memory leaderboards (see Games) keep one best score whatever the collection or span.
 */
package com.google.android.gms.games.leaderboard;

public interface LeaderboardVariant {

    int COLLECTION_PUBLIC = 0;
    int COLLECTION_SOCIAL = 1;

    int TIME_SPAN_DAILY = 0;
    int TIME_SPAN_WEEKLY = 1;
    int TIME_SPAN_ALL_TIME = 2;
}
