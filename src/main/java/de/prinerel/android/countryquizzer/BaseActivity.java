/*
 * Base for the app's activities, built on BaseGameActivity. It turns off automatic Play Games
 * sign-in, binds the in-app billing service on creation and unbinds it on destroy, and adds a
 * slide transition when an activity finishes. Subclasses drive sign-in with login and logout and
 * start background work through two loader helpers. Each helper restarts a fixed loader id with a
 * ready-made Loader, so a repeated call replaces the earlier run. The sign-in callbacks are empty
 * here so that subclasses can override them and still call super.
 */
package de.prinerel.android.countryquizzer;

import android.app.LoaderManager;
import android.content.Loader;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import de.prinerel.android.countryquizzer.data.GameInfos;
import de.prinerel.android.countryquizzer.googlebilling.IInAppBillingServiceBinder;
import de.prinerel.android.countryquizzer.googleplayservices.BaseGameActivity;
import de.prinerel.android.countryquizzer.thread.loader.AchievementCheckerLoader;
import de.prinerel.android.countryquizzer.thread.loader.LoaderConstants;
import de.prinerel.android.countryquizzer.thread.loader.ScoreValueSubmittedLoader;
import de.prinerel.android.countryquizzer.utils.IntentUtils;

/**
 * <p>
 *     Helper class which works with the google play signIn
 * </p>
 */
public class BaseActivity extends BaseGameActivity {

    /**
     * Created in onCreate together with serviceConnection, which comes from this binder.
     */
    private IInAppBillingServiceBinder binder;
    private ServiceConnection serviceConnection;

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so that the slide animation applies to this closing
        // activity.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    public void onSignInSucceeded() {

    }

    @Override
    public void onSignInFailed() {

    }

    @Override
    public GoogleApiClient getApiClient() {
        return super.getApiClient();
    }

    /**
     * Restarted on each call, so every answer is checked with its own game infos.
     */
    protected void initAchievementCheckerLoader(final GameInfos gameInfos) {
        restartLoader(LoaderConstants.ACHIEVEMENT_CHECKER_LOADER_ID, new AchievementCheckerLoader(this, gameInfos));
    }

    private void initInAppBillingServiceBinder() {
        this.binder = new IInAppBillingServiceBinder();
        this.serviceConnection = binder.getConnection();
        IntentUtils.startInAppBillingService(this, serviceConnection);
    }

    /**
     * Submits the stored scores not yet on the leaderboard, with the current client and premium
     * state.
     */
    protected void initScoreValueSubmittedLoader() {
        // The loader is built with the API client and premium flag as they are at the time of the
        // call.
        restartLoader(LoaderConstants.SCORE_VALUE_SUBMITTED_LOADER_ID, new ScoreValueSubmittedLoader(this, getApiClient(), isPremium()));
    }

    /**
     * The callbacks hand back the given loader whatever id is asked for, and ignore its finish and
     * reset, so the work has to happen as a side effect inside the loader. Restarting an id
     * discards any earlier loader under that id.
     */
    private void restartLoader(final int id, final Loader<Void> loader) {
        // No arguments bundle is passed, because the loader is already fully built.
        getLoaderManager().restartLoader(id, null, new LoaderManager.LoaderCallbacks<Void>() {

            @Override
            public Loader<Void> onCreateLoader(int loaderId, Bundle args) {
                return loader;
            }

            @Override
            public void onLoadFinished(Loader<Void> finishedLoader, Void data) {
            }

            @Override
            public void onLoaderReset(Loader<Void> resetLoader) {
            }
        });
    }

    protected void login() {
        // Sign-in starts only when the player is not already signed in, so a repeated tap does
        // nothing.
        if (!getGameHelper().isSignedIn()) {
            getGameHelper().beginUserInitiatedSignIn();
        }
    }

    protected void logout() {
        // Signing out when not signed in is skipped in the same way.
        if (getGameHelper().isSignedIn()) {
            getGameHelper().signOut();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // this disables the automatic sign in
        getGameHelper().setMaxAutoSignInAttempts(0);
        // Binding happens in every activity that extends this class and is undone in onDestroy.
        initInAppBillingServiceBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding happens only if onCreate got as far as creating the connection.
        if (this.serviceConnection != null) {
            unbindService(this.serviceConnection);
        }
    }
}
