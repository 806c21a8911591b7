package de.prinerel.android.countryquizzer.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Base class to provide some often used functionality, like creating the dialogs.
 */
public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener,
        DialogInterface.OnShowListener {


    /**
     * Layout resource inflated into the dialog body by onCreateDialog.
     */
    protected abstract int getDialogViewId();

    protected abstract void initView(View contentView);

    /**
     * When false, no cancel button is added and getButton in onShow returns no button for it.
     */
    protected abstract boolean hasNegativeButton();

    protected abstract boolean hasPositiveButton();

    private Button btnNegative;

    private Button btnPositive;

    private AlertDialog dialog;

    /**
     * A listener is still passed to the builder so the buttons are created; dismissal is handled
     * through onClick instead.
     */
    private DialogInterface.OnClickListener nullListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // nothing to do here
        }
    };


    private void initDialogButtons(AlertDialog.Builder builder) {
        if (hasNegativeButton()) {
            builder.setNegativeButton(android.R.string.cancel, nullListener);
        }

        if (hasPositiveButton()) {
            builder.setPositiveButton(android.R.string.ok, nullListener);
        }
    }


    /**
     * Method for loading some data into the fragment. This method is called in the {@link BaseDialogFragment#onCreate(android.os.Bundle)}.
     * Since this does not require the inflating of the view, it can be used for often called operations.
     *
     * @param args
     *            The data which were passed to this fragment.
     */
    protected void loadData(Bundle args) {
        // implement me for loading data
    }


    /**
     * Method for preparing the data, which were loaded with {@link #loadData(Bundle)}.
     */
    protected void prepareData() {
        // implement me for preparing the data to add them to the view later on
    }


    /**
     * Routes clicks from the dialog buttons, which onShow rewires to this fragment; subclasses
     * that override it should fall back to super for any other view.
     */
    @Override
    public void onClick(View v) {
        if (v == btnNegative) {
            onClickNegativeButton();
        } else if (v == btnPositive) {
            onClickPositiveButton();
        }
    }


    /**
     * Method which is called on clicking the negative button.
     */
    protected void onClickNegativeButton() {
        dialog.dismiss();
    }


    /**
     * Method which is called on clicking the positive button.
     */
    protected void onClickPositiveButton() {
        dialog.dismiss();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate runs before onCreateDialog, so data loaded here is ready when initView builds
        // the view.
        super.onCreate(savedInstanceState);

        loadData(getArguments());
        prepareData();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        // The FrameLayout serves as the inflate parent so layout parameters from the XML root are
        // applied; the whole wrapper becomes the dialog view.
        final ViewGroup contentView = new FrameLayout(getActivity());

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(getDialogViewId(), contentView, true);
        initView(view);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(contentView);
        initDialogButtons(builder);

        // Kept in a field because the dismiss handlers and onShow use it.
        dialog = builder.create();
        dialog.setOnShowListener(this);
        return dialog;
    }
    
    
    /**
     * Buttons exist only once the dialog is shown, so listeners are replaced here; this bypasses
     * the builder's default auto-dismiss and sends clicks to onClick.
     */
    @Override
    public void onShow(DialogInterface shownDialog) {
        btnNegative = dialog.getButton(Dialog.BUTTON_NEGATIVE);
        btnNegative.setOnClickListener(this);

        btnPositive = dialog.getButton(Dialog.BUTTON_POSITIVE);
        btnPositive.setOnClickListener(this);
    }
}
