/*
 * Shows a page of top scores from a Play Games leaderboard in a pull-to-refresh list, with each
 * player's image. A load request (all-time on creation, or the span of the pressed button) sends
 * its result to onResult. onResult swaps the held score buffer, rebuilds leaderboardScores and
 * starts loadUserImages. The spinners are hidden and the list is bound through
 * showLeaderboardScore once every loaded item has an image. The host activity must be a
 * BaseActivity so it can supply the API client.
 */
package de.prinerel.android.countryquizzer.ui.fragment;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;

import de.prinerel.android.countryquizzer.BaseActivity;
import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.data.LeaderboardItem;
import de.prinerel.android.countryquizzer.ui.adapter.LeaderboardItemAdapter;
import de.prinerel.android.countryquizzer.utils.ImageUtils;

import java.util.ArrayList;

public class LeaderboardFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ResultCallback<Leaderboards.LoadScoresResult> {

    private interface Arguments {

        /**
         * Key under which newInstance stores the leaderboard collection and loadArguments reads it
         * back.
         */
        String LEADERBOARD_TYPE = "leaderboardType";
    }

    private ArrayList<LeaderboardItem> leaderboardScores = new ArrayList<LeaderboardItem>();

    private LeaderboardItemAdapter adapter;

    /**
     * Score buffer of the last result; it is closed when replaced or in onDestroy, and it is the
     * starting point for loadMoreScores.
     */
    private LeaderboardScoreBuffer lastScores;

    /**
     * Passed as the collection argument of loadTopScores; stays 0 when the fragment has no
     * arguments.
     */
    private int leaderboardType;

    private String leaderboardKey;

    /**
     * Counts the items whose image is ready in the current round of loadUserImages; the list is
     * shown when it reaches leaderboardScores.size().
     */
    private int loadedImages;

    private ListView listView;

    private ProgressBar pbLoadingIndicator;

    private SwipeRefreshLayout srlListContainer;



    public static Fragment newInstance(int leaderboardType) {
        Bundle args = new Bundle();
        args.putInt(Arguments.LEADERBOARD_TYPE, leaderboardType);

        Fragment fragment = new LeaderboardFragment();
        fragment.setArguments(args);

        return fragment;
    }


    private GoogleApiClient getApiClient() {
        // The cast throws a ClassCastException if any other activity hosts this fragment.
        return ((BaseActivity) getActivity()).getApiClient();
    }


    private void initView(View contentView) {
        contentView.findViewById(R.id.btn_leaderboard_all_time).setOnClickListener(this);
        contentView.findViewById(R.id.btn_leaderboard_this_week).setOnClickListener(this);
        contentView.findViewById(R.id.btn_leaderboard_today).setOnClickListener(this);

        listView = (ListView) contentView.findViewById(R.id.list);
        pbLoadingIndicator = (ProgressBar) contentView.findViewById(R.id.pb_loading_indicator);
        srlListContainer = (SwipeRefreshLayout) contentView.findViewById(R.id.srl_list_container);

        int color1 = getResources().getColor(R.color.blue14);
        int color2 = getResources().getColor(R.color.blue10);
        int color3 = getResources().getColor(R.color.blue6);
        int color4 = getResources().getColor(R.color.blue2);
        // The four shades become the colour scheme that the refresh indicator cycles through.
        srlListContainer.setColorSchemeColors(color1, color2, color3, color4);

        srlListContainer.setOnRefreshListener(this);
    }


    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            leaderboardType = args.getInt(Arguments.LEADERBOARD_TYPE);
        }

        // The leaderboard id comes from resources, so every instance uses the same leaderboard and
        // only the collection and the time span vary.
        leaderboardKey = getString(R.string.leaderboard_highscore_id);
    }


    private void loadLeaderboardData(int timeSpan) {
        // The progress bar stays visible until the result's images are loaded or the result turns
        // out empty.
        pbLoadingIndicator.setVisibility(View.VISIBLE);
        // Asks for at most 25 top scores for the given time span; the answer arrives in onResult.
        PendingResult<Leaderboards.LoadScoresResult> loadTopScores = Games.Leaderboards.loadTopScores(getApiClient(), leaderboardKey, timeSpan, leaderboardType, 25);
        loadTopScores.setResultCallback(this);
    }


    private void loadMoreLeaderboardData() {
        // Requests up to 25 more entries continuing from the last result's buffer; onResult then
        // replaces the shown list with this page instead of appending to it.
        PendingResult<Leaderboards.LoadScoresResult> loadMoreScores = Games.Leaderboards.loadMoreScores(getApiClient(), lastScores, 25, 0);
        loadMoreScores.setResultCallback(this);
    }


    private void loadUserImages() {
        // Items that already hold a bitmap count as done at once, and each finished image load
        // adds one. With 25 items of which 3 already have images, the loop leaves the count at 3
        // and the 22nd callback brings it to 25, which shows the list.
        loadedImages = 0;
        final ImageManager imageManager = ImageManager.create(getActivity());

        for (final LeaderboardItem leaderboardItem : leaderboardScores) {

            if (leaderboardItem.getUserImageBitmap() != null) {
                loadedImages++;
                continue;
            }

            imageManager.loadImage(new ImageManager.OnImageLoadedListener() {

                @Override
                public void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable) {
                    // An image that arrives after the screen was left has no list to go to.
                    if (getActivity() == null) {
                        return;
                    }
                    Bitmap userImage;
                    // A missing drawable, or one that is not the requested image, is replaced by
                    // the placeholder, so every item still gets a bitmap and the count can reach
                    // the total.
                    if (drawable == null || !isRequestedDrawable) {
                        userImage = ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.user_image_not_set));
                    } else {
                        userImage = ImageUtils.drawableToBitmap(drawable);
                    }

                    leaderboardItem.setUserImageBitmap(userImage);

                    loadedImages++;

                    if (loadedImages == leaderboardScores.size()) {
                        pbLoadingIndicator.setVisibility(View.GONE);
                        srlListContainer.setRefreshing(false);
                        showLeaderboardScore();
                    }

                }
            }, leaderboardItem.getUserImageUri());
        }
    }


    @Override
    public void onClick(View v) {
        // Old rows are cleared and the adapter is told at once, so the previous span's scores
        // disappear while the new ones load.
        leaderboardScores.clear();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Any other view id starts no load and leaves the list cleared.
        switch (v.getId()) {
        case R.id.btn_leaderboard_today:
            loadLeaderboardData(LeaderboardVariant.TIME_SPAN_DAILY);
            break;

        case R.id.btn_leaderboard_this_week:
            loadLeaderboardData(LeaderboardVariant.TIME_SPAN_WEEKLY);
            break;

        case R.id.btn_leaderboard_all_time:
            loadLeaderboardData(LeaderboardVariant.TIME_SPAN_ALL_TIME);
            break;

        default:
            break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_leaderboard, container, false);

        // Arguments come first and the views next, because loadLeaderboardData needs the key, the
        // collection and the progress bar.
        loadArguments();
        initView(contentView);

        loadLeaderboardData(LeaderboardVariant.TIME_SPAN_ALL_TIME);

        return contentView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the data held by the last score buffer.
        if (lastScores != null) {
            lastScores.close();
        }
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh loads the next page instead of reloading from the start. Before the first
        // page has arrived there is nothing to go on from, and that page's result ends the refresh.
        if (lastScores != null) {
            loadMoreLeaderboardData();
        }
    }

    @Override
    public void onResult(Leaderboards.LoadScoresResult scoreResult) {
        // The previous buffer is closed before it is replaced, and the old items are dropped. The
        // list lets go of the adapter until the new page is shown, so no layout reads the items
        // while they change.
        if (lastScores != null) {
            lastScores.close();
            leaderboardScores.clear();
            listView.setAdapter(null);
        }

        lastScores = scoreResult.getScores();
        // With no scores both spinners are hidden and the list stays empty.
        if (lastScores.getCount() == 0) {
            pbLoadingIndicator.setVisibility(View.GONE);
            srlListContainer.setRefreshing(false);
            return;
        }

        // One LeaderboardItem is built for each entry of the new buffer.
        for (int i = 0; i < lastScores.getCount(); i++) {
            leaderboardScores.add(new LeaderboardItem(lastScores.get(i)));
        }

        loadUserImages();
    }


    private void showLeaderboardScore() {
        // The adapter is created once around the shared leaderboardScores list, so later clears
        // and additions reach it without a new adapter. Setting it again reattaches it after
        // onResult detached it.
        if (adapter == null) {
            adapter = new LeaderboardItemAdapter(getActivity(), leaderboardScores);
        }

        listView.setAdapter(adapter);
    }

}
