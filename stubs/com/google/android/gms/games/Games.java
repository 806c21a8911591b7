/*
 * Stand-in for Google Play services' Games entry point, working in memory: the local player's
 * unlocked achievements and best score per leaderboard, kept for the life of the process. Calls
 * through a client that is not connected record nothing and answer empty results, or a failed
 * status for a submission; reads are answered once the client's first connection attempt has
 * settled.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public final class Games {

    private static final Set<String> unlockedAchievements = new LinkedHashSet<String>();
    private static final Map<String, Long> bestScores = new HashMap<String, Long>();

    private Games() {
    }

    private static boolean isConnected(GoogleApiClient apiClient) {
        return apiClient != null && apiClient.isConnected();
    }

    public static final Achievements Achievements = new Achievements() {

        @Override
        public PendingResult<LoadAchievementsResult> load(final GoogleApiClient apiClient, boolean forceReload) {
            return new PendingResult<LoadAchievementsResult>(apiClient, new Supplier<LoadAchievementsResult>() {
                @Override
                public LoadAchievementsResult get() {
                    List<Achievement> achievements = new ArrayList<Achievement>();
                    // Only the ids the player unlocked are listed, each in the unlocked state,
                    // unlike Play Games, which loads every achievement of the game with its
                    // hidden, revealed or unlocked state; forceReload is ignored.
                    if (isConnected(apiClient)) {
                        synchronized (Games.class) {
                            for (String id : unlockedAchievements) {
                                achievements.add(new Achievement(id));
                            }
                        }
                    }
                    final AchievementBuffer buffer = new AchievementBuffer(achievements);
                    return new LoadAchievementsResult() {
                        @Override
                        public AchievementBuffer getAchievements() {
                            return buffer;
                        }
                    };
                }
            });
        }

        @Override
        public void unlock(GoogleApiClient apiClient, String id) {
            if (isConnected(apiClient)) {
                synchronized (Games.class) {
                    unlockedAchievements.add(id);
                }
            }
        }
    };

    public static final Leaderboards Leaderboards = new Leaderboards() {

        private LeaderboardScore loadScore(GoogleApiClient apiClient, String leaderboardId) {
            if (!isConnected(apiClient)) {
                return null;
            }
            synchronized (Games.class) {
                Long score = bestScores.get(leaderboardId);
                // the one local player always ranks first
                return score == null ? null : new LeaderboardScore(1, score);
            }
        }

        private PendingResult<LoadScoresResult> scoresResult(GoogleApiClient apiClient,
                final Supplier<List<LeaderboardScore>> scores) {
            return new PendingResult<LoadScoresResult>(apiClient, new Supplier<LoadScoresResult>() {
                @Override
                public LoadScoresResult get() {
                    final LeaderboardScoreBuffer buffer = new LeaderboardScoreBuffer(scores.get());
                    return new LoadScoresResult() {
                        @Override
                        public LeaderboardScoreBuffer getScores() {
                            return buffer;
                        }
                    };
                }
            });
        }

        @Override
        public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(final GoogleApiClient apiClient,
                final String leaderboardId, int span, int leaderboardCollection) {
            return new PendingResult<LoadPlayerScoreResult>(apiClient, new Supplier<LoadPlayerScoreResult>() {
                @Override
                public LoadPlayerScoreResult get() {
                    // span and leaderboardCollection are ignored, so one best score stands for
                    // every time span and collection, where Play Games keeps scores per daily,
                    // weekly and all-time span.
                    final LeaderboardScore score = loadScore(apiClient, leaderboardId);
                    return new LoadPlayerScoreResult() {
                        @Override
                        public LeaderboardScore getScore() {
                            return score;
                        }
                    };
                }
            });
        }

        /**
         * There is no page beyond the one local player, so the buffer comes back as it is.
         */
        @Override
        public PendingResult<LoadScoresResult> loadMoreScores(final GoogleApiClient apiClient,
                final LeaderboardScoreBuffer buffer, int maxResults, int pageDirection) {
            final List<LeaderboardScore> scores = new ArrayList<LeaderboardScore>();
            for (int i = 0; i < buffer.getCount(); i++) {
                scores.add(buffer.get(i));
            }
            return scoresResult(apiClient, new Supplier<List<LeaderboardScore>>() {
                @Override
                public List<LeaderboardScore> get() {
                    return isConnected(apiClient) ? scores : Collections.<LeaderboardScore>emptyList();
                }
            });
        }

        @Override
        public PendingResult<LoadScoresResult> loadTopScores(final GoogleApiClient apiClient,
                final String leaderboardId, int span, int leaderboardCollection, int maxResults) {
            return scoresResult(apiClient, new Supplier<List<LeaderboardScore>>() {
                @Override
                public List<LeaderboardScore> get() {
                    // At most the local player's own score comes back, whatever maxResults, span
                    // or collection ask for, unlike Play Games, which lists the top scores of all
                    // players.
                    LeaderboardScore score = loadScore(apiClient, leaderboardId);
                    return score == null ? Collections.<LeaderboardScore>emptyList()
                            : Collections.singletonList(score);
                }
            });
        }

        @Override
        public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient apiClient,
                String leaderboardId, long score) {
            final boolean recorded = isConnected(apiClient);
            if (recorded) {
                synchronized (Games.class) {
                    Long best = bestScores.get(leaderboardId);
                    // A higher score always wins here, while a Play Games leaderboard can also be
                    // set so that lower scores rank better.
                    if (best == null || score > best) {
                        bestScores.put(leaderboardId, score);
                    }
                }
            }
            return new PendingResult<SubmitScoreResult>(apiClient, new Supplier<SubmitScoreResult>() {
                @Override
                public SubmitScoreResult get() {
                    return new SubmitScoreResult() {
                        @Override
                        public Status getStatus() {
                            return new Status(recorded);
                        }
                    };
                }
            });
        }
    };
}
