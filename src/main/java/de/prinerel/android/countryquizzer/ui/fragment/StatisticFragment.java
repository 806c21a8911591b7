/*
 * Shows the stored statistics as a list. On each onCreateView it reads three things from
 * SharedPreferencesUtils.Statistics: the keys in display order, the value of each key, and the
 * string resource id for each key's label. It then inflates dialog_fragment_info and binds its
 * list to a StatisticAdapter with all three.
 */
package de.prinerel.android.countryquizzer.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.ui.adapter.StatisticAdapter;
import de.prinerel.android.countryquizzer.utils.SharedPreferencesUtils;

import java.util.List;
import java.util.Map;

public class StatisticFragment extends Fragment {


    private View contentView;

    private Map<String, Integer> stringIds;

    private List<String> keys;

    private Map<String, String> items;


    public static Fragment newInstance() {
        Bundle args = Bundle.EMPTY;

        Fragment fragment = new StatisticFragment();
        fragment.setArguments(args);

        return fragment;
    }


    private void initView() {
        ListView list = (ListView) contentView.findViewById(R.id.list);
        // The ordered keys set the row order, and the two maps supply each row's value and label.
        list.setAdapter(new StatisticAdapter(getActivity().getApplicationContext(), keys, items, stringIds));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Read again each time the view is created, so reopening the screen shows the current
        // values.
        keys = SharedPreferencesUtils.Statistics.getAllStatisticKeysOrdered();
        items = SharedPreferencesUtils.Statistics.getAllStatistics(getActivity().getApplicationContext());
        stringIds = SharedPreferencesUtils.Statistics.getAllStatisticKeysWithStringId();

        // Inflated after the data is read, since initView binds the adapter straight away.
        contentView = inflater.inflate(R.layout.dialog_fragment_info, container, false);

        initView();

        return contentView;
    }
}
