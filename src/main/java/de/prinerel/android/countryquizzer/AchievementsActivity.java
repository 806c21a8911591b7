/*
 * Shows the player's Play Games achievements in a list. onCreate inflates the layout, looks up the
 * list and the progress bar, then starts an asynchronous load through the Games API client
 * inherited from BaseActivity. The result callback keeps only the achievements AchievementUtils
 * accepts, sorts them by id, hands them to an AchievementsAdapter and hides the progress bar.
 * initView has to run before loadData, because loadData and its callback use both view fields.
 */
package de.prinerel.android.countryquizzer;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;

import de.prinerel.android.countryquizzer.achievements.AchievementUtils;
import de.prinerel.android.countryquizzer.ui.adapter.AchievementsAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AchievementsActivity extends BaseActivity {

    private ListView lvAchievements;
    private ProgressBar pbLoadingIndicator;

    private void initView() {
        this.lvAchievements = (ListView) findViewById(R.id.lv_achievements);
        this.pbLoadingIndicator = (ProgressBar) findViewById(R.id.pb_loading_indicator);
    }

    private void loadData() {
        // The progress bar is hidden again only at the end of the result callback.
        this.pbLoadingIndicator.setVisibility(View.VISIBLE);
        // Passing true asks the Games API to force a reload from the server instead of using
        // cached data.
        PendingResult<Achievements.LoadAchievementsResult> load = Games.Achievements.load(getApiClient(), true);
        load.setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {
            @Override
            public void onResult(Achievements.LoadAchievementsResult loadAchievementsResult) {
                AchievementBuffer achievementBuffer = loadAchievementsResult.getAchievements();

                List<Achievement> achievements = new ArrayList<>();
                for (int i = 0; i < achievementBuffer.getCount(); i++) {
                    Achievement achievement = achievementBuffer.get(i);
                    // Entries that the check rejects are left out of the list entirely.
                    if (AchievementUtils.isValidAchievement(AchievementsActivity.this, achievement.getAchievementId())) {
                        achievements.add(achievement);
                    }
                }

                Collections.sort(achievements, new Comparator<Achievement>() {
                    @Override
                    public int compare(Achievement lhs, Achievement rhs) {
                        // Ids are compared as plain strings, so an id ending in "10" sorts before
                        // one ending in "9".
                        return lhs.getAchievementId().compareTo(rhs.getAchievementId());
                    }
                });

                AchievementsAdapter adapter = new AchievementsAdapter(AchievementsActivity.this, achievements);
                lvAchievements.setAdapter(adapter);

                pbLoadingIndicator.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_achievements);

        initView();
        loadData();
    }

}
