/*
 * Shows the app's change log in a dialog with only an OK button, built on BaseDialogFragment. The
 * base class calls prepareData from onCreate, which adds one entry to appChanges for each version:
 * a version title string paired with a string array of that version's changes. onCreateDialog
 * later inflates the simple_list layout, and initView binds its list to an AppChangesAdapter.
 */
package de.prinerel.android.countryquizzer.ui.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.data.AppChanges;
import de.prinerel.android.countryquizzer.ui.adapter.AppChangesAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog fragment for showing the app changes.
 */
public class AppChangesFragmentDialog extends BaseDialogFragment {


    /**
     * Filled in prepareData during onCreate, so it already holds its entries when initView hands
     * it to the adapter.
     */
    private final List<AppChanges> appChanges = new ArrayList<AppChanges>();


    public static DialogFragment newInstance() {
        Bundle args = Bundle.EMPTY;

        DialogFragment fragment = new AppChangesFragmentDialog();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    protected int getDialogViewId() {
        return R.layout.simple_list;
    }

    @Override
    protected boolean hasNegativeButton() {
        return false;
    }

    @Override
    protected boolean hasPositiveButton() {
        return true;
    }

    @Override
    protected void prepareData() {
        appChanges.add(new AppChanges(R.string.version_1_0_1, R.array.version_changes_1_0_1));
    }

    @Override
    protected void initView(View contentView) {
        ListView list = (ListView) contentView.findViewById(R.id.list);
        list.setAdapter(new AppChangesAdapter(getActivity(), appChanges));
    }
}
