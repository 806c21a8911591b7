/*
 * Stand-in for Google Play services' Achievement, working in memory: an achievement the local
 * player unlocked. No names or images are known, so name and description are the id.
 */
package com.google.android.gms.games.achievement;

import android.net.Uri;

public final class Achievement {

    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_REVEALED = 1;
    public static final int STATE_HIDDEN = 2;

    private final String achievementId;

    public Achievement(String achievementId) {
        this.achievementId = achievementId;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public String getDescription() {
        return achievementId;
    }

    public String getName() {
        return achievementId;
    }

    public Uri getRevealedImageUri() {
        return null;
    }

    public int getState() {
        return STATE_UNLOCKED;
    }

    public Uri getUnlockedImageUri() {
        return null;
    }
}
