/*
 * Shows a dialog with an OK button that lists the app and the libraries it uses, built on
 * BaseDialogFragment. The base class calls loadData from onCreate, which fills three parallel
 * lists of authors, homepages and titles from string resources. onCreateDialog then inflates
 * dialog_fragment_info, and initView hands all three lists to a UsedLibsAdapter.
 */
package de.prinerel.android.countryquizzer.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.ui.adapter.UsedLibsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for showing the used libs.
 */
public class UsedLibsDialogFragment extends BaseDialogFragment {


    /**
     * Entry i of libAuthors, libHomepage and libTitles describes the same item, so the three lists
     * must grow together and in the same order.
     */
    private List<String> libAuthors;

    private List<String> libHomepage;

    private List<String> libTitles;


    public static BaseDialogFragment newInstance() {
        Bundle args = Bundle.EMPTY;

        BaseDialogFragment fragment = new UsedLibsDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    protected int getDialogViewId() {
        return R.layout.dialog_fragment_info;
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
    protected void initView(View contentView) {
        ListView lvLibs = (ListView) contentView.findViewById(R.id.list);
        lvLibs.setAdapter(new UsedLibsAdapter(getActivity(), libAuthors, libHomepage, libTitles));
    }

    @Override
    protected void loadData(Bundle args) {
        // New lists are made on each call, so a repeated onCreate does not duplicate entries.
        libAuthors = new ArrayList<String>();
        libHomepage = new ArrayList<String>();
        libTitles = new ArrayList<String>();

        // Index 0 is the app itself and indexes 1 to 3 are the three libraries; the homepage and
        // title blocks below keep the same order.
        libAuthors.add(getString(R.string.app_author));
        libAuthors.add(getString(R.string.lib_author_gps));
        libAuthors.add(getString(R.string.lib_author_svg));
        libAuthors.add(getString(R.string.lib_author_vpi));

        libHomepage.add(getString(R.string.app_link));
        libHomepage.add(getString(R.string.lib_title_gps_link));
        libHomepage.add(getString(R.string.lib_title_svg_link));
        libHomepage.add(getString(R.string.lib_title_vpi_link));

        libTitles.add(getString(R.string.app_title));
        libTitles.add(getString(R.string.lib_title_gps_value));
        libTitles.add(getString(R.string.lib_title_svg_value));
        libTitles.add(getString(R.string.lib_title_vpi_value));
    }
}
