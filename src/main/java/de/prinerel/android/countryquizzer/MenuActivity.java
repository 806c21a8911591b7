/*
 * Main menu screen: on creation it animates five menu entries into view, and taps open the quiz,
 * settings, info, share, leaderboard or achievements screens. Leaderboard and achievements need a
 * Games sign-in; when signed out, a dialog offers login and stores the wanted screen in
 * loginForwardAction. The sign-in callbacks read that field, opening the stored screen and
 * clearing the field on success, or showing a toast on failure. Returning from settings reads a
 * premium flag from the result extras and hands it to setPremium.
 */
package de.prinerel.android.countryquizzer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Toast;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;

import de.prinerel.android.countryquizzer.utils.Animations;
import de.prinerel.android.countryquizzer.utils.AppUtils;
import de.prinerel.android.countryquizzer.utils.IntentUtils;
import de.prinerel.android.countryquizzer.utils.SharedPreferencesUtils;

public class MenuActivity extends BaseActivity {

    private static final String LOG_TAG = MenuActivity.class.getSimpleName();
    /**
     * Passed to the settings screen and matched in onActivityResult to recognise its result.
     */
    private static final int REQUEST_CODE_BACK_FROM_SETTINGS = 1;

    /**
     * Base delay in milliseconds before the first menu entry starts animating.
     */
    private static final int ACTIVITY_START_OFFSET = 500;

    /**
     * Remembers which screen to open once a login started from the dialog succeeds.
     */
    private enum LoginForwardAction {
        ACHIEVEMENTS, HIGHSCORES;
    }

    /**
     * Null unless a login was started from the dialog; set before login() and cleared after a
     * successful forward.
     */
    private LoginForwardAction loginForwardAction;

    /**
     * Fades and overshoots the icon in after the given delay in milliseconds.
     */
    private void animateCircleImageView(final View imageView, int offset) {
        Animations.FadeInBuilder fadeInBuilder = new Animations.FadeInBuilder();
        fadeInBuilder.setAnimationEndCallback(new ICallback() {

            @Override
            public void callback() {
                // The view is set visible only when the fade ends, so it stays shown after the
                // animation stops.
                imageView.setVisibility(View.VISIBLE);
            }
        });
        fadeInBuilder.setDuration(500);
        fadeInBuilder.setInterpolator(new OvershootInterpolator(3));
        fadeInBuilder.setStartOffset(offset);
        imageView.startAnimation(fadeInBuilder.create());
    }

    /**
     * The two arrays are paired by index, so entry i's icon and button must sit at the same
     * position in both.
     */
    private void animateMenuButtons() {
        int[] buttonIds = {
                R.id.btn_new_game,
                R.id.btn_highscore,
                R.id.btn_achievements,
                R.id.btn_settings,
                R.id.btn_info};

        int[] imageViewIds = {
                R.id.iv_new_game,
                R.id.iv_highscore,
                R.id.iv_achievements,
                R.id.iv_settings,
                R.id.iv_info};

        for (int i = 0; i < buttonIds.length; i++) {
            // Each entry starts 100 ms after the previous one: icons at 500, 600, 700, 800 and 900
            // ms.
            int offset = ACTIVITY_START_OFFSET + i * 100;

            View imageView = findViewById(imageViewIds[i]);
            animateCircleImageView(imageView, offset);

            // Entries 0, 2 and 4 get RIGHT and entries 1 and 3 get LEFT, so the buttons alternate
            // sides.
            Animations.Direction direction = i % 2 == 0 ? Animations.Direction.RIGHT : Animations.Direction.LEFT;
            View button = findViewById(buttonIds[i]);
            // Each button starts 200 ms after its icon, e.g. entry 0 at 700 ms and entry 4 at 1100
            // ms.
            offset += 200;
            animateTextView(button, direction, offset);
        }
    }

    /**
     * Slides the button in from the given direction after the delay, making it visible when the
     * slide ends.
     */
    private void animateTextView(final View textView, Animations.Direction direction, int offset) {
        Animations.MoveInBuilder moveInBuilder = new Animations.MoveInBuilder();
        moveInBuilder.setAnimationEndCallback(new ICallback() {

            @Override
            public void callback() {
                textView.setVisibility(View.VISIBLE);
            }
        });
        moveInBuilder.setDirection(direction);
        moveInBuilder.setDuration(500);
        moveInBuilder.setStartOffset(offset);
        textView.startAnimation(moveInBuilder.create());
    }

    /**
     * Resubmits the locally stored highscore to the leaderboard only while the stored flag says it
     * has not been submitted successfully.
     */
    private void checkIfScoreIsSubmittedSuccessfully() {
        if (!SharedPreferencesUtils.isHighscoreSubmittedSuccessfully(this)) {
            int highscore = SharedPreferencesUtils.getHighscore(this);
            PendingResult<Leaderboards.SubmitScoreResult> pendingResult =
                    Games.Leaderboards.submitScoreImmediate(getApiClient(),
                            getString(R.string.leaderboard_highscore_id), highscore);
            pendingResult.setResultCallback(new ResultCallback<Leaderboards.SubmitScoreResult>() {

                @Override
                public void onResult(Leaderboards.SubmitScoreResult result) {
                    // The flag is set when any result arrives; the callback does not inspect the
                    // result.
                    SharedPreferencesUtils.setHighscoreSubmittedSuccessfully(MenuActivity.this, true);
                }
            });
        }
    }

    /**
     * Shows a confirm dialog; only the positive button records the wanted screen and starts login.
     */
    private void initDialogLogin(final LoginForwardAction loginForwardAction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage(R.string.confirm_login_text);
        builder.setTitle(R.string.confirm_login_title);
        builder.setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stored before login() so that onSignInSucceeded or onSignInFailed can read it
                // when sign-in completes.
                MenuActivity.this.loginForwardAction = loginForwardAction;
                login();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_BACK_FROM_SETTINGS:
                Bundle bundle = null;
                if (data != null) {
                    bundle = data.getExtras();
                }
                // With no result intent or no extras, premium falls back to false.
                boolean premiumActive = bundle != null ? bundle.getBoolean("premiumActive", false) : false;
                setPremium(premiumActive);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes this activity and the ones below it in the task, rather than returning to a
        // previous screen.
        finishAffinity();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_google_plus_share:
                AppUtils.shareOnGooglePlus(this, "", "TBD");
                break;
            case R.id.btn_twitter_share:
                AppUtils.shareOnTwitter(this, "", "TBD");
                break;
            case R.id.btn_other_share:
                AppUtils.shareOnOther(this, "", "TBD");
                break;
            case R.id.iv_new_game:
                IntentUtils.startQuizActivity(this);
                break;
            case R.id.iv_highscore:
                // When signed in, the screen opens directly; otherwise the dialog stores
                // HIGHSCORES for later.
                if (getGameHelper().isSignedIn()) {
                    IntentUtils.startHighscoreActivity(this);
                } else {
                    initDialogLogin(LoginForwardAction.HIGHSCORES);
                }
                break;
            case R.id.iv_achievements:
                if (getGameHelper().isSignedIn()) {
                    IntentUtils.startAchievementsActivity(this);
                } else {
                    initDialogLogin(LoginForwardAction.ACHIEVEMENTS);
                }
                break;
            case R.id.iv_settings:
                // Started for a result so that onActivityResult can pick up the premium flag.
                IntentUtils.startSettingsActivity(this, REQUEST_CODE_BACK_FROM_SETTINGS);
                break;
            case R.id.iv_info:
                IntentUtils.startInfoActivity(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // Sets the maximum number of automatic sign-in attempts to zero.
        getGameHelper().setMaxAutoSignInAttempts(0);

        animateMenuButtons();
    }

    @Override
    public void onSignInFailed() {
        // A null value means this sign-in was not started from the dialog, so no toast is shown.
        if (loginForwardAction != null) {
            switch (loginForwardAction) {
                case ACHIEVEMENTS:
                case HIGHSCORES:
                    Toast.makeText(this, R.string.login_failed, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    @Override
    public void onSignInSucceeded() {
        // Runs on every successful sign-in, whether or not a screen is waiting to be opened.
        initScoreValueSubmittedLoader();
        if (loginForwardAction != null) {
            switch (loginForwardAction) {
                case ACHIEVEMENTS:
                    IntentUtils.startAchievementsActivity(this);
                    break;
                case HIGHSCORES:
                    IntentUtils.startHighscoreActivity(this);
                    break;
            }
            // Cleared so that a later sign-in does not reopen the same screen.
            loginForwardAction = null;
        }
    }

    private void setValues() {
    }
}
