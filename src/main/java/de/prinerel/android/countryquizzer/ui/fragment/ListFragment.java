/*
 * Shows a list of strings passed through the fragment arguments. newInstance stores the list in a
 * Bundle. onCreateView reads it back in loadArguments, inflates the dialog_fragment_info layout
 * and binds its list to a StringListAdapter.
 */
package de.prinerel.android.countryquizzer.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.ui.adapter.StringListAdapter;

import java.util.ArrayList;

/**
 * Fragment for showing the strings of the {@link Arguments#ITEMS} argument as list.
 */
public class ListFragment extends Fragment {

    private interface Arguments {

        String ITEMS = "items";
    }


    /**
     * Stays null when the fragment has no arguments, and the adapter then receives null.
     */
    private ArrayList<String> items;

    /**
     * Kept so initView can look up the list inside the inflated layout.
     */
    private View contentView;


    public static Fragment newInstance(ArrayList<String> items) {
        Bundle args = new Bundle();
        args.putStringArrayList(Arguments.ITEMS, items);

        Fragment fragment = new ListFragment();
        fragment.setArguments(args);

        return fragment;
    }


    private void initView() {
        ListView list = (ListView) contentView.findViewById(R.id.list);
        list.setAdapter(new StringListAdapter(getActivity(), items));
    }


    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            items = args.getStringArrayList(Arguments.ITEMS);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Must run before initView, which hands items to the adapter.
        loadArguments();

        contentView = inflater.inflate(R.layout.dialog_fragment_info, container, false);
        initView();

        return contentView;
    }
}
