/*
 * Stand-in for Google Play services' AchievementBuffer, working in memory: a list of
 * achievements, emptied by close().
 */
package com.google.android.gms.games.achievement;

import java.util.ArrayList;
import java.util.List;

public final class AchievementBuffer {

    private final List<Achievement> achievements;

    public AchievementBuffer(List<Achievement> achievements) {
        this.achievements = new ArrayList<Achievement>(achievements);
    }

    public void close() {
        achievements.clear();
    }

    public Achievement get(int position) {
        return achievements.get(position);
    }

    public int getCount() {
        return achievements.size();
    }
}
