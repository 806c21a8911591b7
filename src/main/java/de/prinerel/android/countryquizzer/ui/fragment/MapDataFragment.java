/*
 * Shows a dialog with an OK button that credits the map data source, built on BaseDialogFragment.
 * initView underlines two text views and makes this fragment their click listener. The base class
 * sets this same listener on the dialog buttons once the dialog is shown. onClick therefore
 * handles the two links itself and passes every other view to the base handler.
 */
package de.prinerel.android.countryquizzer.ui.fragment;

import android.app.DialogFragment;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.utils.IntentUtils;

/**
 * Dialog fragment for displaying the copyright holder of the used map data.
 */
public class MapDataFragment extends BaseDialogFragment {


    public static DialogFragment newInstance() {
        Bundle args = Bundle.EMPTY;

        DialogFragment fragment = new MapDataFragment();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    protected int getDialogViewId() {
        return R.layout.dialog_fragment_map_data;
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
        TextView tvMapBase = (TextView) contentView.findViewById(R.id.tv_map_base_text);
        tvMapBase.setOnClickListener(this);
        // OR-ing in the underline flag keeps the text's other paint flags, and the underline marks
        // the text as a link.
        tvMapBase.setPaintFlags(tvMapBase.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        TextView tvLicense = (TextView) contentView.findViewById(R.id.tv_license_text);
        tvLicense.setOnClickListener(this);
        tvLicense.setPaintFlags(tvLicense.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Each text opens its link, read from string resources, in a browser through IntentUtils.
        case R.id.tv_map_base_text:
            IntentUtils.openBrowser(getActivity(), getString(R.string.svg_data_map_base_link));
            break;

        case R.id.tv_license_text:
            IntentUtils.openBrowser(getActivity(), getString(R.string.svg_data_map_license_link));
            break;

        default:
            // Dialog button clicks land here, and the base class dismisses the dialog.
            super.onClick(v);
            break;
        }
    }
}
