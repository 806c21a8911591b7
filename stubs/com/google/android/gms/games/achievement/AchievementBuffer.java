/*
 * Stand-in for Google Play services' AchievementBuffer, working in memory: a list of
 * achievements.
 */
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

public final class AchievementBuffer extends AbstractDataBuffer<Achievement> {

    public AchievementBuffer(List<Achievement> achievements) {
        super(achievements);
    }
}
