/*
 * Shows every stored score value from the DataProvider as text in a list. Each score is decoded
 * with CryptoUtils and paired with its submitted flag, and the strings are handed to a
 * ListFragment placed into the fl_container layout.
 */
package de.prinerel.android.countryquizzer;

import android.os.Bundle;

import de.prinerel.android.countryquizzer.data.ScoreValue;
import de.prinerel.android.countryquizzer.data.db.DataProvider;
import de.prinerel.android.countryquizzer.ui.fragment.ListFragment;
import de.prinerel.android.countryquizzer.utils.CryptoUtils;
import de.prinerel.android.countryquizzer.utils.FragmentUtils;

import java.util.ArrayList;

/**
 * Debug screen listing the stored scores, decoded, each with whether it was submitted.
 */
public class ScoreValuesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_values);

        ArrayList<String> items = new ArrayList<>();
        for (ScoreValue scoreValue : DataProvider.getInstance(this).getAllScoreValues()) {
            // Example: a score that decodes to 120 and has not been submitted becomes "120
            // (submitted: false)".
            items.add(String.format("%s (submitted: %b)", CryptoUtils.decodeValue(scoreValue.getScore()), scoreValue.isSubmitted()));
        }

        new FragmentUtils.Builder()
                .setFragmentManager(getFragmentManager())
                .setFragment(ListFragment.newInstance(items))
                .setContainerId(R.id.fl_container)
                .create();
    }
}
