/*
 * Exercises SettingsActivity for a player without premium and one with it. Without premium,
 * tapping the capitals category or the sign-in button leaves state unchanged and shows the premium
 * dialog, whose positive button runs a purchase that grants nothing. With premium from
 * TestSupport.payPremium, category taps are stored in SharedPreferencesUtils.Categories, sign-in
 * toggles the login label, and finishing returns a result intent carrying premiumActive. That
 * intent is then passed to MenuActivity, which takes premium from a settings result and reads a
 * null result as no premium.
 */
package de.prinerel.android.countryquizzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;


import de.prinerel.android.countryquizzer.utils.SharedPreferencesUtils;

/** The settings: categories and sign-in for premium players, the premium dialog for others. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    /**
     * Fails unless the latest dialog is still showing, and returns its message for comparison.
     */
    private static String premiumDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void nonPremiumTapsRevertAndOfferPremium() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBox countries = settings.findViewById(R.id.btn_answer_type_countries);
        CheckBox capitals = settings.findViewById(R.id.btn_answer_type_capitals);
        // The countries box is checked once settings have loaded, so it is waited for.
        TestSupport.waitFor(countries::isChecked);
        assertFalse(capitals.isChecked());
        assertFalse(TestSupport.isPremium(settings));
        String premiumText = settings.getString(R.string.confirm_premium_text);

        capitals.performClick();
        // The tap on capitals is reverted immediately, and the premium dialog appears instead.
        assertFalse(capitals.isChecked());
        assertEquals(premiumText, premiumDialogMessage());
        // Countries stays the only category, so the preferences keep capital off and country name
        // on.
        countries.performClick();
        assertTrue(countries.isChecked());
        assertFalse(SharedPreferencesUtils.Categories.isCheckedCapital(settings));
        assertTrue(SharedPreferencesUtils.Categories.isCheckedCountryName(settings));

        // "go" runs the purchase flow, which the billing service refuses
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the purchase flow finish; premium stays off and no activity is started.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TestSupport.isPremium(settings));
        assertNull(shadowOf(settings).getNextStartedActivity());

        // signing in needs premium as well
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        settings.findViewById(R.id.btn_login).performClick();
        assertNotSame(before, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(premiumText, premiumDialogMessage());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(settings.isSignedIn());
        assertEquals(settings.getString(R.string.login), ((TextView) settings.findViewById(R.id.tv_login)).getText());
    }

    @Test
    public void premiumPlayerStoresCategoriesSignsInAndHandsPremiumToTheMenu() {
        TestSupport.payPremium();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).create();
        SettingsActivity settings = controller.get();
        // premium is known once the billing service has connected, so leaving at once hands it back
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(TestSupport.isPremium(settings));
        controller.start().resume().visible();
        TextView login = settings.findViewById(R.id.tv_login);
        assertEquals(settings.getString(R.string.login), login.getText());

        // Turns capitals on, then countries off, leaving capital as the one stored category.
        settings.findViewById(R.id.btn_answer_type_capitals).performClick();
        settings.findViewById(R.id.btn_answer_type_countries).performClick();
        assertTrue(SharedPreferencesUtils.Categories.isCheckedCapital(settings));
        assertFalse(SharedPreferencesUtils.Categories.isCheckedCountryName(settings));
        // A premium player never sees the premium dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        settings.findViewById(R.id.btn_login).performClick();
        TestSupport.waitFor(settings::isSignedIn);
        assertEquals(settings.getString(R.string.logout), login.getText());
        // Tapping the label while signed in signs the player out.
        login.performClick();
        assertFalse(settings.isSignedIn());
        assertEquals(settings.getString(R.string.login), login.getText());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        settings.finish();
        // Read after finish so it holds the result the activity set.
        Intent result = shadowOf(settings).getResultIntent();
        assertTrue(result.getBooleanExtra("premiumActive", false));

        // the menu takes the premium state handed back, and a missing one as no premium
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The menu learns premium from the same paid billing service.
        assertTrue(TestSupport.isPremium(menu));
        menu.findViewById(R.id.iv_settings).performClick();
        Intent request = shadowOf(menu).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), request.getComponent().getClassName());
        // Both results use RESULT_CANCELED, so the menu reads the extra whatever the code: null
        // data gives no premium, the settings intent gives premium.
        shadowOf(menu).receiveResult(request, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TestSupport.isPremium(menu));
        shadowOf(menu).receiveResult(request, Activity.RESULT_CANCELED, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.isPremium(menu));
    }
}
