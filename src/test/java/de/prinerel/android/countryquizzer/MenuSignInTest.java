package de.prinerel.android.countryquizzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Highscores and achievements from the menu need a signed-in player, offered through a login dialog. */
@RunWith(RobolectricTestRunner.class)
public class MenuSignInTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    private static MenuActivity startMenu() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // lets the menu animations end, so the looper holds nothing but what the test causes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return menu;
    }

    private static AlertDialog loginDialog(MenuActivity menu, int entry) {
        menu.findViewById(entry).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(menu.getString(R.string.confirm_login_text), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private static String nextStarted(MenuActivity menu) {
        Intent intent = shadowOf(menu).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void loginDialogOpensTheScreenAskedForAfterSignIn() {
        MenuActivity menu = startMenu();
        assertFalse(menu.isSignedIn());

        loginDialog(menu, R.id.iv_highscore).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(menu::isSignedIn);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HighscoreActivity.class.getName(), nextStarted(menu));
        assertNull(nextStarted(menu));

        // the action is used once: a later sign-in opens nothing
        menu.onSignInSucceeded();
        assertNull(nextStarted(menu));
    }

    @Test
    public void cancelKeepsTheMenuAndFailedSignInShowsToast() {
        MenuActivity menu = startMenu();

        AlertDialog dialog = loginDialog(menu, R.id.iv_achievements);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertFalse(menu.isSignedIn());
        assertNull(nextStarted(menu));
        assertNull(ShadowToast.getLatestToast());

        // a failure reported while the dialog's login is pending shows the toast
        dialog = loginDialog(menu, R.id.iv_achievements);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // runs the button's message and the dismissal after it, not yet the sign-in they post
        while (dialog.isShowing()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertFalse(menu.isSignedIn());
        menu.onSignInFailed();
        assertEquals(menu.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(menu));

        // the pending action outlives the failure: the sign-in still forwards once
        TestSupport.waitFor(menu::isSignedIn);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AchievementsActivity.class.getName(), nextStarted(menu));
    }

    @Test
    public void signedInPlayerGoesStraightToTheScreen() {
        TestSupport.signIn();
        MenuActivity menu = startMenu();
        assertTrue(menu.isSignedIn());

        menu.findViewById(R.id.iv_highscore).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(HighscoreActivity.class.getName(), nextStarted(menu));
        // sign-in at start opens nothing by itself
        assertNull(nextStarted(menu));
    }
}
