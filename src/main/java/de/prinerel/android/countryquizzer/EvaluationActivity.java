/*
 * Result screen shown after a quiz round. Callers build its intent extras with getExtras; onCreate
 * reads them, formats the time and starts the achievement checker for the round. The rest waits
 * for the sign-in outcome from the base game activity. Either callback fills the score, time and
 * experience views, runs a staggered fade-in and stores the score. On success it also looks up the
 * player's all-time public rank on the highscore leaderboard and submits stored scores through a
 * loader. onClick handles the share, play-again and back-to-menu buttons.
 */
package de.prinerel.android.countryquizzer;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;

import de.prinerel.android.countryquizzer.data.GameInfos;
import de.prinerel.android.countryquizzer.data.ScoreValue;
import de.prinerel.android.countryquizzer.data.db.DataProvider;
import de.prinerel.android.countryquizzer.utils.Animations;
import de.prinerel.android.countryquizzer.utils.AppUtils;
import de.prinerel.android.countryquizzer.utils.CryptoUtils;
import de.prinerel.android.countryquizzer.utils.IntentUtils;
import de.prinerel.android.countryquizzer.utils.SharedPreferencesUtils;

public class EvaluationActivity extends BaseActivity {

    private static final String LOG_TAG = EvaluationActivity.class.getSimpleName();
    /**
     * Every fade-in waits this many milliseconds before its own per-view offset starts.
     */
    private static final long ACTIVITY_START_OFFSET = 1000L;

    private TextView tvTimeLabel;
    private TextView tvTimeValue;
    private TextView tvExperienceLabel;
    private TextView tvExperienceValue;
    private TextView tvYourScoreLabel;
    private TextView tvYourScoreValue;
    private TextView tvRankLabel;
    private TextView tvRankValue;
    private int scoreMax;
    private int scoreResult;
    /**
     * Read from gameInfos, not from the TIME_NEEDED extra, and treated as milliseconds.
     */
    private long timeNeeded;
    /**
     * Built once in loadExtras and shown in setValues.
     */
    private String formattedTimeNeeded;
    /**
     * Null until loadExtras finds extras.
     */
    private GameInfos gameInfos;

    /**
     * Keys shared by getExtras, which writes the bundle, and loadExtras, which reads it.
     */
    private interface Arguments {
        String SCORE_MAX = "scoreMax";
        String SCORE_RESULT = "scoreResult";
        String TIME_NEEDED = "timeNeeded";
        String GAME_INFOS = "gameInfos";
    }

    /**
     * Packs a round's results into a bundle that callers attach to the intent starting this
     * activity.
     */
    public static Bundle getExtras(GameInfos gameInfos, int scoreResult, int scoreMax, long timeNeeded) {
        Bundle extras = new Bundle();
        extras.putInt(Arguments.SCORE_MAX, scoreMax);
        extras.putInt(Arguments.SCORE_RESULT, scoreResult);
        extras.putLong(Arguments.TIME_NEEDED, timeNeeded);
        extras.putParcelable(Arguments.GAME_INFOS, gameInfos);

        return extras;
    }

    /**
     * Fade-in of 500 ms with an overshoot tension of 3, delayed by the fixed start offset plus the
     * given one.
     */
    private Animation createAnimation(long startOffset) {
        Animations.FadeInBuilder builder = new Animations.FadeInBuilder();
        builder.setDuration(500);
        builder.setInterpolator(new OvershootInterpolator(3));
        builder.setStartOffset(ACTIVITY_START_OFFSET + startOffset);
        return builder.create();
    }

    /**
     * Animates label and value pairs row by row: each view adds 25 ms and each row adds another
     * 200 ms. That gives offsets of 0 and 25 for the score, 250 and 275 for the time, 500 and 525
     * for the experience, and 750 and 775 for the rank, each plus 1000.
     */
    private void initAnimation(boolean signInSuccessful) {
        TextView[][] values = {
                {this.tvYourScoreLabel, this.tvYourScoreValue},
                {this.tvTimeLabel, this.tvTimeValue},
                {this.tvExperienceLabel, this.tvExperienceValue},
                {this.tvRankLabel, this.tvRankValue}
        };

        long startOffset = 0;
        for (int x = 0; x < values.length; x++) {
            for (int y = 0; y < values[x].length; y++) {
                TextView view = values[x][y];
                if (view == this.tvRankLabel || view == this.tvRankValue) {
                    // This runs after setValues, so the rank row is shown only when sign-in
                    // succeeded and the player is premium, whatever setValues set. The leaderboard
                    // callback can still hide it later.
                    view.setVisibility(signInSuccessful && isPremium() ? View.VISIBLE : View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                view.startAnimation(createAnimation(startOffset));
                startOffset += 25;
            }

            startOffset += 200;
        }
    }

    private void initView() {
        View view = findViewById(R.id.btn_google_plus_share);
        // A share button appears only if its app is installed on the device.
        view.setVisibility(AppUtils.isGooglePlusInstalled(this) ? View.VISIBLE : View.GONE);

        view = findViewById(R.id.btn_twitter_share);
        view.setVisibility(AppUtils.isTwitterInstalled(this) ? View.VISIBLE : View.GONE);

        this.tvExperienceLabel = (TextView) findViewById(R.id.tv_experience_label);
        this.tvExperienceValue = (TextView) findViewById(R.id.tv_experience_value);

        this.tvTimeLabel = (TextView) findViewById(R.id.tv_in_time_label);
        this.tvTimeValue = (TextView) findViewById(R.id.tv_in_time_value);

        this.tvRankLabel = (TextView) findViewById(R.id.tv_rank_label);
        this.tvRankValue = (TextView) findViewById(R.id.tv_rank_value);

        this.tvYourScoreLabel = (TextView) findViewById(R.id.tv_your_score_label);
        this.tvYourScoreValue = (TextView) findViewById(R.id.tv_your_score_value);
    }

    private void loadExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.gameInfos = extras.getParcelable(Arguments.GAME_INFOS);
            this.scoreMax = extras.getInt(Arguments.SCORE_MAX);
            this.scoreResult = extras.getInt(Arguments.SCORE_RESULT);

            this.timeNeeded = gameInfos.getTimeNeeded();

            // Whole seconds, a literal comma, then tenths, truncated: 12345 ms gives 12 and 345 /
            // 100 = 3, so the text is "12,3s".
            this.formattedTimeNeeded = String.format("%d,%ds", (timeNeeded / 1000), (timeNeeded % 1000) / 100);
        }
    }

    @Override
    public void onBackPressed() {
        // Goes to the menu instead of returning to the quiz round that started this screen.
        IntentUtils.startMenuActivity(this);
    }

    public void onClick(View view) {
        // The share text is built on every click, from the result, the maximum and the app link.
        String msg = String.format(getString(R.string.share_score), this.scoreResult, this.scoreMax, getString(R.string.app_link));
        switch (view.getId()) {
            case R.id.btn_google_plus_share:
                AppUtils.shareOnGooglePlus(this, "", msg);
                break;
            case R.id.btn_twitter_share:
                AppUtils.shareOnTwitter(this, "", msg);
                break;
            case R.id.btn_other_share:
                AppUtils.shareOnOther(this, "", msg);
                break;
            case R.id.btn_play_again:
                // Starts a new quiz and then finishes this screen, so it does not stay on the back
                // stack.
                IntentUtils.startQuizActivity(this);
                finish();
                break;
            case R.id.btn_back_to_menu:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_evaluation);

        initView();
        loadExtras();

        // Runs right away with this round's game infos, whether or not sign-in later succeeds.
        initAchievementCheckerLoader(gameInfos);
    }

    @Override
    public void onSignInFailed() {
        super.onSignInFailed();

        // setValues comes before initAnimation, so the animation's visibility rules take effect
        // last.
        setValues(false);
        initAnimation(false);

        // The score is stored even without sign-in.
        saveScore();
    }

    @Override
    public void onSignInSucceeded() {
        super.onSignInSucceeded();

        setValues(true);
        initAnimation(true);

        saveScore();
    }

    private void saveScore() {
        // Stores the result as an encoded string of its decimal value.
        ScoreValue scoreValue = new ScoreValue(
                CryptoUtils.encodeValue(
                        String.valueOf(scoreResult)));

        DataProvider dataProvider = DataProvider.getInstance(this);
        dataProvider.insertOrUpdateScoreValue(scoreValue);

        // Submission needs a signed-in client; the loader passes on all stored scores.
        if (getGameHelper().isSignedIn()) {
            initScoreValueSubmittedLoader();
        }
    }

    private void setValues(boolean signInSuccessful) {
        // Experience comes from shared preferences, not from this round's extras.
        final int xpValue = SharedPreferencesUtils.getExperience(getApplicationContext());
        final String expValueText = String.valueOf(xpValue);

        this.tvExperienceValue.setText(expValueText);
        this.tvTimeValue.setText(this.formattedTimeNeeded);
        // For example, 7 of 10 shows as "7/10".
        this.tvYourScoreValue.setText(String.format("%d/%d", scoreResult, scoreMax));

        this.tvRankLabel.setVisibility(signInSuccessful ? View.VISIBLE : View.GONE);
        this.tvRankValue.setVisibility(signInSuccessful ? View.VISIBLE : View.GONE);

        // Without a sign-in there is no rank to request.
        if (!signInSuccessful) {
            return;
        }

        String id = getString(R.string.leaderboard_highscore_id);
        // Asks for the current player's entry on the all-time public highscore leaderboard.
        PendingResult<Leaderboards.LoadPlayerScoreResult> result = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(getApiClient(), id, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC);
        result.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
            @Override
            public void onResult(Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
                // A null score means the player has no entry on that leaderboard, so the rank row
                // is hidden.
                if (loadPlayerScoreResult.getScore() == null) {
                    tvRankLabel.setVisibility(View.GONE);
                    tvRankValue.setVisibility(View.GONE);
                } else {
                    long rank = loadPlayerScoreResult.getScore().getRank();
                    // The rank number is filled into the rank_value format string.
                    String rankValueText = String.format(getString(R.string.rank_value), rank);
                    tvRankValue.setText(rankValueText);
                }
            }
        });
    }

}
