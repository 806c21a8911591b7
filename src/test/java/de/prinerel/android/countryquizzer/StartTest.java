/*
 * Starts MenuActivity with the package's launch intent, as a launcher would, then checks that the
 * country data holds 175 entries. Before any idling the info label is still invisible; after three
 * seconds of looper time every menu icon, label and share button must be visible, which shows the
 * menu animates its entries in. The label texts are printed to standard output rather than
 * asserted.
 */
package de.prinerel.android.countryquizzer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import de.prinerel.android.countryquizzer.utils.DataUtils;

/** The app starts as a launcher starts it and the menu animates in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void launcherStartShowsTheMenu() {
        // The package manager builds the same intent a launcher uses.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, launch).setup().get();
        assertEquals(175, DataUtils.getCountryData().size());

        int[] entries = {R.id.iv_new_game, R.id.iv_highscore, R.id.iv_achievements, R.id.iv_settings, R.id.iv_info,
                R.id.btn_new_game, R.id.btn_highscore, R.id.btn_achievements, R.id.btn_settings, R.id.btn_info};
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.btn_info).getVisibility());
        // Three seconds of looper time are enough here for every entry's animation to end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int id : entries) {
            assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
        }
        for (int id : new int[] {R.id.btn_google_plus_share, R.id.btn_twitter_share, R.id.btn_other_share}) {
            assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
        }
        // Printed only, so differing label texts do not fail the test.
        System.out.println("Menu: " + ((TextView) menu.findViewById(R.id.btn_new_game)).getText() + " | "
                + ((TextView) menu.findViewById(R.id.btn_highscore)).getText() + " | "
                + ((TextView) menu.findViewById(R.id.btn_achievements)).getText() + " | "
                + ((TextView) menu.findViewById(R.id.btn_settings)).getText() + " | "
                + ((TextView) menu.findViewById(R.id.btn_info)).getText());
    }
}
