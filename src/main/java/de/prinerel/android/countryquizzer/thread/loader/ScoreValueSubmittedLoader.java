/*
 * Sends stored scores that are not yet on the leaderboard, off the main thread. When the user is
 * premium and the Games client is connected, it reads unsubmitted ScoreValues from DataProvider
 * and decodes each score to an int. It then submits each score immediately, and a result callback
 * writes the value back as submitted only on success.
 */
package de.prinerel.android.countryquizzer.thread.loader;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.data.ScoreValue;
import de.prinerel.android.countryquizzer.data.db.DataProvider;
import de.prinerel.android.countryquizzer.utils.CryptoUtils;

import java.util.List;

public class ScoreValueSubmittedLoader extends BaseLoader<Void> {

    private final GoogleApiClient googleApiClient;
    private final boolean isPremium;
    private final String leaderboardId;


    public ScoreValueSubmittedLoader(final Context context, final GoogleApiClient googleApiClient,
            final boolean isPremium) {
        super(context);
        this.googleApiClient = googleApiClient;
        this.isPremium = isPremium;
        // Read once here, so every score in one run goes to this same leaderboard.
        leaderboardId = context.getString(R.string.leaderboard_highscore_id);
    }

    @Override
    public Void loadInBackground() {

        // If the user is not premium or the client is disconnected, nothing is sent and the scores
        // stay unsubmitted for a later run.
        if (isPremium && googleApiClient.isConnected()) {
            final DataProvider dataProvider = DataProvider.getInstance(getContext());
            List<ScoreValue> scoreValues = dataProvider.getUnsubmittedScoreValues();

            for (final ScoreValue scoreValue : scoreValues) {
                // The score is stored encoded. decodeValue must yield a decimal string, otherwise
                // Integer.valueOf throws and ends the loop, leaving the remaining scores unsent.
                int scoreResult = Integer.valueOf(CryptoUtils.decodeValue(scoreValue.getScore()));

                PendingResult<Leaderboards.SubmitScoreResult> pendingResult =
                        Games.Leaderboards.submitScoreImmediate(googleApiClient, leaderboardId,
                                scoreResult);

                // The callback runs asynchronously, possibly after loadInBackground has already
                // returned null.
                pendingResult
                        .setResultCallback(new ResultCallback<Leaderboards.SubmitScoreResult>() {

                    @Override
                    public void onResult(final Leaderboards.SubmitScoreResult result) {
                        // A failed submission stays unsubmitted, so the next evaluation retries it.
                        if (result.getStatus().isSuccess()) {
                            scoreValue.setSubmitted(true);
                            dataProvider.insertOrUpdateScoreValue(scoreValue);
                        }
                    }
                });

            }
        }

        return null;
    }

}
