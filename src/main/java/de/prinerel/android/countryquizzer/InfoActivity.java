/*
 * Info screen whose buttons are handled in onClick. They send a feedback email, open the Play
 * Store page, show dialogs for the app changes, the libraries used and the map data, or open the
 * stored score values. onCreate inflates the layout and makes the scores button visible only in
 * debug mode.
 */
package de.prinerel.android.countryquizzer;

import android.os.Bundle;
import android.view.View;

import de.prinerel.android.countryquizzer.utils.AppConstants;
import de.prinerel.android.countryquizzer.utils.FragmentUtils;
import de.prinerel.android.countryquizzer.utils.IntentUtils;

/**
 * <p>
 *     Provides some information for the app and libraries which were used
 * </p>
 */
public class InfoActivity extends BaseActivity {

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_feedback:
                // Each case starts an intent or shows a dialog; none of them finishes this screen.
                IntentUtils.sendEmail(this);
                break;
            case R.id.btn_rate:
                IntentUtils.openPlayStore(this);
                break;
            case R.id.btn_changes:
                FragmentUtils.showAppChangesFragmentDialog(getFragmentManager());
                break;
            case R.id.btn_used_libs:
                FragmentUtils.showInfoFragmentDialog(getFragmentManager());
                break;
            case R.id.btn_svg_data:
                FragmentUtils.showMapDataFragment(getFragmentManager());
                break;
            case R.id.btn_scores:
                IntentUtils.startScoreValuesActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        if (AppConstants.isDebugMode()) {
            // Outside debug mode the button keeps whatever visibility the layout gives it.
            findViewById(R.id.btn_scores).setVisibility(View.VISIBLE);
        }
    }
}
