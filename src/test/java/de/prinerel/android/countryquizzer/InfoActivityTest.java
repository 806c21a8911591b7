/*
 * Checks the info screen's entries. Feedback opens a mail intent and rating opens the store link.
 * Three buttons open dialog fragments for the app changes, the used libraries and the map data,
 * and each dialog is closed with its positive button. Link clicks are checked through the next
 * started VIEW intent. A second test puts two encoded scores into the DataProvider and checks that
 * the score list activity shows them decoded, each with its submitted flag.
 */
package de.prinerel.android.countryquizzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.prinerel.android.countryquizzer.data.ScoreValue;
import de.prinerel.android.countryquizzer.data.db.DataProvider;
import de.prinerel.android.countryquizzer.utils.CryptoUtils;

/** The info screen: feedback, rating, the changes, libraries and map data dialogs, the debug score list. */
@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    private static AlertDialog openDialog(InfoActivity info, int button, String tag) {
        info.findViewById(button).performClick();
        // The dialog fragment is shown through a transaction that runs on the main looper; idling
        // commits it, so findFragmentByTag can return it.
        shadowOf(Looper.getMainLooper()).idle();
        // The tag must match the one the activity shows the fragment with; otherwise the lookup
        // yields null and the test fails here.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) info.getFragmentManager().findFragmentByTag(tag)).getDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void closeWithOk(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so the dismissal has run before the test checks that the dialog is closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private static String browsed(InfoActivity info) {
        // Consumes the next started activity, so each call checks the intent of exactly one click.
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void infoEntriesOpenMailStoreAndDialogs() {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // The entry that opens the score list is hidden in this run.
        assertEquals(View.GONE, info.findViewById(R.id.btn_scores).getVisibility());

        info.findViewById(R.id.btn_feedback).performClick();
        Intent mail = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The feedback mail is addressed through a mailto URI and carries the feedback subject;
        // ACTION_SENDTO with a mailto URI offers only apps that handle mail.
        assertEquals("mailto:" + info.getString(R.string.feedback_email), mail.getDataString());
        assertEquals(info.getString(R.string.feedback_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        info.findViewById(R.id.btn_rate).performClick();
        // The store link is built from the package name.
        assertEquals("market://details?id=de.prinerel.android.countryquizzer", browsed(info));

        AlertDialog changes = openDialog(info, R.id.btn_changes, "AppChangesFragmentDialog");
        ListView changesList = changes.findViewById(R.id.list);
        assertEquals(1, changesList.getAdapter().getCount());
        View version = changesList.getAdapter().getView(0, null, changesList);
        assertEquals(info.getString(R.string.version_1_0_1), text(version.findViewById(R.id.tv_version_name)));
        StringBuilder expected = new StringBuilder();
        for (String change : info.getResources().getStringArray(R.array.version_changes_1_0_1)) {
            // Each change becomes one line, "- " plus the change text, ending in a newline, the
            // last line included; for changes A and B the text is "- A\n- B\n".
            expected.append("- ").append(change).append('\n');
        }
        assertEquals(expected.toString(), text(version.findViewById(R.id.tv_app_changes)));
        closeWithOk(changes);

        AlertDialog libs = openDialog(info, R.id.btn_used_libs, "UsedLibsDialogFragment");
        ListView libsList = libs.findViewById(R.id.list);
        ListAdapter libsAdapter = libsList.getAdapter();
        // There are four rows, and their title clicks open, in order, app_link and the gps, svg
        // and vpi library links.
        assertEquals(4, libsAdapter.getCount());
        String[] links = {info.getString(R.string.app_link), info.getString(R.string.lib_title_gps_link),
                info.getString(R.string.lib_title_svg_link), info.getString(R.string.lib_title_vpi_link)};
        for (int i = 0; i < links.length; i++) {
            View row = libsAdapter.getView(i, null, libsList);
            row.findViewById(R.id.tv_title).performClick();
            assertEquals(links[i], browsed(info));
        }
        // The row at index 2 is the svg library, and its title and author come from string
        // resources.
        View svgRow = libsAdapter.getView(2, null, libsList);
        assertEquals(info.getString(R.string.lib_title_svg_value), text(svgRow.findViewById(R.id.tv_title)));
        assertEquals(info.getString(R.string.lib_author_svg), text(svgRow.findViewById(R.id.tv_author)));
        closeWithOk(libs);

        AlertDialog mapData = openDialog(info, R.id.btn_svg_data, "MapDataFragment");
        mapData.findViewById(R.id.tv_map_base_text).performClick();
        assertEquals(info.getString(R.string.svg_data_map_base_link), browsed(info));
        mapData.findViewById(R.id.tv_license_text).performClick();
        assertEquals(info.getString(R.string.svg_data_map_license_link), browsed(info));
        // Opening the links leaves the dialog open until OK is pressed.
        assertTrue(mapData.isShowing());
        closeWithOk(mapData);
    }

    @Test
    public void debugScoreListShowsStoredScoresDecoded() {
        DataProvider provider = DataProvider.getInstance(RuntimeEnvironment.getApplication());
        // The scores are stored encoded, the same way the evaluation screen stores them, so the
        // list must decode them for display.
        provider.insertOrUpdateScoreValue(new ScoreValue(CryptoUtils.encodeValue("120")));
        ScoreValue submitted = new ScoreValue(CryptoUtils.encodeValue("95"));
        submitted.setSubmitted(true);
        provider.insertOrUpdateScoreValue(submitted);

        ScoreValuesActivity scores = Robolectric.buildActivity(ScoreValuesActivity.class).setup().get();
        ListView list = scores.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // The rows appear in insertion order, each as the decoded score followed by its submitted
        // flag.
        assertEquals("120 (submitted: false)", text(list.getAdapter().getView(0, null, list)));
        assertEquals("95 (submitted: true)", text(list.getAdapter().getView(1, null, list)));
    }
}
