/*
 * Shows highscores as three swipeable pages: the public leaderboard, the social leaderboard and a
 * statistics page. onCreate inflates the layout, sets up the ViewPager and its indicator, reads
 * the highscore leaderboard id and then builds the pages. showLeaderBoardScore creates the
 * fragments, pairs them with their titles in a pager adapter and binds the indicator.
 */
package de.prinerel.android.countryquizzer;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.viewpagerindicator.PageIndicator;

import de.prinerel.android.countryquizzer.data.LeaderboardItem;
import de.prinerel.android.countryquizzer.ui.adapter.HighscoreFragmentPagerAdapter;
import de.prinerel.android.countryquizzer.ui.fragment.LeaderboardFragment;
import de.prinerel.android.countryquizzer.ui.fragment.StatisticFragment;

import java.util.ArrayList;
import java.util.List;

public class HighscoreActivity extends BaseActivity {

    private static final String LOG_TAG = HighscoreActivity.class.getSimpleName();

    private final ArrayList<LeaderboardItem> leaderboardScores = new ArrayList<>();
    private LeaderboardItem ownScore;

    private String leaderBoardKey;
    private int loadedImages;

    private ViewPager vpHighscores;
    private PageIndicator tpPageIndicator;

    private void initView() {
        this.vpHighscores = (ViewPager) findViewById(R.id.vp_highscores);
        // With a limit of 3 and only three pages, every page stays alive while the player swipes.
        this.vpHighscores.setOffscreenPageLimit(3);
        this.tpPageIndicator = (PageIndicator) findViewById(R.id.tp_indicator);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_highscores);

        initView();

        // Read before the pages are built.
        this.leaderBoardKey = getString(R.string.leaderboard_highscore_id);

        showLeaderBoardScore();
    }

    private void showLeaderBoardScore() {
        // The two leaderboard pages differ only in the collection they show.
        Fragment leaderboardAllFragment = LeaderboardFragment.newInstance(LeaderboardVariant.COLLECTION_PUBLIC);
        Fragment leaderboardSocialFragment = LeaderboardFragment.newInstance(LeaderboardVariant.COLLECTION_SOCIAL);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(leaderboardAllFragment);
        fragments.add(leaderboardSocialFragment);
        fragments.add(StatisticFragment.newInstance());

        // The titles are listed in the same order as the fragments: public, social, statistics.
        String[] pageTitles = getResources().getStringArray(R.array.fragment_highscore_page_titles);

        HighscoreFragmentPagerAdapter pagerAdapter = new HighscoreFragmentPagerAdapter(getFragmentManager(), fragments, pageTitles);
        this.vpHighscores.setAdapter(pagerAdapter);
        // The ViewPagerIndicator library needs the pager to have an adapter before it is bound, so
        // this step follows setAdapter.
        this.tpPageIndicator.setViewPager(this.vpHighscores);
    }

}
